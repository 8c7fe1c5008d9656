/*
 * Receives three colours from the animator and posts a ColorUpdateTask to the layout, so the
 * background changes on the view's UI thread.
 */
package com.free.vpn.proxy.shortcut.view;

class BackgroundColorListener implements ColorListener{
    final BackgroundLayout layout;

    BackgroundColorListener(BackgroundLayout backgroundLayout) {
        layout = backgroundLayout;
    }

    @Override
    public void onColorChanged(int starColor, int midColor, int endColor) {
        // colors are applied in reverse order
        layout.post(new ColorUpdateTask(this, endColor, midColor, starColor));
    }
}
