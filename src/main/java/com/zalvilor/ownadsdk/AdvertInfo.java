/*
 * Carries the conditions of one ad request: app code, slot code and ad count, with setters that
 * return this so calls chain. NativeRequest.loadAd saves the app code to preferences, passes the
 * object to JsonUtil for the request body and reports the slot and count.
 */
package com.zalvilor.ownadsdk;

/**
 * 广告申请实体类
 */


public class AdvertInfo {
    private int adCount = 1;
    private String appCode = "demoapp";
    /**
     * Should hold decimal digits; NativeRequest.loadAd reports slot 0 when it is empty or does not
     * parse as an int.
     */
    private String spaceCode = "152";

    public AdvertInfo() {
    }

    public AdvertInfo(String appCode, String spaceCode, int adCount) {
        super();
        this.adCount = adCount;
        this.appCode = appCode;
        this.spaceCode = spaceCode;
    }

    public AdvertInfo setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdvertInfo setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public AdvertInfo setSpaceCode(String spaceCode) {
        this.spaceCode = spaceCode;
        return this;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

}
