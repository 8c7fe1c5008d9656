package com.zalvilor.commonlibrary.utils;

import android.util.Log;

/**
 * The app's log. Debug lines are written only while {@link #enabled} is on; info and error lines
 * always. {@link #DEBUG} marks a debug build.
 */
public final class Logger {

    public static final boolean DEBUG = false;

    /**
     * Public and changeable at run time. It starts off because DEBUG is false.
     */
    public static boolean enabled = DEBUG;

    private static final String TAG = "VpnApp";

    private Logger() {
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Same as debug(tag, msg).
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
