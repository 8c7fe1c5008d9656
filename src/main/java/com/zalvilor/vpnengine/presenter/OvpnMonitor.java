package com.zalvilor.vpnengine.presenter;

import com.valdetor.lib.OpenVpnManager;
import com.zalvilor.vpnengine.view.StatusView;

/**
 * The server-list and status presenter for OpenVPN: NetworkPresenter, with the running state read
 * from the OpenVPN client.
 */
public class OvpnMonitor extends NetworkPresenter {

    private final OpenVpnManager client;

    public OvpnMonitor(StatusView view) {
        super(view);
        client = OpenVpnManager.getInstance(view.getContext());
    }

    @Override
    public boolean isMonitoring() {
        return client.isConnected();
    }
}
