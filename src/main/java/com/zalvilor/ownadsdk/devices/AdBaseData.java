/*
 * Holds one ad's identifiers and bidding fields next to the device fields it inherits from
 * DeviceConstants, so a single object can supply both to reporting code. The AdObj constructor
 * copies each ad field through its setter and takes the space key from the caller. The device
 * getters read static fields, so every instance returns the same values, namely whatever the
 * DeviceInfos constructor last wrote there.
 */
package com.zalvilor.ownadsdk.devices;

import com.zalvilor.ownadsdk.Ad.AdObj;

public class AdBaseData extends DeviceConstants {

    private int adgroupid; //广告组 id
    private int adsetid; //广告集 id
    private int landingpage; //广告落地页类型
    private String pkgname; //包名
    private String tk;
    private double bid;
    private int appshowtype;
    private String bidtype;
    private String spacekey;
    private int adid;
    private int repoTyp;
    private int uid;
    private String url;

    /**
     * Leaves every ad field at its default, zero or null, for callers that fill it through
     * setters.
     */
    public AdBaseData() {
    }

    /**
     * Copies the ad fields one by one; spacekey comes from the placement, not from the ad, and a
     * null t throws NullPointerException at the first getter.
     */
    public AdBaseData(AdObj t, String spacekey) {
        setAdgroupid(t.getAdgroupId());
        setAdid(t.getAdId());
        setAdsetId(t.getAdsetId());
        setBid(t.getBid());
        setAppshowtype(t.getAppShowType());
        setBidtype(t.getBidType());
        setLandingpage(t.getLandingPage());
        setPkgname(t.getPkgName());
        setTk(t.getTk());
        setUid(t.getUid());
        setUrl(t.getUrl());
        setSpacekey(spacekey);
    }

    public String getSpacekey() {
        return spacekey;
    }

    public void setSpacekey(String spacekey) {
        this.spacekey = spacekey;
    }

    public int getAdgroupid() {
        return adgroupid;
    }

    public void setAdgroupid(int adgroupid) {
        this.adgroupid = adgroupid;
    }

    public int getAdsetid() {
        return adsetid;
    }

    public void setAdsetId(int adsetid) {
        this.adsetid = adsetid;
    }

    public int getLandingPage() {
        return landingpage;
    }

    public void setLandingpage(int landingpage) {
        this.landingpage = landingpage;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public int getAppshowtype() {
        return appshowtype;
    }

    public void setAppshowtype(int appshowtype) {
        this.appshowtype = appshowtype;
    }

    public String getBidtype() {
        return bidtype;
    }

    public void setBidtype(String bidtype) {
        this.bidtype = bidtype;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    /**
     * Neither constructor sets repoTyp, so it reads 0 until this is called.
     */
    public void setRepoTyp(int repoTyp) {
        this.repoTyp = repoTyp;
    }

    public int getRepoTyp() {
        return repoTyp;
    }

    /**
     * This and the following getters return static values shared by all instances; before the
     * DeviceInfos constructor has run they give null or 0, except appkey, which starts at 1, and v
     * and sdkType, which are fixed at 1.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public int getNetwork() {
        return network;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getV() {
        return v;
    }

    public int getAppkey() {
        return appkey;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Reads the static brand field, which is separate from the phoneBrand field that DeviceInfos
     * fills with the build brand.
     */
    public String getBrand() {
        return brand;
    }

    public String getLv() {
        return lv;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
