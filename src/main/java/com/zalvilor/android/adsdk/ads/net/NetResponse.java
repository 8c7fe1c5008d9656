package com.zalvilor.android.adsdk.ads.net;

/**
 * Other names of the {@link Response} listeners.
 */
public final class NetResponse {
    private NetResponse() {
    }

    /**
     * Any of these aliases can be passed where Response's listener types are expected.
     */
    public interface Listener<T> extends Response.ResponseListener<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
    }
}
