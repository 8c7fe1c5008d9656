/*
 * Carries the creative content of one ad: text fields, a rating, keyword, category and label
 * lists, and two image lists. Every value is stored as given by its setter and returned as is,
 * with no validation, copying or defaults beyond the field defaults.
 */
package com.zalvilor.android.adsdk.ads.entity;

import java.util.List;

public class AdMaterial {
    //广告ID
    private String id;
    //广告主标题
    private String headline;
    //广告主大图文案
    private String body;
    //广告内容文案
    private String callToAction;
    //广告评级
    private double    rating;
    //关键字集合
    private List<String> keywords;
    //广告感兴趣标签
    private List<String> categories;
    //广告标签
    private List<String> labels;
    //主图集合
    private List<Image> images;
    //小图标集合
    private List<Image> icons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public double getRating() {
        return rating;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Image> getIcons() {
        return icons;
    }

    public void setIcons(List<Image> icons) {
        this.icons = icons;
    }
}
