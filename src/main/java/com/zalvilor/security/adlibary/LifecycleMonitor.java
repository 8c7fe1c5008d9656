/*
 * Counts started activities to tell foreground from background, and posts PeriodicTask work on the
 * main looper. scheduleCheck and scheduleWakeAt each remove their own pending runnable before
 * posting, so at most one run and one recheck wait at any time. cancel drops both. When the count
 * goes from 0 to 1, a run is posted with no delay.
 */
package com.zalvilor.security.adlibary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows whether any activity of the app is started, and times the refill passes: a later
 * schedule of the same kind replaces the earlier one. Coming to the foreground starts a pass.
 */
class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Tied to the main looper, so the task's run and recheck always execute on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check;
    private final Runnable wake;
    /**
     * Number of activities between onStart and onStop; 0 means the app is in the background.
     */
    private int started;

    LifecycleMonitor(final PeriodicTask task) {
        check = new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        };
        wake = new Runnable() {
            @Override
            public void run() {
                task.recheck();
            }
        };
    }

    void scheduleCheck(long delayMs) {
        handler.removeCallbacks(check);
        handler.postDelayed(check, delayMs);
    }

    void scheduleWakeAt(long delayMs) {
        handler.removeCallbacks(wake);
        handler.postDelayed(wake, delayMs);
    }

    boolean isInBackground() {
        return started == 0;
    }

    void cancel() {
        handler.removeCallbacks(check);
        handler.removeCallbacks(wake);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the first activity to start, while the count is 0, triggers a pass.
        // A second activity starting while one is already visible does not.
        if (started++ == 0) {
            scheduleCheck(0);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going below 0 when a stop arrives without a matching start.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
