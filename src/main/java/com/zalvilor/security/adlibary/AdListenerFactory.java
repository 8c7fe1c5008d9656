package com.zalvilor.security.adlibary;

import android.content.Context;

import java.util.Map;

/**
 * The app's hooks into the ad buffer, handed to NativeAdManager.init.
 */
public abstract class AdListenerFactory {

    public abstract int getLoadPriority(String placement);

    public abstract void onLoadRequest(String placement, Map<String, String> params);

    /**
     * The callback of one refill of the placement; none unless the app gives one.
     */
    public RequestCallback createCallback(Context context, String placementId) {
        // The default, null, gives the refill no callback. Override this to hear how the refill
        // ends.
        return null;
    }
}
