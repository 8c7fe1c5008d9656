package com.zalvilor.ownadsdk.http.callback;

import com.zalvilor.ownadsdk.http.HttpResponse;

/**
 * Result of an asynchronous own-SDK request, called on the request's thread.
 */
public interface HttpCallback<T>
{
    /**
     * Called only for code 0. onFailure gets every other code.
     */
    void onResponse(HttpResponse<T> response);

    void onFailure(HttpResponse<T> response);
}
