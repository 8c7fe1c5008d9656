/*
 * Wraps a title-less Dialog that shows a list of apps with exit and uninstall buttons. setServers
 * stores the ResolveInfo list and installs a new adapter and item-click listener. Both of these
 * read context and servers from this object through its package-private fields. Both buttons only
 * dismiss the dialog; a tap on a row goes to UninstallItemClickListener.
 */
package com.free.vpn.proxy.shortcut.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.snap.vpn.free.proxy.R;

import java.util.List;

public class UninstallDialog implements View.OnClickListener {

	Context context;
	List<ResolveInfo> servers;

	Dialog dialog;

	Button exitButton;
	Button uninstallButton;
	DialogUninstallListView appList;

	public UninstallDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_uninstall);
		// The views come from the content view, so setContentView must run first or these lookups
		// find nothing.
		appList = (DialogUninstallListView) dialog.findViewById(R.id.dialog_list);
		exitButton = (Button) dialog.findViewById(R.id.exit_btn);
		uninstallButton = (Button) dialog.findViewById(R.id.uninstall_btn);
		exitButton.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setServers(List<ResolveInfo> servers) {
		this.servers = servers;
		appList.setAdapter(new UninstallAdapter(this));
		appList.setOnItemClickListener(new UninstallItemClickListener(this));
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.exit_btn:
				dismiss();
				break;

			case R.id.uninstall_btn:
				dismiss();
				break;
		}
	}
}
