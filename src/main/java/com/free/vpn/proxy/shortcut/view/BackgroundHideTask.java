/*
 * Delayed task, posted by hideBackground, that sets the layout's colour animator to state 1.
 */
package com.free.vpn.proxy.shortcut.view;

class BackgroundHideTask implements Runnable{
    final BackgroundLayout layout;

    BackgroundHideTask(BackgroundLayout backgroundLayout) {
        layout = backgroundLayout;
    }

    @Override
    public void run() {
        layout.animator.setState(1);
    }
}
