/*
 * Declares how connection progress reaches the view: a security state, messages, errors, and
 * connecting, connected, reconnect and stopped events.
 */
package com.free.vpn.proxy.shortcut.view;

public interface ConnectionCallback {

	void setState(int securityState);

	void showMessage(String msg);

	void showError(String msg);

	void onConnected();

	void onReconnect();

	void onStopped();

	void onConnecting();

}
