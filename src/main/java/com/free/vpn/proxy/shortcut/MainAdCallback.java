/*
 * Drives the main screen's open-screen ad view from the ad view's show, hide and refresh
 * callbacks.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.adview.AdViewCallback;

class MainAdCallback implements AdViewCallback {
    final MainActivity activity;

    MainAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // With a welcome ad ready, the shop view is made INVISIBLE, which keeps its layout space,
        // while the open-screen ad is shown and rotated.
        if (this.activity.welcomeAd.hasAd()) {
            this.activity.adShopView.setVisibility(View.INVISIBLE);
            this.activity.openScreenAdView.setVisibility(View.VISIBLE);
            this.activity.rotateView(this.activity.openScreenAdView);
        } else {
            // Without an ad this falls back to the same state as hide and refresh: ad visibility
            // recomputed by the activity and the open-screen view removed from layout.
            this.activity.updateAdVisibility();
            this.activity.openScreenAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hide() {
        this.activity.updateAdVisibility();
        this.activity.openScreenAdView.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        this.activity.updateAdVisibility();
        this.activity.openScreenAdView.setVisibility(View.GONE);
    }
}
