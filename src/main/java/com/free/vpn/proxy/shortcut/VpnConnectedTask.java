/*
 * Switches the main screen into its connected state. It counts the successful connection, swaps
 * the progress drawables, shows the connect animation and enables the controls. It then posts the
 * connected notification and offers the rate prompt. The stopped flag decides whether the
 * animation plays, which in turn lets MainAnimationListener show the connect ad.
 */
package com.free.vpn.proxy.shortcut;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.free.vpn.proxy.shortcut.intent.ActivityHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.snap.vpn.free.proxy.R;

class VpnConnectedTask implements Runnable {
    final MainActivity activity;

    VpnConnectedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The stored count starts at 0 when the key is absent, so the first success stores 1.
        int successTimes = EventLogger.getValue(MainActivity.TAG + "connect_success_times", 0) + 1;
        EventLogger.putValue(MainActivity.TAG + "connect_success_times", successTimes);
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ic_vpn_loading_bg);
        this.activity.progressBar.setProgressDrawable(drawable);
        // The same drawable is used for both the determinate and indeterminate states, so the bar
        // looks the same whatever its mode.
        this.activity.progressBar.setIndeterminateDrawable(drawable);
        this.activity.connectAnimation.setVisibility(View.VISIBLE);
        this.activity.vpnButton.setVisibility(View.GONE);
        this.activity.hintView.setText(R.string.vpn_conected);
        if (this.activity.stopped) {
            // Coming from the stopped state, the full animation plays and pendingAdShow is set for
            // the animation-end listener.
            this.activity.connectAnimation.playAnimation();
            this.activity.pendingAdShow = true;
        } else {
            // Otherwise the animation jumps to its last frame, and no ad is queued.
            this.activity.connectAnimation.setProgress(1f);
        }

        // stopped is cleared after it has been read, so a repeated connected update does not
        // replay the animation.
        this.activity.stopped = false;
        this.activity.vpnButton.setImageResource(R.drawable.ic_vpn_button_pause_actived);
        this.activity.regionName.setTextColor(this.activity.getResources().getColor(R.color.white));
        // These controls were disabled by the connecting task and are enabled again here.
        this.activity.vpnBtnView.setEnabled(true);
        this.activity.connGroup.setEnabled(true);
        this.activity.magicButton.reset();
        this.activity.magicButton.setConnected();
        this.activity.backgroundLayout.setConnected();
        this.activity.connected = true;
        // The notification id 101 is the same one the connecting task uses, paired here with state
        // 1.
        ActivityHelper.showConnectNotification(
                this.activity,
                101,
                1,
                this.activity.getString(R.string.app_name),
                this.activity.getString(R.string.vpn_notify_click_disconnect)
        );
        // The rate prompt is requested last; rateStarShown is what MainAnimationListener checks
        // before showing the ad.
        this.activity.showRateStar();
    }
}
