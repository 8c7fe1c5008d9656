/*
 * Reports the outcome of a diagnostic load started by NativeAdManager.preloadAd. It records the
 * loaded ad and forwards the load or failure to the AdLoadListener registered for the placement
 * through registerDiagnosisListener. It can also log an analytics event carrying the load time.
 * Loaded ads are not put into the manager's buffers.
 */
package com.zalvilor.security.adlibary;

import android.os.Bundle;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.EventLogger;

class DiagnosisListener implements HkNativeAdListener {
    final NativeAdManager manager;
    final String placementId;
    final HKNativeAd ad;
    final long startTime;

    DiagnosisListener(NativeAdManager manager, String placementId, HKNativeAd ad, long startTime) {
        this.manager = manager;
        this.placementId = placementId;
        this.ad = ad;
        this.startTime = startTime;
    }

    @Override
    public void onNativeAdLoaded(Object o) {
        EventLogger.record(placementId, ad);

        // The diagnosis map is untyped, hence the cast; with no registered listener, nothing is
        // forwarded.
        AdLoadListener listener = (AdLoadListener) manager.diagnosisListeners.get(placementId);
        if (listener != null) {
            listener.onLoaded(placementId);
        }
        if("".equals(placementId)){
            // Elapsed seconds to two decimals; for example, 1234 ms gives 1.23. The comma swap
            // keeps a dot where the default locale would format 1,23.
            String cost = String.format("%.2f", (System.currentTimeMillis() - startTime) / 1000F).replace(",",".");
            Bundle map = new Bundle();
            map.putInt("diagnosis_adrequest_result", 1);
            map.putString("diagnosis_adrequest_cost", cost);
            map.putString("diagnosis_adrequest_erro",null);
            AnalyticsTracker.getInstance(manager.context).logEvent("diagnosis_adrequest",map);

        }

    }

    @Override
    public void onNativeAdFailed(int adlibraryEC) {
        AdLoadListener listener = (AdLoadListener) manager.diagnosisListeners.get(placementId);
        if (listener != null) {
            listener.onLoadFailed(placementId, adlibraryEC);
        }

        if("".equals(placementId)){
            Log.e("DiagnosisResult>>>>","adLoadedFailed失败");
            String cost = String.format("%.2f", (System.currentTimeMillis() - startTime) / 1000F).replace(",",".");

            Bundle map = new Bundle();
            map.putInt("diagnosis_adrequest_result", 0);
            map.putString("diagnosis_adrequest_cost", cost);
            // On failure the error field carries the numeric code; on success it is a null string.
            map.putInt("diagnosis_adrequest_erro",adlibraryEC);
            AnalyticsTracker.getInstance(manager.context).logEvent("diagnosis_adrequest",map);


        }
    }

    @Override
    public void onAdClick() {

    }
}
