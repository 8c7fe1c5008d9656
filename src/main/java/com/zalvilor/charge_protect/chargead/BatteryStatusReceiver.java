/*
 * Forwards each battery-changed broadcast to the controller that registered it, which updates the
 * wave and info views from the intent's extras.
 */
package com.zalvilor.charge_protect.chargead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryStatusReceiver extends BroadcastReceiver {

    final BatteryPartController owner;

    BatteryStatusReceiver(BatteryPartController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onBatteryChanged(intent);
    }
}
