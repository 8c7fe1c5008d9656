package com.free.vpn.proxy.shortcut.model;

/**
 * Progress of one download speed check: bytes expected and read so far, the speed in kb/s, and
 * whether the check ran out of time (timeoutMillis is -2 when the download failed).
 */
public class SpeedInfo {
    public long total;
    public long now;
    public long speed;
    public boolean timedOut;
    /**
     * -2 means the download failed; check for it before reading the value as a time.
     */
    public long timeoutMillis;
}
