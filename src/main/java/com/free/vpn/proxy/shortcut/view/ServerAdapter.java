/*
 * Shows the server regions held by a ServerActivity, calling getServerList() on every call so the
 * count and rows follow that list. Five signal icons are loaded once and indexed by a region's
 * signal level, so levels must lie in 0 to 4. Row 0 is special: its signal icon comes from the
 * region in row 1, or level 4 when there is no row 1. When row 0's name equals the fastest-server
 * text, the rtt view shows the auto label. release empties the list and lets go of the activity.
 */
package com.free.vpn.proxy.shortcut.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.ServerActivity;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.snap.vpn.free.proxy.R;

/**
 * The servers list adapter 
 *
 */
public class ServerAdapter extends BaseAdapter {

	private ServerActivity activity;

	/**
	 * The index equals the signal level, 0 through 4.
	 */
	private Drawable[] signalDrawables = new Drawable[5];
	// ---------------------------------------------------------------------------------------------
	public ServerAdapter(ServerActivity activity) {
		this.activity = activity;

		signalDrawables[0] = activity.getResources().getDrawable(R.drawable.server_signal_0);
		signalDrawables[1] = activity.getResources().getDrawable(R.drawable.server_signal_1);
		signalDrawables[2] = activity.getResources().getDrawable(R.drawable.server_signal_2);
		signalDrawables[3] = activity.getResources().getDrawable(R.drawable.server_signal_3);
		signalDrawables[4] = activity.getResources().getDrawable(R.drawable.server_signal_4);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public int getCount() {
		return activity.getServerList().size();
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public Object getItem(int position) {
		return activity.getServerList().get(position);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public long getItemId(int position) {
		return position;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServerViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.server_item, null, false);
			holder = new ServerViewHolder();
			holder.regionName = (TextView) convertView.findViewById(R.id.item_regionName);
			holder.rtt = (TextView) convertView.findViewById(R.id.item_rtt);
			holder.regionFlag = (ImageView) convertView.findViewById(R.id.item_regionFlag);
			holder.regionSignal = (ImageView) convertView.findViewById(R.id.item_regionSignal);
			convertView.setTag(holder);
		} else {
			holder = (ServerViewHolder) convertView.getTag();
		}

		final ServerRegion region = activity.getServerList().get(position);
		final String name = region.getDisplayName();

		holder.regionName.setText(name);
		// A null flag leaves the image view as it was.
		if (region.getFlag(activity.getApplicationContext()) != null) {
			holder.regionFlag.setImageDrawable(region.getFlag(activity.getApplicationContext()));
		}

		if (position == 0) {


			ServerRegion topRegion = null;
			if (activity.getServerList().size() > 1) {
				topRegion = activity.getServerList().get(1);
			}

			// Example: with regions [fastest, A at level 2], row 0 shows the level-2 icon; with
			// only [fastest], it shows level 4.
			holder.regionSignal.setImageDrawable(signalDrawables[topRegion != null ? topRegion.getSignalLevel() : 4]);

			if (activity.getString(R.string.server_fastest_text).equals(name)) {
				holder.rtt.setText(R.string.server_list_auto);
				holder.rtt.setVisibility(View.VISIBLE);
			}

		} else {
			holder.regionSignal.setImageDrawable(signalDrawables[region.getSignalLevel()]);
			// Rows other than 0 always hide the rtt view.
			holder.rtt.setVisibility(View.GONE);
		}

		return convertView;
	}

	// ---------------------------------------------------------------------------------------------
	public void release() {

		for (Drawable d : signalDrawables) {
			d = null;
		}
		// After this the adapter holds no drawables or activity, so it must not be asked for rows
		// again.
		signalDrawables = null;
		// Clears the list returned by getServerList() before letting go of the activity.
		activity.getServerList().clear();
		activity = null;
	}
}
