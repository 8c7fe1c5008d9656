package com.mopub.mraid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mopub.common.logging.MoPubLog;

class e extends WebViewClient {
    final MraidBridge a;

    e(MraidBridge bridge) {
        this.a = bridge;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MoPubLog.d("Error: " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.a.b(url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.a.f();
    }
}
