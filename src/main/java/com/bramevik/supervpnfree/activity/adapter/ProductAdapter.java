package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.smartfast.vpn.R;
import com.bramevik.supervpnfree.activity.ProductActivity;

import app.model.AppConfig;
import app.model.Product;

public class ProductAdapter extends ArrayAdapter<Product> {
    private final ProductActivity.OnProductSelectedListener listener;

    public ProductAdapter(Context context, ProductActivity.OnProductSelectedListener listener)
    {
        super(context, R.layout.product_item, AppConfig.getInstance(context).getProducts());
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.product_item, parent, false);
        final Product product = getItem(position);
        ((TextView) view.findViewById(R.id.textName)).setText(product.getName());
        ((TextView) view.findViewById(R.id.textPrice)).setText(product.getPrice());
        view.findViewById(R.id.btnBuy).setOnClickListener(v -> listener.onProductSelected(product));
        return view;
    }
}
