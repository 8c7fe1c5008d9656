/*
 * Marks a failed ad response for a space key; it is always queued and never posted at once.
 */
package com.zalvilor.ownadsdk.event;

public final class AdReturnFailEvent extends AdEvent {

    public AdReturnFailEvent(int spaceKey) {
        this.eventName = "AD_RETURN_FAIL";
        this.spaceKey = spaceKey;
    }

    @Override
    public final boolean isRealtime() {
        return false;
    }
}
