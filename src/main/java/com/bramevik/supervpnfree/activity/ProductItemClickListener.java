/*
 * List item click handler that starts a purchase of the product in the tapped row.
 */
package com.bramevik.supervpnfree.activity;

import android.view.View;
import android.widget.AdapterView;

import app.model.Product;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductActivity activity;

    ProductItemClickListener(ProductActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter's item at the clicked position must be a Product.
        ProductActivity.purchaseProduct(activity, (Product) parent.getItemAtPosition(position));
    }
}
