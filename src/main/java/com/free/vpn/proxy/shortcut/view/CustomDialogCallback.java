/*
 * Receiver for the dialog's positive, negative and new-VPN choices; the first two also get a text
 * resource.
 */
package com.free.vpn.proxy.shortcut.view;

public interface CustomDialogCallback {
    public void onPositiveClick(int textResId);
    public void onNegativeClick(int textResId);
    public void onNewVpnClick();
}
