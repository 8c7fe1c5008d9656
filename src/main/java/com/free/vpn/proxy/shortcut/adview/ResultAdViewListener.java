package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

/**
 * Native-ad-view listener for a ResultAdView that ignores impressions and records clicks as
 * analytics events, picking the event name from the view's scene field.
 */
class ResultAdViewListener implements NativeAdViewListenter {
    final ResultAdView resultAdView;

    ResultAdViewListener(ResultAdView resultAdView) {
        this.resultAdView = resultAdView;
    }

    /**
     * Impressions are not tracked here.
     */
    @Override
    public void onImpression() {
    }

    @Override
    public void onClick() {
        // 广告点击统计
        if ("".equals(resultAdView.scene)) {
            // Logs with null parameters through the AnalyticsTracker obtained from the view's
            // context.
            AnalyticsTracker.getInstance(this.resultAdView.getContext()).logEvent("info_adclick", null);
        } else if ("".equals(resultAdView.scene)) {
            AnalyticsTracker.getInstance(this.resultAdView.getContext()).logEvent("diagnosis_adclick", null);
        }
    }
}
