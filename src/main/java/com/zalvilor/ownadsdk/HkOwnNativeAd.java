/*
 * Holds one ad's display fields (text, icon and image URLs, call-to-action, star rating), an
 * opaque ad object and the device data needed for its view. downLoadImage fetches an image on a
 * new thread through ImageLoadTask. ImageDownloadCallback then decodes the bytes and posts a
 * ShowImage runnable to the main thread, which sets the bitmap on the ImageView. Downloads that
 * fail with code 5 are retried through downLoadImage, counted per URL in the repeat map that all
 * downloads of this ad share. getAdView wraps the ad and its base data in a NativeAdView.
 */
package com.zalvilor.ownadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.view.View;
import android.widget.ImageView;

import com.zalvilor.ownadsdk.http.HttpResponse;
import com.zalvilor.ownadsdk.http.ImageRequest;
import com.zalvilor.ownadsdk.http.callback.HttpCallback;
import com.zalvilor.ownadsdk.http.client.ImageLoadTask;
import com.zalvilor.ownadsdk.devices.AdBaseData;
import com.zalvilor.ownadsdk.nativeview.NativeAdView;
import com.zalvilor.ownadsdk.thread.MainThreadPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告信息实体类<br>
 */


public final class HkOwnNativeAd {
    /**
     * 广告描述
     */
    private String mAdDescription;
    /**
     * 标题
     */
    private String mAdTitle;
    /**
     * 广告icon
     */
    private String mAdIcons;
    /**
     * 广告图片
     */
    private String mAdImages;
    /**
     * 广告呼叫标语(下载，安装，立即使用)
     */
    private String mCallToAction;
    /**
     * 广告星级
     */
    private double mAdStarRate;

    /**
     * 广告对象，随请求类变化而变化
     */
    private Object mAdObject;
    /**
     * Set at most once: setBaseData ignores calls once this is non-null, so both getAdView
     * overloads pass the first non-null value, or null if none was set.
     */
    private AdBaseData baseData;

    /**
     * Retry count per image URL, updated in ImageDownloadCallback.onFailure. Nothing shown clears
     * it, so the cap applies per URL for this ad's lifetime, not per downLoadImage call.
     */
    Map<String, Integer> repeat = new HashMap<String, Integer>();

    public final String getAdTitle() {
        return mAdTitle;
    }

    public final HkOwnNativeAd setAdTitle(String adTitle) {
        this.mAdTitle = adTitle;
        return this;
    }

    public final void setBaseData(AdBaseData baseData) {
        if (null == this.baseData) {
            this.baseData = baseData;
        }
    }

    public final String getAdDescription() {
        return mAdDescription;
    }

    public final HkOwnNativeAd setAdDescription(String adDescription) {
        this.mAdDescription = adDescription;
        return this;
    }

    /**
     * Returns the same field as getCallToAction.
     */
    public final String getAdCallToAction() {
        return mCallToAction;
    }

    public final HkOwnNativeAd setCallToAction(String adCallToAction) {
        this.mCallToAction = adCallToAction;
        return this;
    }
    /**获取广告评分*/
    public final double getAdStarRate() {
        return mAdStarRate;
    }
    /**
     * 设置广告评分
     */
    public final void setAdStarRate(double adStarRate) {
        this.mAdStarRate = adStarRate;
    }

    public final Object getAdObject() {
        return mAdObject;
    }

    public final void setAdObject(Object adObject) {
        this.mAdObject = adObject;
    }

    /**
     * 这里使用字符串可根据场景选用高或者低分辨率的图片地址
     */
    public final String getAdIcons() {
        return mAdIcons;
    }

    public final HkOwnNativeAd setAdIcons(String adIcons) {
        this.mAdIcons = adIcons;
        return this;
    }

    public final String getAdImages() {
        return mAdImages;
    }

    public final HkOwnNativeAd setAdImages(String adImages) {
        this.mAdImages = adImages;
        return this;
    }

    /**
     * 获取广告呼叫标语
     */
    public final String getCallToAction() {
        return mCallToAction;
    }

    public static void downloadAndDisplayImage(Context context, Image bitmap, ImageView view) {
    }

    /**
     * Each call starts its own thread, so several ImageViews load in parallel. The callback keeps
     * the view and URL so that a retry can call this method again with the same pair.
     */
    public final void downLoadImage(final ImageView imageView, final String imageUrl) {
        final ImageRequest request = new ImageRequest(imageUrl);
        ImageDownloadCallback callback = new ImageDownloadCallback(this, imageView, imageUrl);
        ImageLoadTask task = new ImageLoadTask(request, callback);

        new Thread(task).start();
    }

    /**
     * @param adConvertView 显示广告时使用的view
     */
    public final NativeAdView getAdView(Context context, int adConvertView) {
        return new NativeAdView(this, context, adConvertView, baseData);
    }

    /**
     * @param convertView 显示广告时使用的view
     * @return 广告view
     */
    public final NativeAdView getAdView(Context context, View convertView) {
        return new NativeAdView(this, context, convertView, baseData);
    }


    @Override
    public final String toString() {
        return "HkOwnNativeAd{" +
                "mAdDescription='" + mAdDescription + '\'' +
                ", mAdTitle='" + mAdTitle + '\'' +
                ", mAdIcons=" + mAdIcons +
                ", mAdImages=" + mAdImages +
                ", mCallToAction='" + mCallToAction + '\'' +
                ", mAdStarRate=" + mAdStarRate +
                ", mAdObject=" + mAdObject +
                '}';
    }

    /**
     * Decodes the bytes in the callback itself and posts only the setImageBitmap call to the main
     * thread, because Android views must be touched there.
     */
    static final class ImageDownloadCallback implements HttpCallback<byte[]> {
        final HkOwnNativeAd    nativeAd;
        final ImageView        imageView;
        final String           imageUrl;

        ImageDownloadCallback(HkOwnNativeAd nativeAd, ImageView imageView, String imageUrl) {
            this.nativeAd = nativeAd;
            this.imageView = imageView;
            this.imageUrl = imageUrl;
        }

        @Override
        public final void onResponse(HttpResponse<byte[]> response) {
            // A null response leaves the view unchanged. If decodeByteArray cannot decode the
            // bytes it returns null, and setting that null clears the view's image.
            if (null != response) {
                byte[] mRespByte = response.data;
                Bitmap bitmap = BitmapFactory.decodeByteArray(mRespByte, 0, mRespByte.length);
                MainThreadPoster.runOnMainThread(new ShowImage(this, bitmap));
            }

        }

        @Override
        public final void onFailure(HttpResponse<byte[]> response) {
            // 错误码为5时重新下载，最多重试3次
            Integer count = nativeAd.repeat.get(imageUrl);
            // A URL not yet in the map counts as 0. Trace: the first code-5 failure reads 0,
            // retries and stores 1; failures at 1 and 2 retry and store 2 and 3; a failure at 3
            // stops. That allows at most three extra downloads, and other codes never retry.
            int retries = count == null ? 0 : count.intValue();
            if (null != response && response.code == 5 && retries < 3) {
                nativeAd.downLoadImage(imageView, imageUrl);
                nativeAd.repeat.put(imageUrl, retries + 1);
            }

        }
    }

    /**
     * Runs on the main thread through MainThreadPoster and reaches the target view via the
     * callback that created it.
     */
    static final class ShowImage implements Runnable {
        final ImageDownloadCallback     outer;
        final Bitmap               bitmap;

        ShowImage(ImageDownloadCallback outer, Bitmap bitmap) {
            this.outer = outer;
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            outer.imageView.setImageBitmap(bitmap);
        }
    }
}
