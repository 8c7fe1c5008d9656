/*
 * Wraps one FirebaseAnalytics instance in a process-wide singleton. Every named report method
 * forwards its bundle to logEvent under a fixed event name; for example, logConnect(b) sends b as
 * "connect". The info bundle is separate state that lives only in memory.
 */
package com.zalvilor.commonlibrary.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics: events, the VPN life-cycle reports and feedback go to the analytics
 * service by name. It also keeps the server list's "info" for the requests that send it back.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private final FirebaseAnalytics analytics;

    /**
     * Null until setInfo is called. It is not saved, so a new process starts without it.
     */
    private Bundle info;

    /**
     * Uses the application context so that the statically held tracker keeps no activity alive.
     */
    protected AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }

    public void sendFeedback(Bundle feedback) {
        logEvent("feedback", feedback);
    }

    /**
     * Sends its results under "speed_test", not under the method's own name.
     */
    public void report(Bundle results) {
        logEvent("speed_test", results);
    }

    public void logConnect(Bundle bundle) {
        logEvent("connect", bundle);
    }

    public void logDisconnect(Bundle bundle) {
        logEvent("disconnect", bundle);
    }

    public void logRequestResult(Bundle bundle) {
        logEvent("request_result", bundle);
    }

    public void logNetwork(Bundle bundle) {
        logEvent("network", bundle);
    }

    public void logConnectSuccess(Bundle bundle) {
        logEvent("connect_success", bundle);
    }

    public void logRegion(Bundle bundle) {
        logEvent("region", bundle);
    }

    public void logConfig(Bundle bundle) {
        logEvent("config", bundle);
    }

    public Bundle getInfo() {
        return info;
    }

    public void setInfo(Bundle info) {
        this.info = info;
    }
}
