/*
 * Refreshes the owning controller's time and date text on each minute tick broadcast.
 */
package com.zalvilor.charge_protect.chargead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeTickReceiver extends BroadcastReceiver {
    final TimeInfoController owner;

    TimeTickReceiver(TimeInfoController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateTime();
    }
}
