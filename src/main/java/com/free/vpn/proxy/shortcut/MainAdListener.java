/*
 * Reacts to the interstitial ad's lifecycle on the main screen and logs request outcomes to
 * analytics. A loaded ad is shown only when the activity flagged a request, and both load and
 * failure report the seconds elapsed since adRequestTime. Closing the ad clears the activity's
 * pending flags.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class MainAdListener extends HkAdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        // Loads without a flagged request are ignored, so an ad is shown only for a request the
        // activity made.
        if (this.activity.adRequested) {
            AnalyticsTracker.getInstance(this.activity).logEvent("onresume_adshow", null);
            this.activity.interstitialAd.show();
            // exitPending stays true until onAdClosed clears it.
            this.activity.exitPending = true;

            long now = System.currentTimeMillis();
            // Elapsed milliseconds become seconds with two decimals, so 1234 ms gives "1.23"; the
            // comma replacement turns a decimal-comma result such as "1,23" into "1.23".
            String cost = String.format("%.2f", (float) (now - this.activity.adRequestTime) / 1000f).replace(",", ".");
            Bundle bundle = new Bundle();
            bundle.putInt("onresume_adrequest_result", 1);
            bundle.putString("onresume_adrequest_cost", cost);
            // A success reports the error key as a null string, while a failure stores an int
            // under the same key.
            bundle.putString("onresume_adrequest_erro", null);
            AnalyticsTracker.getInstance(this.activity).logEvent("onresume_adrequest", bundle);
        }
    }

    @Override
    public void onAdFailedLoad(int errorCode) {
        // Failures are logged whether or not a request was flagged, with result 0 and the ad's
        // error code.
        super.onAdFailedLoad(errorCode);
        long now = System.currentTimeMillis();
        String cost = String.format("%.2f", (float) (now - this.activity.adRequestTime) / 1000f).replace(",", ".");
        Bundle bundle = new Bundle();
        bundle.putInt("onresume_adrequest_result", 0);
        bundle.putString("onresume_adrequest_cost", cost);
        bundle.putInt("onresume_adrequest_erro", errorCode);
        AnalyticsTracker.getInstance(this.activity).logEvent("onresume_adrequest", bundle);
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // After a click the interstitial is destroyed and interstitialShown is set, marking that
        // it was interacted with.
        this.activity.interstitialAd.destroy();
        this.activity.interstitialShown = true;
        AnalyticsTracker.getInstance(this.activity).logEvent("onresume_adclick", null);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Both flags are reset so the main screen no longer waits on this ad.
        this.activity.interstitialPending = false;
        this.activity.exitPending = false;
    }
}
