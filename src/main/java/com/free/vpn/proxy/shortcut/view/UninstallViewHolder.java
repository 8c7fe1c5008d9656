/*
 * Caches an app row's label and icon views as its tag.
 */
package com.free.vpn.proxy.shortcut.view;

import android.widget.ImageView;
import android.widget.TextView;

class UninstallViewHolder {
	TextView appName;
	ImageView appIcon;
}
