/*
 * Runs one connection check off the calling thread, records whether it worked and how long it
 * took, and posts the filled ConnectResult on the default EventBus. VpnManager's subscriber then
 * passes it to StatsReporter.
 */
package com.zalvilor.vpnengine;

import com.zalvilor.vpnengine.event.ConnectResult;

import org.greenrobot.eventbus.EventBus;

/***
 * 连接测试线程
 */


class ConnectionTestThread extends Thread {
    final VpnManager manager;
    final com.zalvilor.vpnengine.server.VpnManager checker;
    final ConnectResult result;

    ConnectionTestThread(VpnManager manager, com.zalvilor.vpnengine.server.VpnManager checker, ConnectResult result) {
        super();

        this.manager = manager;
        this.checker = checker;
        this.result = result;
    }

    @Override
    public void run() {
        // Wall-clock timing covers only connectWithSettings, so a start of 1000 and an end of 1350
        // give a cost of 350 ms.
        final long start = System.currentTimeMillis();
        boolean ret = checker.connectWithSettings();

        //Connect Result报告
        result.state = ret ? "success" : "fail";
        final long end = System.currentTimeMillis();
        result.cost = end - start;
        EventBus.getDefault().post(result);
    }
}
