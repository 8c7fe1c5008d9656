/*
 * Handles a failed VPN connection by stopping the VPN, offering a diagnosis dialog and toasting
 * the error text.
 */
package com.free.vpn.proxy.shortcut;

import android.text.TextUtils;
import android.widget.Toast;

import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.snap.vpn.free.proxy.R;

class MainConnectFailedTask implements Runnable {
    final MainActivity activity;
    final String errorText;

    MainConnectFailedTask(MainActivity activity, String errorText) {
        this.activity = activity;
        this.errorText = errorText;
    }

    @Override
    public void run() {
        this.activity.logDebug("onFailed");
        // The stop task is run directly on this thread rather than posted, so the stop work
        // happens before the dialog appears.
        new VpnStopRunnable(this.activity).run();

        // The literal ad unit id is never empty, so whether ads are allowed alone picks the
        // branch.
        if (ConnectionHelper.getInstance(this.activity.getApplicationContext()).isAdAllowed() && !TextUtils.isEmpty("YOUR_AD_UNIT_ID")) {
            this.activity.dialogAd.setAdUnitId("YOUR_AD_UNIT_ID");
            String message = this.activity.getString(R.string.new_vpn_btn);
            // Both branches show the same dialog and differ only in whether dialogAd is passed.
            this.activity.showDialog(R.string.diagnosis_dialog, R.string.vpn_dialog_negative_diagnosis, message, this.activity.dialogAd);
        } else {
            this.activity.showDialog(R.string.diagnosis_dialog, R.string.vpn_dialog_negative_diagnosis, this.activity.getString(R.string.new_vpn_btn), null);
        }
        // The toast uses the application context and the error text given at construction.
        Toast.makeText(this.activity.getApplicationContext(), this.errorText, Toast.LENGTH_SHORT).show();
    }
}
