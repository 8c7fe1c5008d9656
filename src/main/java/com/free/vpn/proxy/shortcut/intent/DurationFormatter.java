package com.free.vpn.proxy.shortcut.intent;

import java.util.Locale;

/**
 * Formats a session length for the connection report.
 */
public class DurationFormatter {

    /**
     * Milliseconds as "HH:mm:ss", e.g. 3723000 gives "01:02:03" and a whole day "24:00:00".
     */
    public static String formatDuration(int millis) {
        // Hours do not wrap: 90000000 ms gives "25:00:00".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
