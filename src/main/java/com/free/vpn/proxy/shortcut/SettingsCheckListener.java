/*
 * Saves the smart-charge switch state to the charge preferences whenever it is toggled.
 */
package com.free.vpn.proxy.shortcut;

import android.widget.CompoundButton;

import com.zalvilor.charge_protect.prefs.ChargePrefs;

class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    SettingsCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The new checked state is written straight through, with no confirmation step.
        ChargePrefs.setSmartChargeEnabled(this.activity, checked);
    }
}
