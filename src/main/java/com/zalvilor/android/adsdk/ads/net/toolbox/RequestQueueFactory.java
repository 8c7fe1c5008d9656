/*
 * Gives each caller a newly constructed RequestQueue from a static method; the class itself can't
 * be instantiated.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.net.RequestQueue;

/**
 * Makes a started request queue.
 */
public final class RequestQueueFactory {
    private RequestQueueFactory() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
