/*
 * Shows the stored products, each row labelled by Product.toString, and forwards a buy-button tap
 * to the listener.
 */
package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.view.*;
import android.widget.ArrayAdapter;

import com.smartfast.vpn.R;
import com.bramevik.supervpnfree.activity.ProductActivity;

import app.model.*;

public class ProductAdapter extends ArrayAdapter<Product> {
    private final ProductActivity.OnProductSelectedListener listener;

    public ProductAdapter(Context context, ProductActivity.OnProductSelectedListener listener)
    {
        // The list comes from AppConfig, so it holds whatever registration stored.
        super(context, R.layout.product_item, R.id.textName, AppConfig.getInstance(context).getProducts());
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // The item is looked up for the bound position and passed on when the button is tapped.
        view.findViewById(R.id.btnBuy).setOnClickListener(v -> listener.onProductSelected(getItem(position)));
        return view;
    }
}
