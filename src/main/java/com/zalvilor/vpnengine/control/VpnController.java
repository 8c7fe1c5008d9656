/*
 * Contract for one protocol's connection, returned by VpnManager.getController for either
 * protocol.
 */
package com.zalvilor.vpnengine.control;

import com.zalvilor.vpnengine.server.ServerRegion;

/**
 * 用来管理一个连接的模版
 */

public interface VpnController {
    void connect();
    void abort();
    void reset();
    boolean isConnected();
    void disconnect(String mode);
    ServerRegion getCurrentServer();
}
