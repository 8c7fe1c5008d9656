/*
 * Switches the main screen into its connecting state: progress drawable, hint, region color,
 * button image, disabled controls, notification and background.
 */
package com.free.vpn.proxy.shortcut;

import android.graphics.drawable.Drawable;

import com.free.vpn.proxy.shortcut.intent.ActivityHelper;
import com.snap.vpn.free.proxy.R;

class VpnConnectingTask implements Runnable {
    final MainActivity activity;

    VpnConnectingTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.vpn_progressbar);
        this.activity.progressBar.setProgressDrawable(drawable);
        this.activity.progressBar.setIndeterminateDrawable(drawable);
        this.activity.hintView.setText(R.string.vpn_conecting);
        this.activity.regionName.setTextColor(this.activity.getResources().getColor(R.color.region_disabled));
        this.activity.vpnButton.setImageResource(R.drawable.ic_vpn_button_close_actived);
        // connected is cleared as soon as connecting starts, so the screen no longer counts as
        // connected.
        this.activity.connected = false;
        // Both connect controls are disabled until the connected task enables them again.
        this.activity.vpnBtnView.setEnabled(false);
        this.activity.connGroup.setEnabled(false);
        this.activity.magicButton.reset();
        this.activity.magicButton.setConnecting();
        // The notification uses id 101 with state 2 and the connecting text as its message.
        ActivityHelper.showConnectNotification(
                this.activity,
                101,
                2,
                this.activity.getString(R.string.app_name),
                this.activity.getString(R.string.vpn_conecting)
        );
        this.activity.backgroundLayout.setConnecting();
    }
}
