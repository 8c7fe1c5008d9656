/*
 * Opens ChargeProtectActivity for any broadcast it receives, without checking the action, but only
 * while the charge-protect flag in ChargePrefs is on.
 */
package com.zalvilor.charge_protect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvilor.charge_protect.ChargeProtectActivity;
import com.zalvilor.charge_protect.prefs.ChargePrefs;

public class PowerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ChargePrefs.isChargeProtectEnabled(context)) {
            ChargeProtectActivity.start(context, true);
        }
    }

}
