package com.zalvilor.security.adlibary;

/**
 * Hears how one buffer refill of a placement ends.
 */
public interface RequestCallback {
    void onResult(int adlibraryEC);

    /**
     * Gets the adlibraryEC of a refill that failed.
     */
    void onNativeAdFailed(int adlibraryEC);

    void onAdClick();
}
