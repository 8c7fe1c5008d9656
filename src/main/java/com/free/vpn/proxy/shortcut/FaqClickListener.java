/*
 * Returns from the FAQ screen to the main screen on tap.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class FaqClickListener implements View.OnClickListener {
    final FAQActivity activity;

    FaqClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openMainActivity();
    }
}
