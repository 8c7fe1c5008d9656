/*
 * Handles taps on the main navigation drawer's menu. The drawer closes first, then the tapped
 * item's icon resource chooses the action and the event name logged. Each matched action opens a
 * screen, page or share flow through IntentHelper, except the server item, which calls the
 * activity's server list. An icon with no matching case and a position outside menuItems do
 * nothing beyond closing the drawer.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;
import android.widget.AdapterView;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.free.vpn.proxy.shortcut.model.NavMenuItem;
import com.snap.vpn.free.proxy.R;

class MainDrawerItemListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainDrawerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes before any action, even when the position is invalid.
        this.activity.drawerLayout.closeDrawers();

        // The bounds check keeps get() from throwing for a position past the end of menuItems.
        if (position < this.activity.menuItems.size()) {
            // Items are told apart by their icon, not by position, so reordering menuItems keeps
            // each action tied to its icon.
            switch (((NavMenuItem) this.activity.menuItems.get(position)).getIcon()) {
                case R.drawable.ic_lightning:
                    // The lightning icon opens the settings screen and logs it as setting_click.
                    IntentHelper.openSettings();
                    this.activity.eventLogger.logEvent("setting_click", null);
                    break;
                case R.drawable.ic_rate:
                    IntentHelper.openGooglePlay();
                    this.activity.eventLogger.logEvent("rate_click", null);
                    break;
                case R.drawable.ic_feedback:
                    IntentHelper.openFeedback();
                    this.activity.eventLogger.logEvent("feedback_click", null);
                    break;
                case R.drawable.ic_about:
                    IntentHelper.openAbout();
                    this.activity.eventLogger.logEvent("about_click", null);
                    break;
                case R.drawable.ic_facebook:
                    IntentHelper.openFacebookPage(this.activity);
                    this.activity.eventLogger.logEvent("facebook_click", null);
                    break;
                case R.drawable.ic_share:
                    IntentHelper.shareApp(this.activity);
                    this.activity.eventLogger.logEvent("share_click", null);
                    break;
                case R.drawable.ic_privacy:
                    // The privacy item opens the same policy address and title as the About
                    // screen's privacy link.
                    IntentHelper.openInnerBrowser(this.activity.getString(R.string.privacy_policy_url), this.activity.getString(R.string.privacy_policy));
                    this.activity.eventLogger.logEvent("private_click", null);
                    break;
                case R.drawable.ic_faq:
                    IntentHelper.openFaq();
                    this.activity.eventLogger.logEvent("faq_click", null);
                    break;
                case R.drawable.ic_vpn_server:
                    // The server list is opened through the activity rather than IntentHelper.
                    this.activity.openServerList();
                    this.activity.eventLogger.logEvent("vpn_server_click", null);
            }
        }
    }
}
