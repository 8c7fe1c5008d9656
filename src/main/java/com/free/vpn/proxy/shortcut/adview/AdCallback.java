/*
 * Single-method callback for an action that takes no arguments and returns nothing.
 */
package com.free.vpn.proxy.shortcut.adview;

public interface AdCallback {

  void onAction();
}
