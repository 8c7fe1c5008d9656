/*
 * Click listener that finishes the AdFullScreenActivity it was built with; that screen uses it for
 * its toolbar navigation arrow.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.view.View;

class AdFullScreenCloseListener implements View.OnClickListener{
    final AdFullScreenActivity activity;

    AdFullScreenCloseListener(AdFullScreenActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
