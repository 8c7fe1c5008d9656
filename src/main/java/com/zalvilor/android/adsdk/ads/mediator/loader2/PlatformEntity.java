/*
 * Holds one ad platform's settings within a placement: platform id, name, app key, unit id, owning
 * placement id, weight, port type and an implementation class. PlatformEntityBuilder fills it
 * during parsing, and the parser then sets the name from the platform enum. Natural ordering is by
 * weight, highest first. Each comparison writes a Log.e line, so sorting a list logs once per
 * compare.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import android.util.Log;

/**
 * 表示某一个广告平台在某个category中的配置信息
 */
public class PlatformEntity extends SerializableBase implements Comparable {
    /**
     * 平台的唯一标识
     */
    private int platformId;
    /**
     * 平台名称
     */
    private String name;
    /**
     * 平台的appKey
     */
    private String appKey;
    /**
     * 广告id
     */
    private String unitId;
    /**
     * 本条数据归属的广告位ID
     */
    private String hawkUnitId;

    /**
     * 当前广告平台在某个广告位（category）中的权重，数值越大，排序越靠前
     */
    private int weight;

    /**
     * 当前平台对应的实现类
     */
    private Class platformClass;

    /**
     * 当前广告平台在某个广告位（category）中的fuseType
     */
    private int portType;


    /**
     * Casts the argument, so comparing with anything other than a PlatformEntity throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareWeight((PlatformEntity) another);
    }

    public int getWeight() {
        return weight;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public int compareWeight(PlatformEntity objectb) {

        Log.e("ceshi", " another weight" + objectb.getWeight() + "    this getWeight=" +getWeight());
        // Returns the other's weight minus this one's, so a positive result puts this after the
        // other; e.g. this weight 10 against 30 gives 20, placing the weight-30 entity first.
        return objectb.getWeight()  - getWeight();
    }

    public Class getPlatformClass() {
        return platformClass;
    }

    public void setPlatformClass(Class platformClass) {
        this.platformClass = platformClass;
    }

    public String getHawkUnitId() {
        return hawkUnitId;
    }

    public void setHawkUnitId(String hawkUnitId) {
        this.hawkUnitId = hawkUnitId;
    }

    @Override
    public String toString() {
        return "PlatFormAlgEntity{" +
                "id=" + platformId +
                ", name='" + name + '\'' +
                ", appKey='" + appKey + '\'' +
                ", hawkUnid='" + hawkUnitId + '\'' +
                ", unid='" + unitId + '\'' +
                ", weight=" + weight +
                ", platformClazz=" + platformClass +
                ", portType=" + portType +
                '}';
    }
}
