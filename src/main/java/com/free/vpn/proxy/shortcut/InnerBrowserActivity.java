/*
 * Shows a web page inside the app, with JavaScript enabled. It reads the "privacy_url" and "title"
 * extras, loads the URL only when the whole string matches the URL pattern, and otherwise loads a
 * fixed home page. The back key steps through the WebView's history before leaving the screen, and
 * onDestroy tears the WebView down.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.snap.vpn.free.proxy.R;

import java.util.regex.Pattern;

public class InnerBrowserActivity extends BaseActivity {

    private Toolbar toolbar = null;
    private WebView webView = null;

    private final String homeUrl = "https://www.google.com";
    private final String urlRegex = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    private Pattern urlPattern = Pattern.compile(urlRegex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inner_browser);
        initToolbar();
        initWebView();
        loadPageFromIntent();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.inner_browser_toolbar);
        // up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // click listener for back button
        toolbar.setNavigationOnClickListener(new BrowserCloseClickListener(this));
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.inner_browser_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollbarFadingEnabled(true);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    private void loadPageFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, nothing is loaded, the WebView stays blank and the toolbar keeps
        // its default title.
        if (bundle != null) {
            String url = bundle.getString("privacy_url");
            logUrl("url=" + url);
            if (TextUtils.isEmpty(url) || !urlPattern.matcher(url).matches()) {
                webView.loadUrl(homeUrl);
            } else {
                webView.loadUrl(url);
            }

            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }
        }
    }

    private void logUrl(String url) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView is torn down empty.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is history to return to; otherwise the normal back
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
