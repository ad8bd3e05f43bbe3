package com.bramevik.supervpnfree.activity;

import app.model.Product;

class ProductSelectListener implements ProductActivity.OnProductSelectedListener {
    final ProductActivity activity;

    ProductSelectListener(ProductActivity productactivity)
    {
        activity = productactivity;
    }

    @Override
    public void onProductSelected(Product product)
    {
        ProductActivity.access$3000(activity, product);
    }
}
