/*
 * Callbacks a host receives after NativeAdView handles a click or impression.
 */
package com.zalvilor.ownadsdk.nativeview;

public interface NativeAdViewListenter {
    void onClick();

    void onImpression();
}
