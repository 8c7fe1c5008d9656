/*
 * Shared shape of a native ad loader: loadAd starts a load from an extras map and reports through
 * the listener, returning whether it started; getAd returns the loaded ad; the view methods attach
 * and detach interaction.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.util.Map;

public interface NativeAd3 {
    boolean loadAd(Context context, Map extra, Class<HawkNativeAdapter> adapter, HkNativeAdListener listener);
    /**
     * 设置监听，注册view交互
     */
    void registerNativeAdview(View view);

    /**
     * 注销view交互
     */
    void unregisterView();

    void registerNativeListener(HkNativeAdListener listener);

    Object getAd();

    /**
     * 获取广告素材指纹
     */
    String getDigits();
}
