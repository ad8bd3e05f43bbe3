/*
 * Closes ProductActivity-style loading on the FAQ screen once the page has loaded.
 */
package com.bramevik.supervpnfree.activity;

import android.webkit.*;

class FaqWebViewClient extends WebViewClient {
    final FaqActivity activity;

    FaqWebViewClient(FaqActivity activity) { this.activity = activity; }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // Called for each finished page load, so the loading dialog is dismissed even after a
        // failed load.
        activity.dismissLoading();
    }
}
