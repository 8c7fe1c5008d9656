package com.zalvilor.security.adlibary;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * Test helper: puts a loaded ad into the app's ad buffer the way a finished request does, and
 * tells the placement's waiting view.
 */
public final class AdBufferStand {

    private AdBufferStand() {
    }

    public static void loaded(String placementId, HKNativeAd ad) {
        NativeAdManager manager = NativeAdManager.getInstance();
        // The entry is added while holding the adBuffers lock.
        synchronized (manager.adBuffers) {
            manager.addAdToBuffer(placementId, ad, System.currentTimeMillis());
        }
        // The waiting listener is removed before it is told, so it hears of this load only once.
        AdLoadListener waiting = manager.adLoadListeners.remove(placementId);
        if (waiting != null) {
            waiting.onLoaded(placementId);
        }
    }
}
