/*
 * Callback for a single dismiss event that takes no arguments.
 */
package com.free.vpn.proxy.shortcut.adview;

public interface AdEventListener {

  void onDismiss();
}
