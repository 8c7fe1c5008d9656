/*
 * Callback the ad panel fires only when its container really changes visibility.
 */
package com.zalvilor.charge_protect.chargead;

public interface AdVisibilityListener {

    void onVisibilityChanged(boolean visible);
}
