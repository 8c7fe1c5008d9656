/*
 * Reacts to Wi-Fi state and connectivity broadcasts. It reads the current network type once per
 * broadcast, cancels notification 101 whenever that type is empty, and hands the type to the
 * NetworkMonitor singleton. On connectivity changes it compares the type, or the Wi-Fi name, with
 * the last values kept in ConnectionHelper. When they differ it posts notification 201, then
 * stores the new values for the next comparison.
 */
package com.free.vpn.proxy.shortcut.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.b.a.NetworkMonitor;
import com.free.vpn.proxy.shortcut.intent.ActivityHelper;
import com.free.vpn.proxy.shortcut.intent.NotificationHelper;
import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.Logger;
import com.snap.vpn.free.proxy.R;

public class NetworkStateChangedReceiver extends BroadcastReceiver {
    private final String logTag = "NetworkStateChangedReceiver|jdoe";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(logTag, "NetworkStateChangedReceiver - onReceive - intent = " + intent);
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        final String netType = NetUtils.getNetType(context);

        if (TextUtils.isEmpty(netType)) {
            NotificationHelper.cancelNotification(context, 101);
        }

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            Logger.d(logTag, "receiver WIFI_STATE_CHANGED_ACTION");

            // The default 0 is WIFI_STATE_DISABLING, so a missing extra updates nothing, just like
            // the transitional states.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                case WifiManager.WIFI_STATE_DISABLED:
                    NetworkMonitor.getInstance().updateNetType(netType);
                    break;

            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger.d(logTag, "receiver CONNECTIVITY_ACTION: netType = " + netType);

            NetworkMonitor.getInstance().updateNetType(netType);

            // Returning after the monitor update keeps the stored type and name from before the
            // loss, so the next connection is compared with that network.
            if (TextUtils.isEmpty(netType)) {
                return;
            }


            if ("WIFI".equalsIgnoreCase(netType)) {

                // The name check ignores case: if the stored name is "HomeNet" and the current one
                // is "Cafe", notification 201 is posted and then "Cafe" is stored.
                if (!ConnectionHelper.getInstance(context.getApplicationContext()).getLastWifiName().equalsIgnoreCase(NetUtils.getWifiName(context))) {
                    ActivityHelper.showEmptyNotification(context, 201, context.getString(R.string.vpn_notify_net_changed_title),
                            context.getString(R.string.vpn_notify_net_changed_content));
                }
                ConnectionHelper.getInstance(context.getApplicationContext()).setLastNetType("WIFI");
                ConnectionHelper.getInstance(context.getApplicationContext()).setLastWifiName(NetUtils.getWifiName(BaseApplication.getInstance()));

            } else {

                // The literal "MOBILE" and an empty name are stored only on a change; the empty
                // name makes the next Wi-Fi connection count as new.
                if (!ConnectionHelper.getInstance(context.getApplicationContext()).getLastNetType().equalsIgnoreCase(netType)) {
                    ActivityHelper.showEmptyNotification(context, 201, context.getString(R.string.vpn_notify_net_changed_title),
                            context.getString(R.string.vpn_notify_net_changed_content));
                    ConnectionHelper.getInstance(context.getApplicationContext()).setLastNetType("MOBILE");
                    ConnectionHelper.getInstance(context.getApplicationContext()).setLastWifiName("");
                }

            }
        }
    }
}
