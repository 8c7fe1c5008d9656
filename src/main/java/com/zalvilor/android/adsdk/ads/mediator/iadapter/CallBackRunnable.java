/*
 * Carries one native-ad result from HawkNativeAdapter.callBack to that adapter's listener,
 * normally on the main thread; the type string chooses between the loaded and failed callbacks.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.List;

class CallBackRunnable implements Runnable {

    final HawkNativeAdapter adapter;

    public CallBackRunnable(HawkNativeAdapter adapter, String type, Object nativeAd, List<HawkNativeAd> nativeAds, int errorCode) {
        this.adapter = adapter;
        this.type = type;
        this.nativeAd = nativeAd;
        this.nativeAds = nativeAds;
        this.errorCode = errorCode;
    }

    private String type;
    private Object nativeAd;
    private List<HawkNativeAd> nativeAds;
    private int errorCode;

    @Override
    public void run() {
        try {
            // With no listener set, the result is dropped without notice.
            if (adapter.mListener != null) {
                if ("adload_ad".equals(type) || "adload_ads".equals(type)) {
                    // Fresh digits are generated before the listener hears of the load, so
                    // getAdDigits already returns them inside onNativeAdLoaded.
                    adapter.adDigits = adapter.generateDigits();
                    adapter.mListener.onNativeAdLoaded(nativeAd);
                } else if ("failed".equals(type)) {
                    adapter.mListener.onNativeAdFailed(errorCode);

                } else if ("filtered".equals(type)) {
                    // Keyword-filtered ads reach the listener as a failure carrying the code that
                    // callBack substituted.
                    adapter.mListener.onNativeAdFailed(errorCode);
                } else {
                    AdLogger.warn("Unexpected type in HawkNativeAdapter.CallBackRunnable");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
