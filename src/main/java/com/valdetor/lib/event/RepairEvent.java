package com.valdetor.lib.event;

/**
 * Outcome of writing a new VPN config for the saved region; STOP_TRAFFIC keeps the OpenVPN process
 * from being restarted.
 */
public class RepairEvent {
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_NO_SERVER = 2;
    public static final int STOP_TRAFFIC = 3;

    /**
     * One of the constants above; the constructor does not check the range.
     */
    public int type;

    public RepairEvent(int type) {
        this.type = type;
    }
}
