package com.zalvilor.android.adsdk.ads.net;

/**
 * The server answered with a status outside 2xx; the response holds its body.
 */
public class ServerError extends ErrorResponse {
    /**
     * This is built for any status outside 200 to 299, with the body kept in networkResponse.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
