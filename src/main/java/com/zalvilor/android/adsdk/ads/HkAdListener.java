package com.zalvilor.android.adsdk.ads;

/**
 * Listener of banner and interstitial ads; override the events you need.
 */
public abstract class HkAdListener {
    public void onAdLoaded() {
    }

    /**
     * The error code is passed on as it comes; this class gives it no meaning.
     */
    public void onAdFailedLoad(int errorCode) {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
