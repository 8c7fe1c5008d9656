/*
 * Singleton hub that picks one of two protocols and hands out the matching controller, monitor and
 * config writer for it. Connection and monitor objects are built lazily, cached per protocol, and
 * dropped when that protocol is disconnected. The manager registers itself on the default EventBus
 * and reacts to events. A StateEvent with state 2 starts a timed connection test, and its
 * ConnectResult is forwarded to StatsReporter. A ServiceEvent with code 1 or 2 starts the server
 * connector or the background stop thread. When the network is down, connect goes through
 * StopThread, whose event in turn calls startConnectService.
 */
package com.zalvilor.vpnengine;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.shadowsockslib.ShadowService;
import com.zalvilor.vpnengine.control.ConfigWriter;
import com.zalvilor.vpnengine.control.StatusMonitor;
import com.zalvilor.vpnengine.control.VpnController;
import com.zalvilor.vpnengine.event.ConnectResult;
import com.zalvilor.vpnengine.event.ServiceEvent;
import com.zalvilor.vpnengine.presenter.ConnectPresenter;
import com.zalvilor.vpnengine.presenter.ConnectionInfo;
import com.zalvilor.vpnengine.presenter.NetworkPresenter;
import com.zalvilor.vpnengine.presenter.OvpnConfig;
import com.zalvilor.vpnengine.presenter.OvpnConnection;
import com.zalvilor.vpnengine.presenter.OvpnMonitor;
import com.zalvilor.vpnengine.presenter.SsConfig;
import com.zalvilor.vpnengine.report.StatsReporter;
import com.zalvilor.vpnengine.server.ServerConnector;
import com.zalvilor.vpnengine.server.ServerListManager;
import com.zalvilor.vpnengine.server.ServerNode;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.view.ConnectView;
import com.zalvilor.vpnengine.view.StatusView;
import com.valdetor.lib.OpenVpnManager;
import com.valdetor.lib.utils.Device;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理过程中的中间层，分发连接通知进行数据收集上报.
 * 本文是用来进行相关的连接状态通知响应.
 */
public class VpnManager {

    /**
     * Created by the first getInstance call; the Context passed to later calls is ignored.
     */
    private static VpnManager instance = null;
    /**
     * Starts as TYPE_OVPN, and every switch below falls back to the OpenVPN branch in its default
     * case.
     */
    private VpnType vpnType = null;
    /**
     * Per-protocol caches, filled on first request by the create methods and cleared by the
     * matching disconnect method.
     */
    private ConnectPresenter ssConnection = null;
    private OvpnConnection ovpnConnection = null;
    private NetworkPresenter ssMonitor = null;
    private OvpnMonitor ovpnMonitor = null;
    /**
     * Package-visible so StopThread can read it.
     */
    Context context = null;
    /**
     * Package-visible because StopThread sets it back to null when its run ends.
     */
    Thread stopThread = null;

    private VpnManager(Context context) {
        // Keeps the application context, since this singleton outlives any single caller's
        // context.
        this.context = context.getApplicationContext();
        //default vpn type
        vpnType = VpnType.TYPE_OVPN;
        // Registering here keeps the three onEvent handlers active from the first getInstance call
        // onward.
        EventBus.getDefault().register(this);
    }

    public static VpnManager getInstance(Context context) {
        if (instance == null) {
            instance = new VpnManager(context);
        }
        return instance;
    }

    public void connect() {
        if (!NetUtils.isNetworkAvailable(context)) {
            stopInBackground();
        } else {
            startConnectService();
        }
    }

    /**
     * 后台线程未运行时才启动，避免重复启动
     */
    private void stopInBackground() {
        // A thread that is still running is left alone, so repeated calls while a stop is in
        // progress start nothing new.
        if (stopThread == null) {
            stopThread = new StopThread(this);
        }

        if (!stopThread.isAlive()) {
            stopThread.start();
        }
    }

