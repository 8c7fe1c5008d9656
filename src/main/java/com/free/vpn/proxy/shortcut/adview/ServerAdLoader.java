/*
 * Runnable that fetches a native ad for one fixed placement, passing the ServerAdView, and hands a
 * usable ad to the view's setAdUi.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.security.adlibary.AdFetchResult;
import com.zalvilor.security.adlibary.NativeAdManager;

class ServerAdLoader implements Runnable {
    final ServerAdView serverAdView;

    ServerAdLoader(ServerAdView serverAdView) {
        this.serverAdView = serverAdView;
    }

    @Override
    public void run() {
        AdFetchResult result = NativeAdManager.getInstance().fetchAd("YOUR_AD_UNIT_ID_2", serverAdView);
        // A null result, or a result without a native ad, leaves the view unchanged.
        if (result != null && result.nativeAd != null) {
            serverAdView.setAdUi(result.nativeAd);
        }
    }
}
