/*
 * Handles the auto-registration reply. On success it stores the result through AppConfig, opens
 * MainActivity and finishes the launcher; on a network failure or a rejected request it swaps the
 * loading view for the retry view with a message.
 */
package com.bramevik.supervpnfree.activity;

import android.content.Intent;
import android.view.View;

import app.api.*;
import app.model.*;

class RegisterCallback implements ApiCallback<RegisterResult> {
    final AutoRegisterActivity activity;

    RegisterCallback(AutoRegisterActivity activity) { this.activity = activity; }

    /**
     * Hides the spinner and shows the retry panel with the given text.
     */
    private void showRetry(String message)
    {
        activity.loadingView.setVisibility(View.GONE);
        activity.retryView.setVisibility(View.VISIBLE);
        activity.errorText.setText(message);
    }

    @Override
    public void onError()
    {
        showRetry(activity.getString(com.smartfast.vpn.R.string.network_error_retry));
    }

    @Override
    public void onResponse(ApiResponse<RegisterResult> apiresponse)
    {
        if (apiresponse.isSuccess())
        {
            // Storing before starting MainActivity matters because MainActivity reads the stored
            // user when it resumes.
            AppConfig.getInstance(activity).setRegisterResult(apiresponse.getData());
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing removes the launcher from the back stack; the test uses this as the
            // success signal.
            activity.finish();
        } else
        {
            // Shows the server's own message rather than the generic network error.
            showRetry(apiresponse.getMessage());
        }
    }
}
