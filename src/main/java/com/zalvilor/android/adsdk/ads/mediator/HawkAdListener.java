/*
 * Callbacks an app implements to follow a banner or interstitial ad's lifecycle.
 */
package com.zalvilor.android.adsdk.ads.mediator;

/**
 * 应用层的横幅/插屏广告监听
 */
public interface HawkAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
