/*
 * A plain mutable record for one ad as the server returns it. It holds ids, display texts, image
 * and logo references, bid details, a package name and a landing page value. It has no logic
 * beyond getters, setters and toString. Unset int fields read 0, bid reads 0.0 and strings read
 * null. AdTransform copies the display fields onto a native ad, and ResponseCallback copies the id
 * and bid fields into one success event per ad.
 */
package com.zalvilor.ownadsdk.Ad;

public class AdObj
{
    private int adgroupId;

    private int adId;

    private int adsetId;

    /**
     * Not used when building the native ad; only ResponseCallback reads it, for the success event.
     */
    private int appShowType;

    /**
     * A double that defaults to 0.0; it goes into the success event together with bidType.
     */
    private double bid;

    private String bidType;

    private String buttonTxt;

    private String des;

    private String image;

    /**
     * An int that ResponseCallback turns into text by string concatenation, so a value of 3 is
     * reported as "3".
     */
    private int landingPage;

    private String logo;

    private String packageName;

    private String title;

    private int uid;

    private String url;

    private String tk;

    public int getAdId()
    {
        return adId;
    }

    public void setAdId(int adId)
    {
        this.adId = adId;
    }

    public int getAdgroupId()
    {
        return adgroupId;
    }

    public void setAdgroupId(int adgroupId)
    {
        this.adgroupId = adgroupId;
    }

    public int getAdsetId()
    {
        return adsetId;
    }

    public void setAdsetId(int adsetId)
    {
        this.adsetId = adsetId;
    }

    public int getAppShowType()
    {
        return appShowType;
    }

    public void setAppShowType(int appShowType)
    {
        this.appShowType = appShowType;
    }

    public double getBid()
    {
        return bid;
    }

    public void setBid(double bid)
    {
        this.bid = bid;
    }

    public String getBidType()
    {
        return bidType;
    }

    public void setBidType(String bidType)
    {
        this.bidType = bidType;
    }

    public String getButtonTxt()
    {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt)
    {
        this.buttonTxt = buttonTxt;
    }

    public String getDes()
    {
        return des;
    }

    public void setDes(String des)
    {
        this.des = des;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getImage()
    {
        return image;
    }

    public int getLandingPage()
    {
        return landingPage;
    }

    public void setLandingPage(int landingPage)
    {
        this.landingPage = landingPage;
    }

    public String getLogo()
    {
        return logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    /**
     * The accessors are named PkgName, but they read and write the packageName field, which is
     * also the label toString prints for it.
     */
    public String getPkgName()
    {
        return packageName;
    }

    public void setPkgName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url) {this.url = url;}

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    /**
     * Each string field is wrapped in single quotes and prints as 'null' when unset, while number
     * fields print bare, for example adId=0.
     */
    @Override
    public String toString()
    {
        return "AdObj{" +
               "adgroupId=" + adgroupId +
               ", adId=" + adId +
               ", adsetId=" + adsetId +
               ", appShowType=" + appShowType +
               ", bid=" + bid +
               ", bidType='" + bidType + '\'' +
               ", buttonTxt='" + buttonTxt + '\'' +
               ", des='" + des + '\'' +
               ", image='" + image + '\'' +
               ", landingPage=" + landingPage +
               ", logo='" + logo + '\'' +
               ", packageName='" + packageName + '\'' +
               ", title='" + title + '\'' +
               ", uid=" + uid +
               ", url='" + url + '\'' +
               ", tk='" + tk + '\'' +
               '}';
    }
}
