/*
 * Routes taps on a CustomDialog's buttons by view id: the negative and positive buttons forward to
 * the dialog's callback, and the new-VPN button opens a Google Play link.
 */
package com.free.vpn.proxy.shortcut.view;

import android.view.View;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.snap.vpn.free.proxy.R;

/**
 * The Button click listener
 */
class ButtonClickListener implements View.OnClickListener {

	final CustomDialog owner;

	ButtonClickListener(CustomDialog notificationDialog) {
		owner = notificationDialog;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.negative_button:
			owner.callback.onPositiveClick(owner.negativeTextRes);
			break;
		case R.id.positive_button:
			owner.callback.onNewVpnClick();
			break;
		case R.id.new_vpn_btn:
			// Reads the link from string resources through the application instance, so no dialog
			// context is needed, and the dialog's callback is not told.
			IntentHelper.openGooglePlayLink(BaseApplication.getInstance().getString(R.string.new_vpn_url));

			break;
		default:
			break;
		}
	}
}
