/*
 * Reports under task type 4 whether the VPN connection looks healthy. It builds a
 * MainPresenterImpl with itself as the ConnectionCallback and reads the connection info. Signal
 * level 3 or 4 maps to status 0, and anything else maps to 3000.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;
import com.free.vpn.proxy.shortcut.b.a.MainPresenterImpl;
import com.free.vpn.proxy.shortcut.view.ConnectionCallback;
import com.zalvilor.vpnengine.server.ServerRegion;

public class VpnStatusTask extends SpeedTestTask implements ConnectionCallback {

    private ServerRegion vpnInfo = null;
    private MainPresenterImpl nodeProvider = null;
    private SpeedTestResult result = null;

    @Override
    public void run() {
        if (!getRunning()) {
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        result = new SpeedTestResult();
        nodeProvider = new MainPresenterImpl(this);
        if (nodeProvider != null) {
            vpnInfo = nodeProvider.getConnectionInfo();
        }
        // Missing connection info counts as level 0, so the task then reports 3000.
        int signalLevel = (vpnInfo != null) ? vpnInfo.getSignalLevel() : 0;
        if (signalLevel != 3 && signalLevel != 4) {
            result.setStatusCode(3000);
        } else {
            result.setStatusCode(0);
        }
        listener.onResult(4, result);
    }


    /**
     * The callback methods are empty, so connection events are ignored and only the presenter's
     * connection info is used.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onReconnect() {

    }

    @Override
    public void onConnected() {

    }


}
