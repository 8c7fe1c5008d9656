/*
 * Impression event carrying the shown ad's identifiers and bid data. Being realtime, it is posted
 * at once when the network is connected, and it goes to EventRepo storage when offline or when the
 * post fails.
 */
package com.zalvilor.ownadsdk.event;

public final class AdShowEvent extends AdEvent {

    public AdShowEvent(int spaceKey, int adGroupId, int adId, int uid, int adSetId, int appShowType, String tk, double bid, String bidType, String pkgName, String landingPage) {
        this.eventName = "AD_SHOW";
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
