/*
 * Wraps a task so any Throwable it throws is logged and swallowed, keeping the worker thread alive
 * for later tasks.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader.exec;

import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class SafeRunnable implements Runnable {
    private Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Throwable e) {
            AdLogger.error(e);
        }
    }
}
