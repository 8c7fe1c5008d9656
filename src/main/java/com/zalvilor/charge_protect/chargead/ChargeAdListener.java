/*
 * Receives events for a bound native ad. Only clicks are acted on: a click event is logged through
 * the owning panel's context, and the load callbacks have empty bodies.
 */
package com.zalvilor.charge_protect.chargead;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class ChargeAdListener implements HkNativeAdListener {
    final ChargeAdPanel owner;

    ChargeAdListener(ChargeAdPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(Object o) {

    }

    @Override
    public void onNativeAdFailed(int i) {

    }

    @Override
    public void onAdClick() {
        AnalyticsTracker.getInstance(owner.getContext()).logEvent("charging_adclick", null);
    }
}
