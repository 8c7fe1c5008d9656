/*
 * Runnable that drives a once-per-second countdown on a WelcomeAdView. Each run updates the skip
 * button text, or ends the ad when the count runs out: with the exit animation if a native ad is
 * loaded, otherwise with fadeOut.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.snap.vpn.free.proxy.R;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;

class CountdownTask implements Runnable {
    final WelcomeAdView welcomeAdView;

    CountdownTask(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    @Override
    public void run() {
        // Only the task currently stored in pendingTask may go on, so clearing or replacing that
        // field stops an older chain of reposts.
        if (welcomeAdView.pendingTask == null || this != welcomeAdView.pendingTask) {
            return;
        }
        // With initialVisibility at 3, two more runs show 2 and then 1, a second apart, and the
        // run after that exits.
        if (welcomeAdView.initialVisibility <= 1) {
            if (welcomeAdView.nativeAd != null) {
                welcomeAdView.playExitAnimation();
            } else {
                welcomeAdView.fadeOut();
            }

        } else {
            welcomeAdView.initialVisibility--;
            welcomeAdView.skipButton.setText(welcomeAdView.getResources().getString(R.string.ad_skip)
                    + welcomeAdView.initialVisibility);
            // Reposts itself on the main handler, so the chain keeps going until the count reaches
            // 1 or the task is replaced.
            ThreadUtils.getMainHandler().postDelayed(this, 1000L);
        }
    }
}
