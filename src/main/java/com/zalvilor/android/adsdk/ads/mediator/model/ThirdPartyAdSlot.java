/*
 * Config for one third-party ad slot inside an AdIdGroup. It carries platform type, unit id, app
 * key, priority, port type, cache validity, retry count, timeout, display name and the owning
 * group's tag. It redeclares the id, key and type fields and overrides their accessors, so these
 * values live here and not in AdUnitBase. The parser fills it from one JSON slot record, and its
 * ordering puts lower slotPriority first.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

/**
 * 题目：第三方广告位
 */
public class ThirdPartyAdSlot extends AdUnitBase implements Comparable {
    private String unitId;
    private String appKey;

    /**
     * 广告平台定义在HawkAdPlatform中的平台id
     */
    private int platformType;
    /**
     * 同一槽位中，数值越小，优先级越大
     */
    private int slotPriority;
    /**
     * 平台的fuseType
     */
    private int portType;
    /**
     * 作用：广告的缓存有效时间
     */
    private long validTime = -10;

    /**
     * Defaults to 3, but the config parser sets 0 on each slot it builds.
     */
    private int retryCount = 3;

    /**
     * 作用：超时时间
     */
    private long timeOut;

    /**
     * 广告平台名称
     */
    private String displayName;

    private String slotTag;

    @Override
    public int compareTo(Object another) {
        return comparePriority((ThirdPartyAdSlot) another);
    }

    @Override
    public String getUnitId() {
        // Null becomes an empty string, so slots without a unit id share one key in AdIdGroup and
        // replace each other.
        return (unitId != null ? unitId : "");
    }

    /**
     * 第三方平台的广告位 id
     */
    public String getPlacementId() {
        return getUnitId();
    }

    @Override
    public void setUnitId(String adId) {
        this.unitId = adId;
    }

    @Override
    public String getAppKey() {
        return (appKey != null ? appKey : "");
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getSlotPriority() {
        return slotPriority;
    }

    public void setSlotPriority(int priority) {
        this.slotPriority = priority;
    }

    @Override
    public int getPlatformType() {
        return platformType;
    }

    @Override
    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public long getValidTime() {
        return validTime;
    }

    /**
     * @param validTime 秒，保存为毫秒
     */
    public void setValidTime(long validTime) {
        // E.g. 60 seconds becomes 60000; until this is called the field holds -10.
        this.validTime = validTime * 1000;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getSlotTag() {
        return slotTag;
    }

    public void setSlotTag(String slotTag) {
        this.slotTag = slotTag;
    }

    public int comparePriority(ThirdPartyAdSlot other) {
        // Returns 0 only for the same object, and -1 when this slotPriority is smaller. Every
        // other case gives 1, including equal priorities and a null argument.
        if (this == other) return 0;
        if (other != null && this.slotPriority < other.slotPriority) {
            return -1;
        }
        return 1;
    }

     public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public String toString() {
        return "第三方广告位{" +
                "unitId='" + unitId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", priority=" + slotPriority +
                ", portType=" + portType +
                ", platformType=" + platformType +
                ", validTime=" + validTime + "" +
                retryCount +
                ", timeOut=" + timeOut +
                ", mName='" + displayName + '\'' +
                '}';
    }
}
