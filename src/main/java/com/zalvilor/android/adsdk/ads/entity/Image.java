/*
 * Plain holder filled through setters; width and height stay 0 and url stays null until they are
 * set.
 */
package com.zalvilor.android.adsdk.ads.entity;

/**
 * An ad image: its address and size.
 */
public class Image {
    private int width;
    private int height;
    private String url;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
