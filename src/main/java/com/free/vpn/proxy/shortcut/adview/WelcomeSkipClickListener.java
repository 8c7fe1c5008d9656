/*
 * Skip-button handler that ends the welcome ad at once, making the same choice as the countdown's
 * final tick: the exit animation when a native ad is present, otherwise fadeOut.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomeAdView welcomeAdView;

    WelcomeSkipClickListener(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    @Override
    public void onClick(View view) {
        if (welcomeAdView.nativeAd != null) {
            welcomeAdView.playExitAnimation();
        } else {
            welcomeAdView.fadeOut();
        }
    }
}
