/*
 * Lets a thread block until a request answers. The success or error callback stores its outcome,
 * sets done and wakes the waiters, all under the instance's monitor.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.Response;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Listener pair that a thread other than the main one waits on.
 */
public class RequestFuture<T> implements Response.ResponseListener<T>, Response.ErrorListener {
    private boolean done;
    private T result;
    private ErrorResponse error;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    public synchronized T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        // The remaining time is recomputed on each pass because wait can return early: with a 2 s
        // timeout and a wake at 0.5 s, it waits 1.5 s more. The left <= 0 check also keeps
        // wait(0), which never times out, from running.
        while (!done) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        // If both callbacks ran, the error is thrown and the result is ignored.
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }

    @Override
    public synchronized void onResponse(T response) {
        result = response;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(ErrorResponse error) {
        this.error = error;
        done = true;
        notifyAll();
    }
}
