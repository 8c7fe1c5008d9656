/*
 * Sends the user from the settings screen back to the main screen on tap.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.navigateToMain();
    }
}
