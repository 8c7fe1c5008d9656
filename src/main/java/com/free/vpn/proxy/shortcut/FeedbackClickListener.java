/*
 * Returns from the feedback screen to the main screen on tap.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openMainActivity();
    }
}
