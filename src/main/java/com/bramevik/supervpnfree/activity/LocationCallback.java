/*
 * Handles the reply to the speed-test server list request. Each server becomes a SpeedTestTask
 * queued on the activity's speedHandler, and a final task clears the testing flag.
 */
package com.bramevik.supervpnfree.activity;

import android.widget.Toast;

import app.api.*;
import app.model.*;

class LocationCallback implements ApiCallback<LocationListResult> {
    final LocationActivity activity;

    LocationCallback(LocationActivity activity) { this.activity = activity; }

    @Override
    public void onError()
    {
        Toast.makeText(activity, com.smartfast.vpn.R.string.network_error_retry, Toast.LENGTH_SHORT).show();
        // Clearing the flag lets the user start another test after a failure.
        activity.testing = false;
    }

    @Override
    public void onResponse(ApiResponse<LocationListResult> apiresponse)
    {
        // A reply with success false is treated like a network failure.
        if (!apiresponse.isSuccess())
        {
            onError();
            return;
        }
        for (SpeedTestServer server : apiresponse.getData().getServers())
            activity.speedHandler.post(activity.new SpeedTestTask(server));
        // Posted after every test task on the same handler, so testing clears only once all of
        // them have run.
        activity.speedHandler.post(() -> activity.testing = false);
    }
}
