/*
 * A handler on the given looper that BigMagicButton posts delayed runnables to; it ignores any
 * messages.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ButtonHandler extends Handler {

    final BigMagicButton button;

    ButtonHandler(final BigMagicButton button, Looper looper) {
        super(looper);
        this.button = button;
    }

    @Override
    public void handleMessage(final Message msg) {

    }
}
