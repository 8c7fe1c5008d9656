/*
 * Runs an ImageRequest's blocking GET on whatever thread executes this task and routes the result:
 * code 0 goes to onResponse with the image bytes, and any failure code goes to onFailure.
 */
package com.zalvilor.ownadsdk.http.client;

import com.zalvilor.ownadsdk.http.HttpResponse;
import com.zalvilor.ownadsdk.http.ImageRequest;
import com.zalvilor.ownadsdk.http.callback.HttpCallback;

/**
 * Downloads one image on the thread that runs it.
 */
public class ImageLoadTask implements Runnable
{
    private final ImageRequest request;
    private final HttpCallback<byte[]> callback;

    public ImageLoadTask(ImageRequest request, HttpCallback<byte[]> callback)
    {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        HttpResponse<byte[]> response = request.load();
        if (response.code == 0)
        {
            callback.onResponse(response);
        }
        else
        {
            callback.onFailure(response);
        }
    }
}
