/*
 * Shows battery charge in a wave view and an info view. The level is read either once, from the
 * sticky battery broadcast, or continuously through a registered receiver that calls back into
 * onBatteryChanged. The info view can also slide up and back down by a fixed distance taken from
 * resources. startListening and stopListening use the wave view's context, and a null receiver
 * field marks the not-listening state.
 */
package com.zalvilor.charge_protect.chargead;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.view.animation.DecelerateInterpolator;

import com.zalvilor.charge_protect.R;
import com.zalvilor.charge_protect.view.BatteryInfoView;
import com.zalvilor.charge_protect.view.BatteryWaveView;

public class BatteryPartController {

    private BatteryWaveView waveView;
    private BatteryInfoView infoView;

    private int moveDistance;

    public BatteryPartController(BatteryWaveView waveView, BatteryInfoView infoView) {
        this.waveView = waveView;
        this.infoView = infoView;
        this.moveDistance = getContext().getResources().getDimensionPixelSize(R.dimen.ad_battery_part_move_distance);
    }

    public void readBatteryStatus() {
        // Passing a null receiver returns the current sticky battery intent without subscribing to
        // later changes.
        Intent intent = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        onBatteryChanged(intent);
    }

    public Rect getInfoRect() {
        Rect r = new Rect();
        infoView.getGlobalVisibleRect(r);
        return r;
    }

    public Context getContext() {
        return waveView.getContext();
    }

    public void startListening() {
        if(receiver == null){
            receiver = new BatteryStatusReceiver(this);
            getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void stopListening(){
        if(receiver != null){
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    final void onBatteryChanged(Intent intent){
        if (intent != null) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level over scale gives a fraction, e.g. level 45 with scale 100 gives 0.45 for the
            // wave view and 45 for the info view.
            float percent = (float) level / scale;

            waveView.setWaveLevel(percent);

            infoView.updateBatteryState((int) (percent * 100), status);
        }
    }

    public void moveUp() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoView, "translationY", 0, -moveDistance);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void moveDown() {
        // Starts from the fully raised offset rather than from the current translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoView, "translationY", -moveDistance, 0);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Null while no receiver is registered. Both guards rely on this, so registering and
     * unregistering each happen at most once.
     */
    private BatteryStatusReceiver receiver;
}
