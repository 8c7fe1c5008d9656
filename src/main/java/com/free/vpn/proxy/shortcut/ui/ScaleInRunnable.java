/*
 * Posted by turnOff; it starts the short single-pulse loop through animateScale(true).
 */
package com.free.vpn.proxy.shortcut.ui;

class ScaleInRunnable implements Runnable {

    final BigMagicButton button;

    ScaleInRunnable(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.animateScale(true);
    }
}
