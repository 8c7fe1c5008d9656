package com.free.vpn.proxy.shortcut.intent;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.snap.vpn.free.proxy.R;

/**
 * Starts screens and services without letting a refusal of the system stop the caller, and posts
 * the app's notifications, which open the home screen.
 */
public class ActivityHelper {
    /**
     * From API 26 the channel is created on every post; creating an existing channel again does
     * not reset the user's settings for it.
     */
    private static final String CHANNEL_ID = "vpn";

    public static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts a service; a system that refuses it (e.g. the app is in the background) is ignored. */
    public static void ignoreIntent(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection notification: state 1 = connected (a tap opens the home screen with
     * NOTIFY_REQUEST_CODE 1002, which asks to disconnect), 2 = connecting.
     */
    public static void showConnectNotification(Context context, int id, int state, String title, String text) {
        Intent intent = homeIntent(context);
        if (state == 1) {
            intent.putExtra("NOTIFY_REQUEST_CODE", 1002);
        }
        // Only the connected and connecting notifications are ongoing; other states can be swiped
        // away.
        notify(context, id, title, text, intent, state == 1 || state == 2);
    }

    /** A notice with nothing to act on: a tap only opens the home screen. */
    public static void showEmptyNotification(Context context, int id, String title, String text) {
        notify(context, id, title, text, homeIntent(context), false);
    }

    /** The home screen, the app's launcher activity. */
    private static Intent homeIntent(Context context) {
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP reuses
        // the home screen when it is already on top.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static void notify(Context context, int id, String title, String text, Intent intent, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service, nothing is posted.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The pending intent's request code is the notification id. With UPDATE_CURRENT, a new
        // post replaces the extras of the earlier intent, so the 1002 extra comes and goes with
        // the state. FLAG_IMMUTABLE exists only from API 23.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // An ongoing notification cannot be swiped away and stays after a tap; the others close
        // when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_vpn_button)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        manager.notify(id, builder.build());
    }
}
