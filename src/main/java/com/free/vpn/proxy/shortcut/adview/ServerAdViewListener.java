/*
 * Native-ad-view listener for a ServerAdView that ignores impressions and logs each click as
 * server_adclick with null parameters.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

class ServerAdViewListener implements NativeAdViewListenter {
    final ServerAdView serverAdView;

    ServerAdViewListener(ServerAdView serverAdView) {
        this.serverAdView = serverAdView;
    }

    /**
     * Impressions are not recorded.
     */
    @Override
    public void onImpression() {
    }

    @Override
    public void onClick() {
        // 广告点击统计
        AnalyticsTracker.getInstance(this.serverAdView.getContext()).logEvent("server_adclick", null);
    }
}
