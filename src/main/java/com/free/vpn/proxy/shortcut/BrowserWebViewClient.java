/*
 * Keeps link navigation inside the in-app browser's own WebView.
 */
package com.free.vpn.proxy.shortcut;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    final InnerBrowserActivity activity;

    BrowserWebViewClient(InnerBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
