package com.bramevik.supervpnfree.activity;

import android.webkit.*;

class LocationWebViewClient extends WebViewClient {
    final FaqActivity activity;

    LocationWebViewClient(FaqActivity activity) { this.activity = activity; }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.dismissLoading();
    }
}
