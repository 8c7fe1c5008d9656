/*
 * Lists the apps in the owning UninstallDialog's servers list, showing each entry's icon and label
 * loaded from the package manager. It reads owner.servers on every call, so
 * UninstallDialog.setServers must supply the list before the list view asks for rows. Child views
 * are cached in an UninstallViewHolder set as the row tag.
 */
package com.free.vpn.proxy.shortcut.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.snap.vpn.free.proxy.R;

class UninstallAdapter extends BaseAdapter {

	final UninstallDialog owner;

	UninstallAdapter(UninstallDialog dialog) {
		owner = dialog;
	}

	@Override
	public int getCount() {
		return owner.servers.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.servers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UninstallViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(owner.context).inflate(R.layout.list_uninstall_item, null, false);
			holder = new UninstallViewHolder();
			holder.appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
			holder.appName = (TextView) convertView.findViewById(R.id.item_app_name);
			convertView.setTag(holder);
		} else {
			holder = (UninstallViewHolder) convertView.getTag();
		}

		// Icon and label are loaded again on each bind, not cached.
		holder.appIcon.setImageDrawable(owner.servers.get(position).activityInfo.loadIcon(owner.context.getPackageManager()));
		holder.appName.setText(owner.servers.get(position).activityInfo.loadLabel(owner.context.getPackageManager()));

		return convertView;
	}
}
