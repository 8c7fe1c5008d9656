package com.zalvilor.android.adsdk.ads.net;

/**
 * No connection could be made to the server.
 */
public class NoConnectionError extends ErrorResponse {
    /**
     * This wraps an IOException from connecting, writing or reading the status; timeouts are
     * thrown separately.
     */
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
