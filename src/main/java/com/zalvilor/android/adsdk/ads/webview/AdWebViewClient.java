package com.zalvilor.android.adsdk.ads.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Takes the links a creative opens: tells the listener of the click, then opens the store page
 * (links with a storeSchemeUrl) or the browser.
 */
public class AdWebViewClient extends WebViewClient {
    private final AdWebView adWebView;

    public AdWebViewClient(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link the page opens counts as a click, before it is known where the link leads.
        if (adWebView.adListener != null) {
            adWebView.adListener.onAdClicked();
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as mailto:, so isHierarchical has to be
        // checked first.
        if (uri.isHierarchical() && uri.getQueryParameter("storeSchemeUrl") != null) {
            adWebView.openStore(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets this start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                AdLogger.forceVerbose("open broswer error: %1$s", url);
            }
        }
        // True keeps the WebView from loading the link itself, even when no app could open it.
        return true;
    }
}
