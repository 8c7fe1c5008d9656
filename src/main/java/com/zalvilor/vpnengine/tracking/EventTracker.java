/*
 * Process-wide singleton that gathers the key/value parameters of a connect attempt and logs them
 * as one "connect_details" analytics event with result "success" or "fail". Every method is
 * synchronized on the instance, so parameters put from any thread appear in each later report
 * until flush.
 */
package com.zalvilor.vpnengine.tracking;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

/**
 * Collects the parameters of one connect attempt and reports them with its outcome.
 */
public class EventTracker {

    private static EventTracker instance = null;
    private final Context context;
    private Bundle params = new Bundle();

    private EventTracker(Context context) {
        // The application context is kept so that the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized EventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EventTracker(context);
        }
        return instance;
    }

    public synchronized void putParam(String key, String value) {
        params.putString(key, value);
    }

    public synchronized void report(boolean connected) {
        // A copy is logged, so "result" never lands in params and later puts do not change an
        // event already logged.
        Bundle bundle = new Bundle(params);
        bundle.putString("result", connected ? "success" : "fail");
        AnalyticsTracker.getInstance(context).logEvent("connect_details", bundle);
    }

    /** Drops the parameters collected so far. */
    public synchronized void flush() {
        params = new Bundle();
    }
}
