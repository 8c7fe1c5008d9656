/*
 * Base record of an ad unit id, app key, platform type and priority, with plain accessors.
 * ThirdPartyAdSlot overrides the id, key and type accessors with its own fields, so for slots
 * these base fields stay unset.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

/**
 * 题目：广告ID的基本信息
 */
public class AdUnitBase {
    private String unitId;
    private String appKey;

    /**
     * 平台枚举类型
     */
    private int platformType;
    /**
     * 优先级
     */
    private int priority;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String adId) {
        this.unitId = adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPriority() {
        return priority;
    }

}
