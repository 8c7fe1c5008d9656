/*
 * Closes the in-app browser activity on tap.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class BrowserCloseClickListener implements View.OnClickListener {
    final InnerBrowserActivity activity;

    BrowserCloseClickListener(InnerBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing the activity removes the browser screen, so the user returns to the previous
        // screen.
        this.activity.finish();
    }
}
