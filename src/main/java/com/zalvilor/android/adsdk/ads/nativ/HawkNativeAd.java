/*
 * Holds the display fields of one native ad behind getters and setters: title, description, call
 * to action, rating, icon and image lists, and an optional SDK object. Static helpers load an
 * image URL into an ImageView through ImageLoaderHelper. The KEY_ constants name entries in the
 * config maps that adapters read, such as the placement ID.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.ImageLoaderHelper;

import java.util.List;

public class HawkNativeAd implements NativeAd2 {
    /**
     * Lowercase map key under which the adapters look up the placement ID in their config map.
     */
    public static final String KEY_PLACEMENT_ID = "placementid";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_DEVICE_IDS = "deviceIds";
    private List<Image> mAdIcons;
    private List<Image> mAdImages;
    private String mAdTitle;
    private String mAdDescription;
    private String mCallToAction;
    private double mAdStarRate;
    /**
     * Untyped slot that is set only through setAdObject.
     */
    private Object mAdObject;

    public String getAdTitle() {
        return mAdTitle;
    }

    public void setAdTitle(String mAdTitle) {
        this.mAdTitle = mAdTitle;
    }

    public String getAdDescription() {
        return mAdDescription;
    }

    public void setAdDescription(String mAdDescription) {
        this.mAdDescription = mAdDescription;
    }

    /**
     * getAdCallToAction and getCallToAction both return the same field, which setCallToAction
     * sets.
     */
    public String getAdCallToAction() {
        return mCallToAction;
    }

    public void setCallToAction(String mCallToAction) {
        this.mCallToAction = mCallToAction;
    }

    public double getAdStarRate() {
        return mAdStarRate;
    }

    public void setAdStarRate(double mAdStarRate) {
        this.mAdStarRate = mAdStarRate;
    }

    public Object getAdObject() {
        return mAdObject;
    }

    public void setAdObject(Object mAdObject) {
        this.mAdObject = mAdObject;
    }

    public List<Image> getAdIcons() {
        return mAdIcons;
    }

    public void setAdIcons(List<Image> mAdIcons) {
        this.mAdIcons = mAdIcons;
    }

    public List<Image> getAdImages() {
        return mAdImages;
    }

    public void setAdImages(List<Image> mAdImages) {
        this.mAdImages = mAdImages;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public static void downloadAndDisplayImage(Context context, Image Image, ImageView imageView) {
        // A null argument only logs a message, and no image is requested.
        if (context == null || Image == null || imageView == null) {
            AdLogger.forceInfo("The param can not be null");
        } else {
            ImageLoaderHelper.getInstance(context).displayImage(imageView, Image.getUrl());
        }
    }

    public static void downloadAndDisplayImage(Context context, String url, ImageView imageView) {
        // Only the URL is checked here; context and imageView go to ImageLoaderHelper as given.
        if (TextUtils.isEmpty(url)) {
            AdLogger.forceInfo("The param can not be null");
        } else {
            ImageLoaderHelper.getInstance(context).displayImage(imageView, url);
        }
    }
}
