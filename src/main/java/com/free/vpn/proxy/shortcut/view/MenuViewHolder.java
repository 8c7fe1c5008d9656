/*
 * Caches a menu row's icon, label and ad-marker views as its tag.
 */
package com.free.vpn.proxy.shortcut.view;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
	ImageView icon;
	TextView text;
	ImageView adIcon;
}