    private void startConnectService() {
        try {
            // Starts the connector only if it is not already alive; any exception from the lookup
            // or from start is swallowed, and the method returns quietly.
            if (!ServerConnector.getInstance(context).isAlive()) {
                ServerConnector.getInstance(context).start();
            }

        } catch (Exception ex) {

        }
    }

    private void testConnection() {
        ConnectResult connectResult = new ConnectResult();
        // Falls back to "-" when no server address is stored.
        connectResult.serverAddress = SettingsStore.getInstance(context).getString(SettingsStore.KEY_SERVER_ADDRESS, "-");
        // Uses VpnType.toString, so the report carries "OPEN" or "SS".
        connectResult.vpnType = getVpnType().toString();
        final com.zalvilor.vpnengine.server.VpnManager checker = com.zalvilor.vpnengine.server.VpnManager.getInstance(context);
        Thread connectionTestThread = new ConnectionTestThread(this, checker, connectResult);
        connectionTestThread.start();
    }

    public boolean isRunning() {
        boolean isRunning = false;

        switch (vpnType) {
            case TYPE_OVPN:
                isRunning = OpenVpnManager.getInstance(context).isConnected();
                break;
            case TYPE_SS:
                isRunning = ShadowService.getInstance(context).isRunning();
                break;
            default:
                isRunning = OpenVpnManager.getInstance(context).isConnected();
                break;
        }

        return isRunning;
    }

    public boolean isOpenVpn() {
        boolean ret = false;
        VpnType type = getVpnType();
        if (type == VpnType.TYPE_OVPN) {
            ret = true;
        }
        return ret;
    }

    public boolean isStarted() {
        // Returns only what ServerConnector reports from isServerListStale.
        boolean ret = ServerConnector.getInstance(context).isServerListStale();
        return ret;
    }

    /**
     * 选择某一种协议，协议改变时断开另一种协议的连接。
     */
    public void setVpnType(VpnType vpnType) {
        // Nothing happens when the type is unchanged. Otherwise the reconnect flag is set and the
        // other protocol is torn down.
        if (this.vpnType != vpnType) {
            this.vpnType = vpnType;
            ServerListManager.getInstance(context).setReconnectFlag(true);
            // vpnType is assigned first, so this check sees the new type: switching to TYPE_OVPN
            // disconnects Shadowsocks, and switching to TYPE_SS disconnects OpenVPN.
            if (isOpenVpn()) {
                disconnectShadowsocks();
            } else {
                disconnectOpenVpn();
            }
        }
    }

