/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the SDK's log.
 */
package com.mobvista.msdk.base.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
