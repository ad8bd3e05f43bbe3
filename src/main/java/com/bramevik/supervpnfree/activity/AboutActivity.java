/*
 * Shows the installed version name and, when the remote configuration reports a newer version
 * code, reveals an update notice and an upgrade button. onCreate finds the views and wires the
 * button to an UpgradeClickListener, which can open a URL through the static openUrl bridge.
 * checkForUpdate runs last because it needs appConfig and the views to be set already.
 */
package com.bramevik.supervpnfree.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.smartfast.vpn.R;

import app.model.AppConfig;
import app.model.VersionInfo;

public class AboutActivity extends BaseActivity {
    private TextView versionText;
    private TextView updateText;
    private Button upgradeButton;
    AppConfig appConfig;

    // Lets the upgrade listener open a URL through this activity
    static void openUrl(AboutActivity activity, String url) {
        activity.openUrl(url);
    }

    private void openUrl(String url)
    {
        // The URL goes to whatever app handles ACTION_VIEW. If no app handles it, a short toast is
        // shown instead of letting ActivityNotFoundException end the activity.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(getApplicationContext(), R.string.can_not_launch_market, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkForUpdate()
    {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The codes are compared as integers. For example, an installed code of 12 against a
            // remote code of 13 shows the upgrade controls, while a remote code of 12 or lower
            // leaves them as the layout set them.
            int appVersion = pi.versionCode;

            VersionInfo version = appConfig.getVersionInfo();
            if (version != null && version.getVersionCode() > appVersion) {
                updateText.setVisibility(View.VISIBLE);
                upgradeButton.setVisibility(View.VISIBLE);
                upgradeButton.setText(R.string.upgrade);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        appConfig = AppConfig.getInstance(this);

        versionText = findViewById(R.id.textVersion);
        updateText = findViewById(R.id.textUpdate);
        upgradeButton = findViewById(R.id.btnUpgrade);
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));

        //Init version text
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pi.versionName;
            // version_format is a format string whose placeholder receives the version name.
            String format = getResources().getString(R.string.version_format);
            versionText.setText(String.format(format, version));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        checkForUpdate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
