/*
 * Callback contract with three no-argument hooks, for showing, hiding and refreshing an ad view.
 */
package com.free.vpn.proxy.shortcut.adview;

public interface AdViewCallback {

    void show();

    void hide();

    void refresh();
}
