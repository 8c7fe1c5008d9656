/*
 * Wraps HttpClient.post in a new thread for each call so the caller never blocks, and calls the
 * callback on that thread.
 */
package com.zalvilor.ownadsdk.net;

import com.zalvilor.ownadsdk.net.callback.HttpCallback;

/**
 * HttpClient.post on a new thread; only status 200 is a success.
 */
public class AsyncHttpClient
{
    private final String url;

    public AsyncHttpClient(String url)
    {
        this.url = url;
    }

    public void post(final byte[] body, final HttpCallback callback)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // post never throws: a failed call comes back with statusCode 0, which lands in
                // onFailure along with any status other than 200.
                HttpResponse response = new HttpClient(url).post(body);
                if (response.statusCode == 200)
                {
                    callback.onSuccess(response);
                }
                else
                {
                    callback.onFailure(response);
                }
            }
        }).start();
    }
}
