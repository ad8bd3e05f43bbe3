/*
 * Returns the tapped location to the activity that started LocationActivity for a result and
 * closes the screen.
 */
package com.bramevik.supervpnfree.activity;

import android.app.Activity;
import android.content.Intent;

import com.bramevik.supervpnfree.activity.adapter.LocationAdapter;

import app.model.ServerLocation;

class LocationSelectListener implements LocationAdapter.OnLocationSelectedListener {
    final LocationActivity activity;

    LocationSelectListener(LocationActivity activity) { this.activity = activity; }

    @Override
    public void onLocationSelected(ServerLocation location)
    {
        // MainActivity.onActivityResult reads the location back from the "location" extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("location", location));
        activity.finish();
    }
}
