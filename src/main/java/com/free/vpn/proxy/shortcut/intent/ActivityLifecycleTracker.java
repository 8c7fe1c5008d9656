/*
 * Logs screen changes from the activity callbacks. A count of started activities tells when the
 * app as a whole moves to the foreground or the background.
 */
package com.free.vpn.proxy.shortcut.intent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Follows the app's screens: logs each screen shown and when the app goes to the background or
 * comes back.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";
    /**
     * Number of activities that have started and not yet stopped; 0 means no screen of the app is
     * visible.
     */
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment, so only the start that lifts the count from 0 to 1 logs. Android starts
        // the next screen before it stops the last one, so moving between screens keeps the count
        // above 0.
        if (started++ == 0) {
            Log.d(TAG, "foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "shown: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: logs only when the last visible screen stops.
        if (--started == 0) {
            Log.d(TAG, "background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
