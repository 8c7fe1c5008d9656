package com.zalvilor.android.adsdk.ads.net;

/**
 * The server did not answer in time, retries included.
 */
public class TimeoutError extends ErrorResponse {
}
