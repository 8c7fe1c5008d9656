/*
 * Lifecycle contract for the status monitors that VpnManager hands out; its disconnect path calls
 * stop and then reset.
 */
package com.zalvilor.vpnengine.control;

import com.zalvilor.vpnengine.server.ServerRegion;

/**
 * 用来管理状态监控的模版
 */

public interface StatusMonitor {
    void start();
    void pause();
    void resume();
    void stop();
    void reset();
    void release();
    void update(ServerRegion region, boolean isConnected);
    boolean isMonitoring();
}
