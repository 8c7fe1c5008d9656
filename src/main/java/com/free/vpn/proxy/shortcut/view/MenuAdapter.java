/*
 * Supplies navigation menu rows from a list of NavMenuItem, using two view types: 0 for regular
 * items and 1 for dividers. Regular rows are inflated once, and their child views are cached in a
 * MenuViewHolder set as the row's tag. Dividers are inflated with no tag and never bound. getView
 * then fills in icon, text and ad marker from the item.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.model.NavMenuItem;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;

/**
 * 
 * The navigation menu adapter
 *
 */
public class MenuAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<NavMenuItem> items = null;

	// ---------------------------------------------------------------------------------------------
	public MenuAdapter(Context context, ArrayList<NavMenuItem> items) {
		this.items = items;
		this.context = context;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public int getCount() {
		return items.size();
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so the list only hands back a
		// recycled view of the same type.
		return 2;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public int getItemViewType(int position) {
		return items.get(position).isDivider() ? 1 : 0;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuViewHolder holder = null;
		// The item is read first because both inflation and binding depend on whether it is a
		// divider.
		final NavMenuItem item = items.get(position);

		if (convertView == null) {

			if (item.isDivider()) {

				// Returns at once, because a divider layout has nothing to bind and no holder.
				convertView = LayoutInflater.from(context).inflate(R.layout.snap_navigation_menu_divider, null, false);
				return convertView;

			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.snap_navigation_menu_item, null, false);

				holder = new MenuViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.snap_navigation_menu_item_icon);
				holder.text = (TextView) convertView.findViewById(R.id.snap_navigation_menu_item_text);
				holder.adIcon = (ImageView) convertView.findViewById(R.id.snap_navigation_menu_item_ad);
				convertView.setTag(holder);
			}
		} else {
			// A recycled divider has no tag, so holder is null here and the binding below is
			// skipped.
			holder = (MenuViewHolder) convertView.getTag();
		}

		// A recycled view always belongs to the same item type. The null holder check keeps divider
		// views from being bound.
		if (!item.isDivider() && holder != null) {

			final int iconId = item.getIcon();
			if (holder.icon != null) {
				holder.icon.setImageResource(iconId);
			}
			if (holder.text != null) {
				holder.text.setText(item.getText());
			}
			if (!item.isAd()) {
				holder.adIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
