package com.zalvilor.commonlibrary.utils.events;

/**
 * EventBus message telling the VPN engines' state: the state code, the engine that sent it (set
 * with {@link #setTag}) and, for a disconnect, the reason.
 */
public class StateEvent {

    public int state;
    public String engine;
    public String reason;

    public StateEvent(int state) {
        this.state = state;
    }

    public StateEvent(int state, String reason) {
        this.state = state;
        this.reason = reason;
    }

    /**
     * Returns this event, so the tag can be set in the same expression that posts it.
     */
    public StateEvent setTag(String engine) {
        this.engine = engine;
        return this;
    }
}
