/*
 * Handler that advances the owning WaveView by one frame for every message, whatever its content.
 */
package com.zalvilor.charge_protect.view;

import android.os.Handler;
import android.os.Message;

class WaveHandler extends Handler {

    final WaveView owner;

    WaveHandler(WaveView view) {
        this.owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.nextFrame();
    }
}
