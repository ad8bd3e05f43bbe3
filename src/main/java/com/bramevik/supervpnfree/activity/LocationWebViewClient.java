package com.bramevik.supervpnfree.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LocationWebViewClient extends WebViewClient {
    final FaqActivity activity;

    LocationWebViewClient(FaqActivity faqactivity)
    {
        activity = faqactivity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.dismissLoading();
    }
}
