/*
 * Wraps a native ad with a creation time and a lifetime, so it counts as fresh only until that
 * lifetime passes. Buffered ads use the two-argument constructor, with a lifetime chosen by ad
 * type. In-flight requests use the three-argument one, which keeps the listener that
 * failAndRelease notifies.
 */
package com.zalvilor.security.adlibary;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

class CachedAd {
    long createdAt;
    HKNativeAd ad;
    private long lifetimeMs = 5 * 60 * 60 * 1000;
    private HkNativeAdListener failListener;
    public final long requestTime;

    public CachedAd(HKNativeAd ad, long requestTime) {
        super();
        this.ad = ad;
        this.requestTime = requestTime;

        // Backdating by a minute shortens the fresh window: an ad with a one-hour lifetime is
        // dropped after 59 minutes.
        this.createdAt = System.currentTimeMillis() - 1 * 60000; // One minute ago

        if (ad.getAd() instanceof NativeAppInstallAd) {
            this.lifetimeMs = 1 * 60 * 60 * 1000; // one hour
        } else if (ad.getAd() instanceof NativeContentAd) {
            this.lifetimeMs = 1 * 60 * 60 * 1000; // one hour
        } else if (ad.getAd() instanceof com.facebook.ads.NativeAdBase) {
            this.lifetimeMs = 30 * 60 * 1000; // 30 Minutes
        } else if (ad.getAd() instanceof HawkNativeAd) {
            this.lifetimeMs = 30 * 60 * 1000; // 30 Minutes
        }
    }

    /**
     * Used for pending requests: requestTime is -1, and failListener is set, which failAndRelease
     * needs.
     */
    public CachedAd(HKNativeAd nativeAd, long lifeTime, HkNativeAdListener nativeAdListener) {
        super();
        ad = nativeAd;
        createdAt = System.currentTimeMillis();
        lifetimeMs = lifeTime;
        failListener = nativeAdListener;

        requestTime = -1;
    }

    public void failAndRelease() {
        failListener.onNativeAdFailed(11);
        ad.setNativeAdListener(null);
    }

    public void expire() {
        // Zero makes getFreshAd return null from now on, so the entry is treated as expired.
        this.createdAt = 0;
    }

    public long remainingMs() {
        long delta = lifetimeMs - (System.currentTimeMillis() - createdAt);
        return delta >= 0 ? delta : 0;
    }

    public HKNativeAd getFreshAd() {
        if (System.currentTimeMillis() - createdAt < lifetimeMs)
            return ad;
        else
            return null;
    }
}
