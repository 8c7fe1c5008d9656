/*
 * Click listener that finishes the ConnectInfoActivity it was built with; that screen uses it for
 * its toolbar navigation arrow.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.view.View;

class ConnectInfoCloseListener implements View.OnClickListener{
    final ConnectInfoActivity activity;

    ConnectInfoCloseListener(ConnectInfoActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
