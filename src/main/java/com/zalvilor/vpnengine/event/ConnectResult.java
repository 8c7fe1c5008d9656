package com.zalvilor.vpnengine.event;

/**
 * Outcome of the post-connect check, posted on EventBus and reported by StatsReporter.
 */
public class ConnectResult {
    public String serverAddress;
    public String vpnType;
    public String state;
    public long cost;
}
