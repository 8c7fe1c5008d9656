/*
 * Callbacks through which ConnectPresenter reports errors and connection changes and gets a
 * Context.
 */
package com.zalvilor.vpnengine.view;

import android.content.Context;

public interface ConnectView {

    void showError(String error);

    void showWarning(String message);

    void onReconnect();

    void onConnected();

    void onVpnStopped();

    Context getContext();
}
