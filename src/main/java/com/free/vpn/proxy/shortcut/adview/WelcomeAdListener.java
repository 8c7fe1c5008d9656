/*
 * Native-ad listener for a WelcomeAdView that ignores load results and logs each ad click as
 * splash_adclick with null parameters.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class WelcomeAdListener implements HkNativeAdListener {
    final WelcomeAdView welcomeAdView;

    WelcomeAdListener(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    /**
     * Load success and failure are both ignored.
     */
    @Override
    public void onNativeAdLoaded(Object o) {
    }

    @Override
    public void onNativeAdFailed(int i) {
    }

    @Override
    public void onAdClick() {
        // 点击广告
        AnalyticsTracker.getInstance(this.welcomeAdView.getContext()).logEvent("splash_adclick", null);
    }
}
