/*
 * Prepares the Shadowsocks side on a background thread and then posts a ServiceEvent. VpnManager's
 * subscriber starts the connect service when it receives code 1.
 */
package com.zalvilor.vpnengine;

import com.zalvilor.shadowsockslib.ShadowsocksUtil;
import com.zalvilor.vpnengine.event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;

class StopThread extends Thread {

    final VpnManager manager;

    StopThread(VpnManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public void run() {

        ShadowsocksUtil.prepare(manager.context);
        EventBus.getDefault().post(new ServiceEvent(1));

        // Clearing the shared field lets the next stopInBackground build a new thread, because a
        // finished Thread cannot be started again.
        manager.stopThread = null;
    }
}
