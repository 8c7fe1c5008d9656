/*
 * Runs callbacks on the main thread. When the caller is already on it, the callback runs at once;
 * otherwise it is posted to a main-looper Handler that is created on first use under a lock.
 */
package com.zalvilor.ownadsdk.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster
{
    private static Handler mainHandler = null;
    private static final Object lock = new Object();

    private static Handler getMainHandler()
    {
        synchronized (lock)
        {
            if (null == mainHandler)
            {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable runnable)
    {
        // On the main thread the runnable finishes before this method returns, so callers must not
        // count on it being deferred.
        boolean isUi = getMainHandler().getLooper() == Looper.myLooper();
        if (isUi)
        {
            runnable.run();
        }
        else
        {
            getMainHandler().post(runnable);
        }
    }
}
