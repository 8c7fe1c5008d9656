/*
 * Scrolls the main screen's connection scroll view to its bottom edge.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class MainScrollTask implements Runnable {
    final MainActivity activity;

    MainScrollTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.connScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
