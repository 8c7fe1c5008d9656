/*
 * One-method callback that receives a status change as a string.
 */
package com.free.vpn.proxy.shortcut.b;

public interface StatusCallback {
    void onStatusChanged(String status);
}
