/*
 * Runs 1 ms after a single-pulse pass starts: it refreshes innerRadius as half the button width
 * minus 3 dp, then starts the glow through shrink.
 */
package com.free.vpn.proxy.shortcut.ui;

class ShortDelayRunnable implements Runnable {

    final ScaleAnimatorListener parentListener;

    ShortDelayRunnable(final ScaleAnimatorListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        parentListener.button.innerRadius = (parentListener.button.buttonView.getWidth() / 2) - parentListener.button.dpToPx(3);
        parentListener.button.shrink();
    }
}
