/*
 * Writes a VPN config off the calling thread after ServerListManager.connect has picked a node and
 * saved the new region. On success it clears the SS pending flag and any reconnect request, stores
 * a connect-info string built from the node, and posts StateEvent(3). On failure it puts back the
 * region saved before connect and posts ConnectResultEvent(1).
 */
package com.zalvilor.vpnengine.server;

import android.text.TextUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.presenter.SsConfig;
import com.valdetor.lib.event.ConnectResultEvent;

class ConnectThread extends Thread {
    final ServerListManager owner;
    final ConfigWriter engine;
    /**
     * Receives the VPN type name from connect and is the last argument to the connect-info format.
     */
    final String logText;
    /**
     * Holds the region string read from settings before connect overwrote it; it is used only to
     * restore that value on failure.
     */
    final String regionName;

    ConnectThread(ServerListManager owner,
                  ConfigWriter engine,
                  String logText,
                  String regionName) {
        this.owner = owner;
        this.engine = engine;
        this.logText = logText;
        this.regionName = regionName;
    }

    @Override
    public void run() {
        if (engine.writeToFile()) {
            if (engine instanceof SsConfig) {
                ((SsConfig) engine).setPending(false);
            }
            if (owner.getReconnectFlag()) {
                owner.settings.putBoolean(SettingsStore.KEY_RECONNECT, false);
            }

            ServerNode selectedNode = engine.getVpnConfig();
            String message = String.format(Locale.US, "",
                    selectedNode.getRegion(),
                    selectedNode.getHost(), selectedNode.getPort(), selectedNode.getProto(),
                    TextUtils.isEmpty(selectedNode.getProfileName()) ? "default" : selectedNode.getProfileName(),
                    logText);
            owner.settings.putString(SettingsStore.KEY_CONNECT_INFO, message);
            EventBus.getDefault().post(new StateEvent(3));

        } else {
            owner.settings.putString(SettingsStore.KEY_REGION, regionName);
            EventBus.getDefault().post(new ConnectResultEvent(1));
        }
    }
}
