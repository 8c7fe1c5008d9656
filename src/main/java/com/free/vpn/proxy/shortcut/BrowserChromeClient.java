/*
 * Placeholder chrome client that only keeps a reference to its browser activity.
 */
package com.free.vpn.proxy.shortcut;

import android.webkit.WebChromeClient;

class BrowserChromeClient extends WebChromeClient {
    final InnerBrowserActivity activity;

    BrowserChromeClient(InnerBrowserActivity activity) {
        this.activity = activity;
    }
}
