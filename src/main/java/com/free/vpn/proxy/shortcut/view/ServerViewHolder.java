/*
 * Caches a server row's name, rtt, flag and signal views as its tag.
 */
package com.free.vpn.proxy.shortcut.view;

import android.widget.ImageView;
import android.widget.TextView;

class ServerViewHolder {
	TextView regionName;
	TextView rtt;
	ImageView regionFlag;
	ImageView regionSignal;
}
