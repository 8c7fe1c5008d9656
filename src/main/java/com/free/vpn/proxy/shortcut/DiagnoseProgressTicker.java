/*
 * Repeating main-thread task that advances the diagnosis progress bar a fixed step per tick until
 * it is full. It reads and writes shared state on the activity (ticker, running, tick,
 * progressBar, delayMillis) and reposts itself with the activity's delay.
 */
package com.free.vpn.proxy.shortcut;

import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;

class DiagnoseProgressTicker implements Runnable {
    final ConnectDiagnoseActitvity activity;

    DiagnoseProgressTicker(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the ticker currently registered on the activity keeps advancing the progress
        if (this.activity.ticker == null) {
            return;
        }

        // A ticker that the activity has already replaced stops here, so only one chain of posts
        // keeps advancing the bar.
        if (this.activity.ticker != this) {
            return;
        }

        if (!this.activity.running) {
            return;
        }

        this.activity.tick++;
        // Progress is tick × 13.5, so ticks 1, 2 and 3 give 13.5, 27 and 40.5.
        this.activity.progressBar.setProgress(this.activity.tick * 13.5F);

        if (this.activity.progressBar.getProgress() == this.activity.progressBar.getMaxProgress()) {
            // Clearing running at the full bar makes the next scheduled run return at the running
            // check.
            this.activity.running = false;
        }

        // The repost also happens on the final tick; that last run ends at the running check
        // without changing progress.
        ThreadUtils.getMainHandler().postDelayed(this.activity.ticker, this.activity.delayMillis);
    }
}
