/*
 * Puts MainActivity's connection controls back to idle by writing its package-private fields and
 * views directly, so it has to run on the main thread. The connection flags are cleared first,
 * then the progress drawable, animation, button, hint, region color and magic button are reset,
 * and the background is hidden.
 */
package com.free.vpn.proxy.shortcut;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.free.vpn.proxy.shortcut.intent.NotificationHelper;
import com.snap.vpn.free.proxy.R;

/**
 * Puts the home screen back to idle (not connected, ready to connect) when the VPN stopped or a
 * connect failed, and takes down the connection's notification 101.
 */
class VpnStopRunnable implements Runnable {
    final MainActivity activity;

    VpnStopRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both flags are cleared, so later code sees neither a connection nor a pending stop.
        this.activity.connected = false;
        this.activity.stopped = false;
        // The same loading drawable serves as both the progress and the indeterminate drawable.
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_vpn_loading_bg);
        this.activity.progressBar.setProgressDrawable(drawable);
        this.activity.progressBar.setIndeterminateDrawable(drawable);
        // The animation is cancelled before it is hidden, so it does not keep running while gone.
        this.activity.connectAnimation.cancelAnimation();
        this.activity.connectAnimation.setVisibility(View.GONE);
        this.activity.vpnButton.setVisibility(View.VISIBLE);
        this.activity.vpnButton.setImageResource(R.drawable.ic_vpn_button_close);
        this.activity.hintView.setText(R.string.vpn_click_connect);
        this.activity.regionName.setTextColor(this.activity.getResources().getColor(R.color.white));
        // Re-enables both controls so that a new connect can be started.
        this.activity.vpnBtnView.setEnabled(true);
        this.activity.connGroup.setEnabled(true);
        // Reset comes before turnOn, so the magic button starts again from its initial state.
        this.activity.magicButton.reset();
        this.activity.magicButton.turnOn();
        this.activity.backgroundLayout.hideBackground();
        NotificationHelper.cancelNotification(this.activity, 101);
    }
}
