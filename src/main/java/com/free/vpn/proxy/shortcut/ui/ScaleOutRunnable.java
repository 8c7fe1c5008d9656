/*
 * Posted by turnOn one second after reset; it starts the 400 ms double-pulse loop.
 */
package com.free.vpn.proxy.shortcut.ui;

class ScaleOutRunnable implements Runnable {

    final BigMagicButton button;

    ScaleOutRunnable(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.animateScale(false);
    }
}
