/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): one offer of the wall.
 */
package com.mobvista.msdk.base.entity;

public class CampaignEx {
    private final String appName;
    private final String appDesc;
    private final String iconUrl;
    private final Double rating;
    private final String size;
    private final String clickUrl;

    public CampaignEx(String appName, String appDesc, String iconUrl, double rating, String size, String clickUrl) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.rating = rating;
        this.size = size;
        this.clickUrl = clickUrl;
    }

    public String getAppName() { return appName; }
    public String getAppDesc() { return appDesc; }
    public String getIconUrl() { return iconUrl; }
    public Double getRating() { return rating; }
    public String getSize() { return size; }
    public String getClickUrl() { return clickUrl; }
}
