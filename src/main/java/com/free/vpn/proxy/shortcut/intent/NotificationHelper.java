/*
 * Removes a posted notification by the id it was shown with, such as 301 for the update notice.
 */
package com.free.vpn.proxy.shortcut.intent;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
