/*
 * Callback pair: one method for an ad being closed and one for an ad finishing loading.
 */
package com.free.vpn.proxy.shortcut.adview;

public interface AdCloseListener {

  void onClose();

  void onAdLoaded();
}
