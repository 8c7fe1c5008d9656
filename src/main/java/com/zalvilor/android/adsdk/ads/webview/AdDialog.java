package com.zalvilor.android.adsdk.ads.webview;

import android.app.Dialog;
import android.content.Context;

/**
 * The window of an interstitial HTML ad.
 */
public class AdDialog extends Dialog {
    /**
     * themeResId sets the window's style, as for any Dialog.
     */
    public AdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
