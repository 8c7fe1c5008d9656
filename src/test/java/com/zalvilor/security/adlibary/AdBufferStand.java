package com.zalvilor.security.adlibary;

import android.app.Application;

import com.zalvilor.android.adsdk.ads.HKNativeAd;

import java.util.ArrayList;
import java.util.Map;

/**
 * Test helper: starts the ad buffer as the app does, and puts a loaded ad into it the way a
 * finished request does, telling the placement's waiting view.
 */
public final class AdBufferStand {

    private AdBufferStand() {
    }

    public static void start(Application app) {
        NativeAdManager.getInstance().init(app, new AdListenerFactory() {
            @Override public int getLoadPriority(String placement) { return 0; }
            @Override public void onLoadRequest(String placement, Map<String, String> params) { }
        }, new ArrayList<String>());
    }

    public static void loaded(String placementId, HKNativeAd ad) {
        NativeAdManager manager = NativeAdManager.getInstance();
        synchronized (manager.adBuffers) {
            manager.addAdToBuffer(placementId, ad, System.currentTimeMillis());
        }
        AdLoadListener waiting = manager.adLoadListeners.remove(placementId);
        if (waiting != null) {
            waiting.onLoaded(placementId);
        }
    }
}
