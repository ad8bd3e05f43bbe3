package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smartfast.vpn.R;

import app.model.ServerLocation;
import app.util.FlagResources;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<ServerLocation> {
    private final OnLocationSelectedListener listener;

    public LocationAdapter(Context context, List<ServerLocation> locations, OnLocationSelectedListener listener)
    {
        super(context, R.layout.location_item, locations);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.location_item, parent, false);
        final ServerLocation location = getItem(position);
        ((ImageView) view.findViewById(R.id.imgFlag)).setImageDrawable(FlagResources.getFlagDrawable(location.getCountry()));
        ((TextView) view.findViewById(R.id.textName)).setText(location.getName());
        TextView speedText = (TextView) view.findViewById(R.id.textSpeed);
        if (location.getSpeed() > 0)
            speedText.setText(String.format("%.2f Mbps", location.getSpeed() / 1000000));
        else
            speedText.setText(location.isTesting() ? getContext().getString(R.string.testing) : "");
        view.setOnClickListener(v -> listener.onLocationSelected(location));
        return view;
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(ServerLocation location);
    }
}
