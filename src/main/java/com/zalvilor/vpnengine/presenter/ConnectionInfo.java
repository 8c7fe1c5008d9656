package com.zalvilor.vpnengine.presenter;

/**
 * What one VPN session moved and how long it lasted, filled by the connect presenter of the
 * current protocol and read by StatsReporter when the session is reported.
 */
public class ConnectionInfo {
    private long duration = 0;
    private long inBytes = 0;
    private long outBytes = 0;
    /**
     * Starts empty, but setDetails can replace it with any builder, null included.
     */
    private StringBuilder details = new StringBuilder();
    private String engine = null;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInBytes(long inBytes) {
        this.inBytes = inBytes;
    }

    public void setOutBytes(long outBytes) {
        this.outBytes = outBytes;
    }

    public long getInBytes() {
        return inBytes;
    }

    public long getOutBytes() {
        return outBytes;
    }

    public void setDetails(StringBuilder details) {
        this.details = details;
    }

    /**
     * Hands out the held builder itself, not a copy.
     */
    public StringBuilder getDetails() {
        return details;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }
}
