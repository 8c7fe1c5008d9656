/*
 * Cache entry wrapping one loaded native ad with the config it was loaded under: placement id,
 * space key, cache and wait times, platform name, weight, app key and fuse type. The setters for
 * the ad, placement id, space key and both times return this, so they can be chained; the other
 * setters return nothing. Equality rests on placement id alone, so two entries for the same
 * placement compare equal whatever ad they hold.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;

/**
 * 题目：缓存广告的bean
 */
public class MediatorAdUnit<T extends NativeAd3> {

    /**
     * 广告id
     */
    private String placementId;

    private String spaceKey;

    /**
     * 广告bean
     */
    private T adInfo;

    /**
     * Both times stay 0 until set, and this class applies no unit conversion to them.
     */
    private long cacheTime = 0l;

    private long waitTime = 0l;

    private String name;

    private int weight;

    private String appKey;
    private int fuseType;

    public int getFuseType() {
        return fuseType;
    }

    public void setFuseType(int fuseType) {
        this.fuseType = fuseType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int countGuard) {
        this.weight = countGuard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public MediatorAdUnit<T> setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public MediatorAdUnit<T> setWaitTime(long waitTime) {
        this.waitTime = waitTime;
        return this;
    }

    public String getSpaceKey() {
        return spaceKey;
    }

    public MediatorAdUnit<T> setSpaceKey(String spaceKey) {
        this.spaceKey = spaceKey;
        return this;
    }

    public MediatorAdUnit<T> setAdInfo(T adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public String getPlacementId() {
        return placementId;
    }

    public MediatorAdUnit<T> setPlacementId(final String placementId) {
        this.placementId = placementId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MediatorAdUnit)) return false;
        // The instanceof check accepts any type argument. The comparison below needs this entry's
        // placementId to be non-null, or it throws NullPointerException.
        final MediatorAdUnit<?> that = (MediatorAdUnit<?>) o;
        return placementId.equals(that.getPlacementId());
    }

}
