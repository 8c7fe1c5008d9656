/*
 * Runs 400 ms into the double pulse: it recomputes innerRadius as half the button's current width
 * minus 3 dp, then starts the glow through shrink.
 */
package com.free.vpn.proxy.shortcut.ui;

class LongDelayRunnable implements Runnable {

    final ScaleAnimatorListener parentListener;

    LongDelayRunnable(final ScaleAnimatorListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        parentListener.button.innerRadius = (parentListener.button.buttonView.getWidth() / 2) - parentListener.button.dpToPx(3);
        parentListener.button.shrink();
    }
}
