/*
 * Receives the result of a native ad request that the panel started and reports it to analytics
 * with the elapsed time. On success it takes the loaded ad from a shared cache, clears that cache
 * entry and hands the ad to the panel for display; if nothing is in the cache, nothing is logged
 * or bound.
 */
package com.zalvilor.charge_protect.chargead;

import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdLoadListener;

class AdRequestCallback implements AdLoadListener {
    final ChargeAdPanel owner;

    AdRequestCallback(ChargeAdPanel owner) {

        this.owner = owner;
    }

    @Override
    public void onLoaded(String posId) {
        owner.nativeAd = (HKNativeAd) EventLogger.get("", null);
        EventLogger.remove("");
        if (owner.nativeAd != null) {
            // Elapsed seconds since loadAd set requestTime, with two decimals. Replacing the comma
            // keeps a dot in locales that write decimals with a comma, e.g. 1234 ms gives 1.23.
            String requestCost = String.format("%.2f", (System.currentTimeMillis() - owner.requestTime) / 1000f)
                    .replace(",", ".");
            Bundle bundle = new Bundle();
            bundle.putInt("charging_adrequest_result", 1);
            bundle.putString("charging_adrequest_erro", null);
            bundle.putString("charging_adrequest_cost", requestCost);
            AnalyticsTracker.getInstance(owner.getContext()).logEvent("charging_adrequest", bundle);
            owner.bindAd(owner.nativeAd);
        }
    }

    @Override
    public void onLoadFailed(String posId, int errorCode) {
        String requestCost = String.format("%.2f", (System.currentTimeMillis() - owner.requestTime) / 1000f)
                .replace(",", ".");
        Bundle bundle = new Bundle();
        bundle.putInt("charging_adrequest_result", 0);
        bundle.putInt("charging_adrequest_erro", errorCode);
        bundle.putString("charging_adrequest_cost", requestCost);
        AnalyticsTracker.getInstance(owner.getContext()).logEvent("charging_adrequest", bundle);
    }

    @Override
    public boolean isTimedOut(String pos) {
        // Never reports a timeout, whatever the position.
        return false;
    }
}
