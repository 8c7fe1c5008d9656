/*
 * Common contract for the banner and interstitial adapters: an availability check, teardown, and
 * the platform's numeric id and name.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

/**
 * 横幅和插屏适配器的基础接口
 */
public interface HawkAdapter {

    /**
     * sdk是否可用
     */
    boolean isUseable();

    void onDestroy();

    /**
     * 平台id（HawkAdPlatform.PlatForms）
     */
    int getSdkType();

    String getSdkName();
}
