/*
 * Sends a screen-off broadcast to ChargeProtectActivity with a "close" action. Any other broadcast
 * opens that activity, but only when the battery reports charging or full and charge protect is
 * enabled.
 */
package com.zalvilor.charge_protect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zalvilor.charge_protect.ChargeProtectActivity;
import com.zalvilor.charge_protect.prefs.ChargePrefs;

public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent scrOffIntent = new Intent(context, ChargeProtectActivity.class);
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from here.
            scrOffIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            scrOffIntent.putExtra("action", "close");
            context.startActivity(scrOffIntent);
        } else {
            // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
            // battery intent without subscribing. A null result gives status -1, which counts as
            // not charging.
            Intent battery = context.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging && ChargePrefs.isChargeProtectEnabled(context)) {
                ChargeProtectActivity.start(context, true);
            }
        }
    }
}
