/*
 * Presenter between a server-list view and the VPN engine's monitor. loadServers clears the view
 * and starts the monitor, and pause and dismissProgress pause and resume it. The engine's
 * StatusView callbacks pass server maps and errors back to the view. release stops and releases
 * this monitor, then has the manager release its monitors.
 */
package com.free.vpn.proxy.shortcut.b.a;

import android.content.Context;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.view.ServerListCallback;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.view.StatusView;

import java.util.Map;

public class ServicePresenter implements StatusView {
    private Context context = null;
    private ServerListCallback view;
    private VpnManager vpnManager;

    public ServicePresenter(ServerListCallback view) {
        // Uses the application context, so the presenter holds no reference to an activity; this
        // needs BaseApplication.onCreate to have run.
        context = BaseApplication.getInstance().getApplicationContext();
        this.view = view;
        vpnManager = VpnManager.getInstance(context);
    }

    public void loadServers() {
        // The view is emptied before monitoring starts, so it shows nothing until showServers or
        // showErrorWithServers delivers a map.
        view.onEmpty();
        vpnManager.getMonitor(this).start();
    }

    public void pause() {
        vpnManager.getMonitor(this).pause();
    }

    @Override
    public void dismissProgress() {
        // The list is emptied again before monitoring resumes.
        view.onEmpty();
        vpnManager.getMonitor(this).resume();
    }

    @Override
    public void showError(String error) {
        // Errors are passed to the view's onRegionChanged as the message string.
        view.onRegionChanged(error);
    }

    public boolean isConnected() {
        // Reports whether the monitor is currently monitoring.
        return vpnManager.getMonitor(this).isMonitoring();
    }

    public void saveConfig(ServerRegion region, boolean status) {
        // Passes a region and a status flag to the monitor's update.
        vpnManager.getMonitor(this).update(region, status);
    }

    @Override
    public void showServers(Map<String, ServerRegion> result) {
        view.onServersLoaded(result);
    }

    @Override
    public void showErrorWithServers(String error, Map<String, ServerRegion> oldResult) {
        // On error, the view receives both the message and the previous server map.
        view.onServersUpdated(error, oldResult);
    }

    @Override
    public Context getContext() {
        return context.getApplicationContext();
    }

    @Override
    public void onRelease() {
        view.onLoading();
    }

    /**
     * Release the all instance opened
     */
    public void release() {
        // The monitor is stopped before it is released, and the manager-wide releaseMonitors runs
        // last.
        vpnManager.getMonitor(this).stop();
        vpnManager.getMonitor(this).release();

        vpnManager.releaseMonitors();
    }

    public void cleanup() {
    }
}
