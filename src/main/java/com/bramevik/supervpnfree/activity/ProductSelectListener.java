/*
 * Buy button handler that ProductAdapter calls; it starts a purchase of the chosen product.
 */
package com.bramevik.supervpnfree.activity;

import app.model.Product;

class ProductSelectListener implements ProductActivity.OnProductSelectedListener {
    final ProductActivity activity;

    ProductSelectListener(ProductActivity activity) { this.activity = activity; }

    @Override
    public void onProductSelected(Product product)
    {
        ProductActivity.purchaseProduct(activity, product);
    }
}
