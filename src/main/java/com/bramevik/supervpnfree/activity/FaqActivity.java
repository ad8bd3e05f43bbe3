/*
 * Shows a FAQ page in a WebView loaded from the first configured host, with the alias and channel
 * as query parameters. A progress dialog appears before loading starts. It is closed through
 * dismissLoading, which onDestroy also calls so the dialog does not outlive the activity.
 */
package com.bramevik.supervpnfree.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.smartfast.vpn.R;

import app.util.AppInfo;
import app.model.AppConfig;

public class FaqActivity extends BaseActivity {
    private WebView webView;
    private ProgressDialog loadingDialog = null;

    final void dismissLoading()
    {
        // Clearing the field after dismissing means a second call does nothing.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading()
    {
        // The dialog is indeterminate and not cancelable, so the user cannot close it with the
        // back button.
        loadingDialog = ProgressDialog.show(this,
                getString(R.string.loading),
                getString(R.string.loading_msg), true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        showLoading();
        webView = findViewById(R.id.webview);
        webView.loadUrl("http://" + AppConfig.getInstance(this).getHosts().get(0)
                + "/api/faq.html?alias=" + AppInfo.getAlias(this) + "&channel=" + AppInfo.getChannel(this));
        webView.setWebViewClient(new FaqWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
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
