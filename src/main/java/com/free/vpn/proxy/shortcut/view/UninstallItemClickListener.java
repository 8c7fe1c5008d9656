/*
 * Opens the system app details screen for the tapped app's package, and falls back to the general
 * app management screen if starting that fails.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class UninstallItemClickListener implements AdapterView.OnItemClickListener {

	final UninstallDialog owner;

	UninstallItemClickListener(UninstallDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// Builds a package: URI from the entry's package name, as the details screen expects.
			intent.setData(Uri.fromParts("package", owner.servers.get(position).activityInfo.packageName, null));
			owner.context.startActivity(intent);
		} catch (Exception e) {

			Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
			owner.context.startActivity(intent);
		}
	}
}