    public ConnectionInfo getConnectionInfo() {
        ConnectionInfo info = null;
        try {
            switch (vpnType) {
                case TYPE_OVPN:
                    info = ovpnConnection.getConnectionInfo();
                    break;
                case TYPE_SS:
                    info = ssConnection.getConnectionInfo();
                    break;
                default:
                    info = ovpnConnection.getConnectionInfo();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return info;
    }

    public VpnController getController(ConnectView connectView) {
        VpnController connection = null;

        // Returns the cached controller for the current type when one exists, so the view given on
        // later calls has no effect until that protocol is disconnected.
        switch (vpnType) {
            case TYPE_OVPN:
                connection = createOvpnConnection(connectView);
                break;
            case TYPE_SS:
                connection = createSsConnection(connectView);
                break;
            default:
                connection = createOvpnConnection(connectView);
                break;
        }

        return connection;
    }

    public ServerRegion getCurrentServer() {
        ServerRegion serverRegion = null;
        final ServerListManager serverListManager = ServerListManager.getInstance(context);
        // Returns null when no ServerListManager is available.
        if (serverListManager != null) {
            serverRegion = serverListManager.getSelectedRegion();
        }
        return serverRegion;
    }

    /**
     * 获取状态监控实例
     */
    public StatusMonitor getMonitor(StatusView controller) {
        StatusMonitor monitor = null;

        switch (vpnType) {
            case TYPE_OVPN:
                monitor = createOvpnMonitor(controller);
                break;
            case TYPE_SS:
                monitor = createSsMonitor(controller);
                break;
            default:
                monitor = createOvpnMonitor(controller);
                break;
        }

        return monitor;
    }

    public void checkDevice(){
        Device.check(context);
        // Device is checked before the reconnect flag is raised.
        ServerListManager.getInstance(context).setReconnectFlag(true);
    }

    /**
     * 停止当前连接
     */
    private void disconnectOpenVpn() {
        if (ovpnConnection != null) {
            ovpnConnection.unregisterBus();
            ovpnConnection = null;
        }

        if (ovpnMonitor != null) {
            ovpnMonitor.stop();
            // The monitor is stopped before it is reset, and the cache is then emptied so the next
            // getMonitor builds a new one.
            ovpnMonitor.reset();
            ovpnMonitor = null;
        }

        // Always asks OpenVpnManager to stop, even when nothing was cached.
        OpenVpnManager.getInstance(context).stopVpn();
    }

    private void disconnectShadowsocks() {
        if (ssConnection != null) {
            ssConnection.unregisterBus();
            ssConnection = null;
        }

        if (ssMonitor != null) {
            ssMonitor.stop();
            ssMonitor.reset();
            ssMonitor = null;
        }

        ShadowService.getInstance(context).stop();
    }

    /**
     * Unlike the disconnect methods, this stops the monitors without resetting them and leaves the
     * connections and the VPN running.
     */
    public void releaseMonitors() {
        if (ovpnMonitor != null) {
            ovpnMonitor.stop();
            ovpnMonitor = null;
        }

        if (ssMonitor != null) {
            ssMonitor.stop();
            ssMonitor = null;
        }
    }

    private OvpnConnection createOvpnConnection(ConnectView view) {
        if (ovpnConnection == null) {
            ovpnConnection = new OvpnConnection(view);
        }

        return ovpnConnection;
    }

    private ConnectPresenter createSsConnection(ConnectView view) {
        if (ssConnection == null) {
            ssConnection = new ConnectPresenter(view);
        }
        return ssConnection;
    }

    private OvpnMonitor createOvpnMonitor(StatusView view) {
        if (ovpnMonitor == null) {
            ovpnMonitor = new OvpnMonitor(view);
        }

        return ovpnMonitor;
    }

    private NetworkPresenter createSsMonitor(StatusView view) {
        if (ssMonitor == null) {
            ssMonitor = new NetworkPresenter(view);
        }
        return ssMonitor;
    }


    /**
     * Builds a new writer on every call, chosen by the current type, and caches nothing.
     */
    public ConfigWriter createConfigWriter(Context context, ServerNode ServerNode) {
        ConfigWriter writer = null;

        switch (vpnType) {
            case TYPE_OVPN:
                writer = new OvpnConfig(context, ServerNode);
                break;
            case TYPE_SS:
                writer = new SsConfig(context, ServerNode);
                break;
            default:
                writer = new OvpnConfig(context, ServerNode);
                break;
        }

        return writer;
    }


    public VpnType getVpnType() {
        return vpnType;
    }

    @Subscribe
    public void onEvent(StateEvent evt) {
        // Only state 2 triggers the timed connection test; every other state is ignored.
        if (evt.state == 2) {
            testConnection();
        }
    }

    @Subscribe
    public void onEvent(ConnectResult result) {
        // Receives the result that ConnectionTestThread posts.
        StatsReporter.getInstance(context).reportConfig(result);
    }

    @Subscribe
    public void onEvent(ServiceEvent evt){
        // Code 1 starts the connector and code 2 runs the background stop; other codes are
        // ignored.
        switch (evt.code){
            case 1:
                startConnectService();
                break;
            case 2:
                stopInBackground();
                break;
            default:
                break;
        }
    }
}
