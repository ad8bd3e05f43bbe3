package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.smartfast.vpn.R;

import app.model.ServerLocation;
import app.util.FlagResources;

import java.util.List;

public class LocationAdapter extends ArrayAdapter<ServerLocation> {
    private final OnLocationSelectedListener listener;

    public LocationAdapter(Context context, List<ServerLocation> locations, OnLocationSelectedListener listener)
    {
        super(context, android.R.layout.simple_list_item_1, locations);
        this.listener = listener;
    }

    // Each row shows the location's flag, its name and its speed once measured
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ServerLocation location = getItem(position);
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setCompoundDrawablesWithIntrinsicBounds(FlagResources.getFlagDrawable(location.getCountry()), null, null, null);
        if (location.getSpeed() > 0)
            view.setText(String.format("%s  %.2f Mbps", location.getName(), location.getSpeed() / 1000000));
        else
            view.setText(location.getName() + (location.isTesting() ? "  " + getContext().getString(R.string.testing) : ""));
        view.setOnClickListener(v -> listener.onLocationSelected(location));
        return view;
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(ServerLocation location);
    }
}
