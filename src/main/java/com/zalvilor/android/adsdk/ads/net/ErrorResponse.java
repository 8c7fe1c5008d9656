package com.zalvilor.android.adsdk.ads.net;

/**
 * A failed request; the base of the network errors.
 */
public class ErrorResponse extends Exception {
    /**
     * This is null when no HTTP answer was read, as with a timeout or a failed connection.
     */
    public final NetworkResponse networkResponse;

    public ErrorResponse() {
        this.networkResponse = null;
    }

    public ErrorResponse(NetworkResponse response) {
        this.networkResponse = response;
    }

    public ErrorResponse(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
