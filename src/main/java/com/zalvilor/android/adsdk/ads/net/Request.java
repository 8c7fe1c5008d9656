/*
 * Base class for one HTTP call run by RequestQueue. It carries the method index, URL, tag, a
 * per-request retry policy and a volatile cancel flag, and supplies headers and a form-encoded
 * body built from getParams. Subclasses turn the raw answer into a result in parseNetworkResponse,
 * which the queue runs on a worker thread, and receive that result in deliverResponse on the main
 * thread. Failures reach the error listener through deliverError.
 */
package com.zalvilor.android.adsdk.ads.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One request of the queue. Methods: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE,
 * 7 PATCH, 8 POST of a gzipped JSON body.
 */
public abstract class Request<T> {
    /**
     * Used as an index into RequestQueue.METHODS, so it must be 0 to 8.
     */
    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    /**
     * A new policy per request. RequestQueue mutates it on each timeout, so a policy shared
     * between requests also shares its retry count and grown timeout.
     */
    private TimeoutRetryPolicy retryPolicy = new TimeoutRetryPolicy();
    private boolean shouldCache = true;
    /**
     * volatile because cancel() may be called off the main thread while RequestQueue reads the
     * flag on the main thread before delivering.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setRetryPolicy(TimeoutRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public TimeoutRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * Only sets the flag: a running network call continues, and the queue just skips delivery.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The parameters, form encoded; null when there are none. */
    public byte[] getBody() throws UnsupportedEncodingException {
        // Example: params {q="a b", n=null} encode as "q=a+b&n=null", since a null value becomes
        // the text "null"; pair order follows the map's iteration. Null or empty params give null,
        // so the queue sends no body and no Content-Type.
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return encoded.toString().getBytes("UTF-8");
    }

    /**
     * Runs on a queue worker thread; a returned error response or a runtime exception ends in
     * deliverError on the main thread.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Called on the main thread, and only when the request was not canceled and the response has
     * no error.
     */
    protected abstract void deliverResponse(T response);

    public void deliverError(ErrorResponse error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
