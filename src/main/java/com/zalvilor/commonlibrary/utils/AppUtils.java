/*
 * Asks the ActivityManager whether this app's process is outside the foreground.
 */
package com.zalvilor.commonlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /** True when the system reports this app's process as not in the foreground. */
    public static boolean isRunningInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    // Any importance other than foreground counts as background, so a visible but
                    // unfocused process also returns true.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when the service or the process list is missing, or when this process isn't
        // listed; the app is then treated as foreground.
        return false;
    }
}
