/*
 * Callbacks an adapter fires on its listener for load success or failure, open, close, leaving the
 * app and clicks, each passing the adapter itself.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/**
 * 适配器把平台的广告事件回调给聚合层
 */
public interface HawkAdapterListener<T extends HawkAdapter> {

    void onAdLoaded(T adapter);

    void onAdFailedToLoad(T adapter, int errorCode);

    void onAdOpened(T adapter);

    void onAdClosed(T adapter);

    void onAdLeftApplication(T adapter);

    void onAdClicked(T adapter);
}
