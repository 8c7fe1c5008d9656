/*
 * Native-ad listener for a ResultAdView that ignores load results and only records clicks as
 * analytics events. The event name is chosen by comparing the view's scene field.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class ResultAdListener implements HkNativeAdListener {
    final ResultAdView resultAdView;

    ResultAdListener(ResultAdView resultAdView) {
        this.resultAdView = resultAdView;
    }

    /**
     * Load success and load failure are both ignored by this listener.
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
        if ("".equals(resultAdView.scene)) {
            // The event is logged with null parameters, and the AnalyticsTracker instance is
            // looked up from the view's context on every click.
            AnalyticsTracker.getInstance(this.resultAdView.getContext()).logEvent("info_adclick", null);
        } else if ("".equals(resultAdView.scene)) {
            AnalyticsTracker.getInstance(this.resultAdView.getContext()).logEvent("diagnosis_adclick", null);
        }
    }
}
