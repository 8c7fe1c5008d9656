/*
 * Posted by reset 100 ms after the scale animations are cancelled; it returns the button view to
 * scale 1 on both axes.
 */
package com.free.vpn.proxy.shortcut.ui;

class ScaleResetRunnable implements Runnable {

    final BigMagicButton button;

    ScaleResetRunnable(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.buttonView.setScaleX(1f);
        button.buttonView.setScaleY(1f);
    }
}
