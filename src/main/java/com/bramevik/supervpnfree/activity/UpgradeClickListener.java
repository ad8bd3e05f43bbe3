/*
 * About-screen upgrade button handler that opens the download link of the stored version info.
 */
package com.bramevik.supervpnfree.activity;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
    final AboutActivity activity;

    UpgradeClickListener(AboutActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view)
    {
        // Needs stored version info; getVersionInfo() returns null before registration.
        AboutActivity.openUrl(activity, activity.appConfig.getVersionInfo().getUrl());
    }
}
