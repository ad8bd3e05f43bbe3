/*
 * Lists server locations with a flag icon and, once measured, their speed, and reports a tapped
 * row to the listener.
 */
package com.bramevik.supervpnfree.activity.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ServerLocation location = getItem(position);
        // simple_list_item_1 is a single TextView, so the cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setCompoundDrawablesWithIntrinsicBounds(FlagResources.getFlagDrawable(location.getCountry()), null, null, null);
        // Speed is shown in Mbps with two decimals, e.g. 12345678 becomes "Name  12.35 Mbps"; a
        // speed of zero or less shows only the name.
        view.setText(location.getSpeed() > 0 ? String.format("%s  %.2f Mbps", location.getName(), location.getSpeed() / 1e6) : location.getName());
        // The listener is reattached on every bind so a recycled view reports its current
        // location.
        view.setOnClickListener(v -> listener.onLocationSelected(location));
        return view;
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(ServerLocation location);
    }
}
