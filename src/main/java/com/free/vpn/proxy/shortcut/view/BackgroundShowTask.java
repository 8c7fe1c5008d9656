/*
 * Delayed task, posted by showBackground, that sets the layout's colour animator to state 3.
 */
package com.free.vpn.proxy.shortcut.view;

class BackgroundShowTask implements Runnable{
    final BackgroundLayout layout;

    BackgroundShowTask(BackgroundLayout backgroundLayout) {
        layout = backgroundLayout;
    }

    @Override
    public void run() {
        layout.animator.setState(3);
    }
}
