package com.zalvilor.vpnengine.event;

/**
 * Asks VpnManager to start the connect service (1) or the background stop (2).
 */
public class ServiceEvent {
    public int code;

    public ServiceEvent(int code) {
        this.code = code;
    }
}
