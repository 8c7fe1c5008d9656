package com.free.vpn.proxy.shortcut.view;

// Notify the listener
// Must implement: onColorChanged
public interface ColorListener {
	// Send high light background color
	public void onColorChanged(int startColor, int centerColor, int endColor);
}
