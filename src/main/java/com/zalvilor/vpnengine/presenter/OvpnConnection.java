/*
 * Drives OpenVPN connections for a ConnectView. connect sets state 6, then either reloads the
 * server list through VpnManager and waits for a CheckEvent, or starts the service at once.
 * onEvent turns StateEvents into view calls and StatsReporter reports. Before each disconnect
 * report, reportConnectStats fills connectionInfo from the OpenVpnState counters and the process
 * log. connectStartTime is set by connect and set again on state 2, so a disconnect reports the
 * session's length rather than the time spent connecting.
 */
package com.zalvilor.vpnengine.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mopub.mraid2.OpenVpnProcessThread;
import com.valdetor.lib.OpenVpnManager;
import com.valdetor.lib.event.CheckEvent;
import com.valdetor.lib.openvpn.OpenVpnState;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.vpnengine.R;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.control.VpnController;
import com.zalvilor.vpnengine.report.StatsReporter;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.tracking.EventTracker;
import com.zalvilor.vpnengine.view.ConnectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The OpenVPN twin of ConnectPresenter: starts and stops the OpenVPN service through
 * OpenVpnManager and turns its StateEvents (tagged "OPEN", or untagged from the service) into
 * ConnectView calls and reports. Registers itself on the default EventBus until unregisterBus.
 */
public class OvpnConnection implements VpnController {

    /** 6 while a connect waits for the server list, else the last StateEvent.state. */
    private int state = 0;

    /**
     * Set by connect and set again on state 2; disconnect durations are measured from the later of
     * the two.
     */
    private long connectStartTime = 0;

    private Context context = null;

    private ConnectionInfo connectionInfo = null;

    private OpenVpnManager client = null;

    private StatsReporter statsReporter = null;

    private ConnectView view = null;

    private VpnManager engine = null;

    public OvpnConnection(ConnectView view) {
        context = view.getContext().getApplicationContext();
        engine = VpnManager.getInstance(context);
        this.view = view;
        statsReporter = StatsReporter.getInstance(context);
        client = OpenVpnManager.getInstance(context);
        connectionInfo = new ConnectionInfo();
        // From here onEvent and onServerCheck receive events on the main thread until
        // unregisterBus is called.
        EventBus.getDefault().register(this);
    }

    /**
     * Only fills connectionInfo; the caller then sends the report.
     */
    private void reportConnectStats(long time) {
        connectionInfo.setDuration(time);
        connectionInfo.setInBytes(OpenVpnState.getInBytes());
        connectionInfo.setOutBytes(OpenVpnState.getOutBytes());
        connectionInfo.setDetails(OpenVpnProcessThread.getLogBuffer());
        connectionInfo.setEngine(VpnType.TYPE_OVPN.toString());
    }

    @Override
    public void connect() {
        connectStartTime = System.currentTimeMillis();
        // State 6 lets onServerCheck act; a CheckEvent arriving in any other state is ignored.
        state = 6;
        // A stale server list is loaded first; its CheckEvent(101) then starts the service.
        if (engine.isStarted()) {
            engine.connect();
        } else {
            client.startVpnService();
        }
    }

    @Override
    public void disconnect(String mode) {
        client.stopVpn();
        view.onVpnStopped();
        long time = System.currentTimeMillis() - connectStartTime;
        reportConnectStats(time);
        statsReporter.reportDisconnect(mode, time);
    }

    @Override
    public void abort() {
        // State 5 makes onServerCheck ignore a CheckEvent that arrives after the abort.
        state = 5;
        engine.checkDevice();
        client.stopVpn();
        // Only the log is recorded for a failed connect; duration and traffic keep their values
        // from the last session.
        connectionInfo.setDetails(OpenVpnProcessThread.getLogBuffer());
        statsReporter.reportConnectFailed();
    }

    @Override
    public boolean isConnected() {
        // Reads VpnManager's running state, not the OpenVPN client's.
        return engine.isRunning();
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ServerRegion getCurrentServer() {
        return engine.getCurrentServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        // An event tagged by another engine, such as "SS" from ShadowService, is dropped. An empty
        // or null tag passes, since the OpenVPN service posts untagged events.
        if (!TextUtils.isEmpty(event.engine) && !event.engine.equalsIgnoreCase(VpnType.TYPE_OVPN.toString())) {
            return;
        }
        switch (event.state) {
            case 2:
                view.onConnected();
                Bundle bundle = new Bundle();
                // time is the delay from connect() to now. connectStartTime is then reset so that
                // later disconnect reports give the session length.
                bundle.putLong("time", System.currentTimeMillis() - connectStartTime);
                statsReporter.reportSuccess(bundle);
                connectStartTime = System.currentTimeMillis();
                state = event.state;
                break;

            case 4:
                // Network lost or permission revoked: the OpenVPN process is still running.
                if (isConnected()) {
                    client.stopVpn();
                }
                // Same report as disconnect, except that the reason comes from the event.
                long time = System.currentTimeMillis() - connectStartTime;
                reportConnectStats(time);
                statsReporter.reportDisconnect(event.reason, time);
                view.onVpnStopped();
                state = event.state;
                break;

            case 5:
                // Only the state is recorded; reports are left to disconnect and abort.
                state = event.state;
                break;

            case 7:
                // state is not changed here, so a pending connect stays at 6.
                view.showError("Start service fail");
                break;

            case 3:
                // A live session is closed and reported first, with reason "reconnect disconnect",
                // before the view is told to reconnect.
                if (isConnected()) {
                    statsReporter.reportRegion();
                    disconnect("reconnect disconnect");
                }
                view.onReconnect();
                state = event.state;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerCheck(CheckEvent event) {
        if (state != 6) {
            return;
        }
        // 101 means the reloaded list is ready, so the service starts now. 104, 105 and 102 show
        // their error, and other values are ignored. state stays 6 in every branch, so a later
        // CheckEvent can still act.
        if (event.value == 101) {
            client.startVpnService();
        } else if (event.value == 104) {
            view.showError(context.getString(R.string.tip_no_network));
        } else if (event.value == 105) {
            view.showError(context.getString(R.string.tip_ser_full));
        } else if (event.value == 102) {
            view.showError(context.getString(R.string.tip_unknown_error));
        }
    }

    @Override
    public void reset() {
        // Clears only the collected connect parameters; the connection itself is untouched.
        EventTracker.getInstance(context).flush();
    }
}
