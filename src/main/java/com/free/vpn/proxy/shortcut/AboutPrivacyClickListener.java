/*
 * Opens the privacy policy page in the in-app browser when the view it is attached to is tapped.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.snap.vpn.free.proxy.R;

class AboutPrivacyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both the page address and its title come from string resources read through the
        // activity, so the link and heading follow the app's localized resources.
        IntentHelper.openInnerBrowser(this.activity.getString(R.string.privacy_policy_url), this.activity.getString(R.string.privacy_policy));
    }
}
