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
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading()
    {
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
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(AppConfig.getInstance(this).getHosts().get(0));
        sb.append("/api/faq.html?alias=");
        sb.append(AppInfo.getAlias(this));
        sb.append("&channel=");
        sb.append(AppInfo.getChannel(this));
        webView.loadUrl(sb.toString());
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
