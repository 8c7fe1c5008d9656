/*
 * Click event carrying the ad's identifiers and bid data. Because it is realtime, EventDispatcher
 * posts it at once, and stores it only when offline or when the post fails.
 */
package com.zalvilor.ownadsdk.event;

public final class AdClickEvent extends AdEvent {

    public AdClickEvent(int spaceKey, int adGroupId, int adId, int uid, int adSetId, int appShowType, String tk, double bid, String bidType, String pkgName, String landingPage) {
        this.eventName = "AD_CLICK";
        this.spaceKey = spaceKey;
        this.adGroupId = adGroupId;
        this.adId = adId;
        this.uid = uid;
        this.adSetId = adSetId;
        this.appShowType = appShowType;
        this.tk = tk;
        this.bid = bid;
        this.bidType = bidType;
        this.pkgName = pkgName;
        this.landingPage = landingPage;
    }

    @Override
    public final boolean isRealtime() {
        return true;
    }
}
