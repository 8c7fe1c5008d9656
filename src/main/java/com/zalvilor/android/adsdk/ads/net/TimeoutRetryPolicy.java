package com.zalvilor.android.adsdk.ads.net;

/**
 * Timeout of one try, the wait before a retry, how many retries, and how the timeout grows.
 */
public class TimeoutRetryPolicy {
    private int currentTimeoutMs;
    private final int waitMs;
    private final int maxRetries;
    private final float backoffMultiplier;
    private int retryCount;

    /**
     * With the defaults, the first try waits 2500 ms and one retry waits 5000 ms; a second timeout
     * throws.
     */
    public TimeoutRetryPolicy() {
        this(2500, 0, 1, 1.0F);
    }

    public TimeoutRetryPolicy(int timeoutMs, int waitMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = timeoutMs;
        this.waitMs = waitMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    public int getWaitTime() {
        return waitMs;
    }

    /** Throws the error when no retry is left. */
    public void retry(ErrorResponse error) throws ErrorResponse {
        retryCount++;
        // The timeout grows before the limit check, so with multiplier 1.0 it doubles on each try:
        // 2500 ms, then 5000 ms, then 10000 ms.
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (retryCount > maxRetries) {
            throw error;
        }
    }
}
