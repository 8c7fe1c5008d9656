/*
 * Routes every log call through printLog. It writes under the tag adSdk with Android priorities 3
 * to 6 (debug, info, warn, error), and only when HkMobileAds.isOpenLog() is true, the enabled flag
 * is set and forceLog is true. Overloads without a flag pass true. The force variants also set
 * forceLog to true, so they turn logging back on for later calls.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.util.Log;

import com.zalvilor.android.adsdk.ads.HkMobileAds;

public class AdLogger {

    /**
     * Static switch checked on every call; the force methods set it and nothing here clears it.
     */
    public static boolean forceLog = true;

    public static void debug(String message, Object... args) {
        debug(true, message, args);
    }

    public static void debug(boolean enabled, String message, Object... args) {
        printLog(3, null, enabled, message, args);
    }

    public static void info(String message, Object... args) {
        info(true, message, args);
    }

    public static void info(boolean enabled, String message, Object... args) {
        printLog(4, null, enabled, message, args);
    }

    public static void forceInfo(String message, Object... args) {
        forceLog = true;
        forceInfo(true, message, args);
    }

    public static void forceInfo(boolean enabled, String message, Object... args) {
        forceLog = true;
        printLog(4, null, enabled, message, args);
    }

    public static void warn(String message, Object... args) {
        warn(true, message, args);
    }

    public static void warn(boolean enabled, String message, Object... args) {
        printLog(5, null, enabled, message, args);
    }

    public static void error(Throwable throwable) {
        error(throwable, null, new Object[0]);
    }

    public static void error(String message, Object... args) {
        error(null, message, args);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        error(throwable, true, message, args);
    }

    public static void error(Throwable throwable, boolean enabled, String message, Object... args) {
        printLog(6, throwable, enabled, message, args);
    }

    public static void logException(Throwable throwable) {
        error(throwable);
    }

    public static void errorMessage(String message) {
        // Passes the text as the argument to %1$s, so percent signs in it are not read as format
        // codes.
        error("%1$s", message);
    }

    public static void forceError(Throwable throwable) {
        forceError(throwable, null, new Object[0]);
    }

    /**
     * Logs at error priority 6 through forceError.
     */
    public static void forceVerbose(String message, Object... args) {
        forceLog = true;
        forceError(null, message, args);
    }

    public static void forceError(Throwable throwable, String message, Object... args) {
        forceLog = true;
        forceError(throwable, true, message, args);
    }

    public static void forceError(Throwable throwable, boolean enabled, String message, Object... args) {
        forceLog = true;
        printLog(6, throwable, enabled, message, args);
    }

    private static void printLog(int priority, Throwable throwable, boolean enabled, String message, Object... args) {
        if (HkMobileAds.isOpenLog() && enabled && forceLog) {
            for (int i = 0; i < args.length; i++) {
                if ((args[i] instanceof String) && args[i] == null) {
                    args[i] = "";
                }
            }
            // Formatting runs only when there are arguments, so a message with a bare % and no
            // args is printed as is; e.g. ("%d ads", 3) prints "3 ads".
            if (args.length > 0) {
                message = String.format(message, args);
            }
            if (throwable != null) {
                // With no message, the throwable's own message is used before the stack trace is
                // appended on a new line.
                if (message == null) {
                    message = throwable.getMessage();
                }
                message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(throwable));
            }
            Log.println(priority, "adSdk", message);
        }
    }
}
