package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * What pollAd and fetchAd hand out: the ad (null when none was ready) and when it was requested.
 */
public class AdFetchResult {
    public final HKNativeAd nativeAd;
    /**
     * Kept with the ad so a caller can judge how old it is.
     */
    public final long requestTime;

    public AdFetchResult(HKNativeAd nativeAd, long requestTime) {
        this.nativeAd = nativeAd;
        this.requestTime = requestTime;
    }
}
