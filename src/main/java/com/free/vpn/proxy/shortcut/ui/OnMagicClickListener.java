/*
 * A single click callback that BigMagicButton forwards its onClick to, when one is set.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.view.View;

public interface OnMagicClickListener {
    public void onClick(View v);
}
