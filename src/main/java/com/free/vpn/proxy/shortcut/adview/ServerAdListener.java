/*
 * Native-ad listener for a ServerAdView that ignores load results and logs every ad click as the
 * event server_adclick.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class ServerAdListener implements HkNativeAdListener {
    final ServerAdView serverAdView;

    ServerAdListener(ServerAdView serverAdView) {
        this.serverAdView = serverAdView;
    }

    /**
     * Load success and failure leave the view untouched; only clicks have an effect.
     */
    @Override
    public void onNativeAdLoaded(Object o) {
    }

    @Override
    public void onNativeAdFailed(int i) {
    }

    @Override
    public void onAdClick() {
        // 广告点击统计
        AnalyticsTracker.getInstance(this.serverAdView.getContext()).logEvent("server_adclick", null);
    }
}
