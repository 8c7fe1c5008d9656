/*
 * Records a successful ad response with the returned ad's identifiers and bid data. isRealtime is
 * false, so EventDispatcher always stores it in EventRepo for the periodic batch upload.
 */
package com.zalvilor.ownadsdk.event;

public final class AdReturnSuccEvent extends AdEvent {

    public AdReturnSuccEvent(int spaceKey, int adGroupId, int adId, int uid, int adSetId, int appShowType, String tk, double bid, String bidType, String pkgName, String landingPage) {
        this.eventName = "AD_RETURN_SUCC";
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
        return false;
    }
}
