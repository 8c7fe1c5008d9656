/*
 * Holds either a parsed result with its cache entry or an ErrorResponse; the private constructor
 * leaves the two factories as the only way to build one. isSuccess looks only at the error, so
 * success(null, ...) still counts as success and delivers null to deliverResponse.
 */
package com.zalvilor.android.adsdk.ads.net;

/**
 * A parsed answer or an error, and the listeners that get it on the main thread.
 */
public class Response<T> {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(ErrorResponse error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final ErrorResponse error;

    private Response(T result, Cache.Entry cacheEntry, ErrorResponse error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(ErrorResponse error) {
        return new Response<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
