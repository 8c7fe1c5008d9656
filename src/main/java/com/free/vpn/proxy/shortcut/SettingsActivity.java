/*
 * Shows one smart-charge switch, starting from the value in ChargePrefs and passing changes to
 * SettingsCheckListener. The toolbar's navigation click goes to SettingsClickListener.
 * navigateToMain starts MainActivity and finishes this screen so that it does not stay on the back
 * stack.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.zalvilor.charge_protect.prefs.ChargePrefs;
import com.snap.vpn.free.proxy.R;

/**
 * Settings: the smart-charge switch, kept in the charge-protect preferences.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation is handled by this listener instead of onOptionsItemSelected; the listener is
        // set after setSupportActionBar.
        toolbar.setNavigationOnClickListener(new SettingsClickListener(this));

        SwitchCompat smartCharge = (SwitchCompat) findViewById(R.id.settings_smart_charge);
        // The checked state is set before the listener is attached, so the starting value does not
        // fire a change.
        smartCharge.setChecked(ChargePrefs.isSmartChargeEnabled(this));
        smartCharge.setOnCheckedChangeListener(new SettingsCheckListener(this));
    }

    final void navigateToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
