/*
 * Starts the VPN connection flow once a network is available, asking the system for VPN permission
 * when needed.
 */
package com.free.vpn.proxy.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.widget.Toast;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.snap.vpn.free.proxy.R;

class VpnPermissionTask implements Runnable {
    final MainActivity activity;

    VpnPermissionTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no network only a toast is shown, and no permission request is made.
        if (!NetUtils.isNetworkAvailable(this.activity.getBaseContext())) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.tip_no_network, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Ask for the VPN permission, or continue directly when it is already granted
                Intent intent = VpnService.prepare(this.activity.getApplicationContext());
                // VpnService.prepare returns null when permission is already granted, and
                // otherwise an intent for the system consent screen.
                if (intent != null) {
                    this.activity.startActivityForResult(intent, 70);
                } else {
                    // The granted case calls onActivityResult directly with request code 70 and
                    // RESULT_OK, so both paths continue through the same result handling.
                    this.activity.onActivityResult(70, Activity.RESULT_OK, null);
                }
            } catch (Exception e) {
                // An exception from prepare or from starting the consent screen is only printed,
                // and the flow stops there.
                e.printStackTrace();
            }
        }
    }
}
