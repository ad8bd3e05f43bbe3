/*
 * Retry button handler that reruns device registration.
 */
package com.bramevik.supervpnfree.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final AutoRegisterActivity activity;

    RetryClickListener(AutoRegisterActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view)
    {
        activity.registerDevice();
    }
}
