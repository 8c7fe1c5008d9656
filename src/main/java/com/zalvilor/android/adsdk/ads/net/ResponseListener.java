package com.zalvilor.android.adsdk.ads.net;

/**
 * Same as {@link Response.ResponseListener}.
 */
public interface ResponseListener<T> extends Response.ResponseListener<T> {
}
