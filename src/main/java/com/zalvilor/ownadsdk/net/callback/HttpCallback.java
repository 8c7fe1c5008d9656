package com.zalvilor.ownadsdk.net.callback;

import com.zalvilor.ownadsdk.net.HttpResponse;

/**
 * Result of an AsyncHttpClient post, called on the posting thread.
 */
public interface HttpCallback
{
    /**
     * Called only for status 200. Failed calls reach onFailure with status 0.
     */
    void onSuccess(HttpResponse response);

    void onFailure(HttpResponse response);
}
