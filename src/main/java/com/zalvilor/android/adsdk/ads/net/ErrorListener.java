package com.zalvilor.android.adsdk.ads.net;

/**
 * Same as {@link Response.ErrorListener}.
 */
public interface ErrorListener extends Response.ErrorListener {
}
