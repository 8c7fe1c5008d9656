/*
 * Holds one ad entry: its position index, its AdMaterial content, a target URL, a title and a
 * width and height, each filled and read through plain setters and getters.
 */
package com.zalvilor.android.adsdk.ads.entity;

public class AdItem {
    //广告位置
    private int index;
    //广告内容
    private AdMaterial content;
    //广告跳转URL
    private String url ;
    //广告标题
    private String title ;
    /**
     * No unit or range check is applied to width and height; both stay 0 until setWidth or
     * setHeight is called.
     */
    private int width ;
    private int height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public AdMaterial getContent() {
        return content;
    }

    public void setContent(AdMaterial content) {
        this.content = content;
    }
}
