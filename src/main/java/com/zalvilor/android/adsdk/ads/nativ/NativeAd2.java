package com.zalvilor.android.adsdk.ads.nativ;

/**
 * 描述：
 * NativeAd2没有方法，作为原生广告的统一类型。
 */
public interface NativeAd2 {
}
