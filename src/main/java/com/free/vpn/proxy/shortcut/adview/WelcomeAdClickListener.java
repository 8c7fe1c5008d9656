/*
 * Click listener that closes the WelcomeAdView with fadeOut on every tap, whether or not a native
 * ad was loaded.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

class WelcomeAdClickListener implements View.OnClickListener {
    final WelcomeAdView welcomeAdView;

    WelcomeAdClickListener(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    @Override
    public void onClick(View view) {
        welcomeAdView.fadeOut();
    }
}
