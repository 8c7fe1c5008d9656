package com.valdetor.lib.event;

/**
 * Posted when the config for a picked region could not be written.
 */
public class ConnectResultEvent {
    /**
     * Carries whatever code the poster passes; this class gives it no meaning.
     */
    public int value;

    public ConnectResultEvent(int value) {
        this.value = value;
    }
}
