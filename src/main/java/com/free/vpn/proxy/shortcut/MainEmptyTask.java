/*
 * Runnable bound to the main screen whose run does nothing.
 */
package com.free.vpn.proxy.shortcut;

class MainEmptyTask implements Runnable {
    final MainActivity activity;

    MainEmptyTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
