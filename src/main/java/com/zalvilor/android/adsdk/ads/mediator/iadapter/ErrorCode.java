/*
 * Integer error codes reported by adapters, with the annotation marking int parameters that take
 * them; 0 to 3 share their values with the AdMob AdRequest codes, and the remaining values are not
 * contiguous, so they cannot be treated as a range or an array index.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

public @interface ErrorCode {
    //google
    /**
     * 由于内部错误而导致广告请求失败。
     */
    int ERROR_CODE_INTERNAL_ERROR = 0;

    /**
     * 广告请求无效。
     */
    int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * 网络不可访问
     */
    int ERROR_CODE_NETWORK_ERROR = 2;
    int ERROR_CODE_NO_FILL = 3;

    /**
     * 自己的网络超时
     */
    int HKSDK_NETWORK_ERROR=4;

    int ERROR_CODE_EXCEPTION=5;

    /**
     * 没找到平台SDK的实现类
     */
    int NOT_FOUND_PLATFORM_SDK=20;

    /**
     * 初始化配置有误
     */
    int INIT_CONFIG_ERROR = 10;

    /**
     * placeMentID错误
     */
    int ERROR_CODE_PLACEMENTID_ERROR = 11;

    /**
     * 正在加载，不能再次加载
     */
    int LOADING =12;

    /**
     * 由于广告关键字过滤，广告被强制过滤
     */
    int ERROR_CODE_KEYWORD_FILTED=13;

    /**
     * 由于 MoPub 的 moPubViewBinder 为空，导致加载失败
     */
    int ERROR_CODE_MOPUB_BINDER_IS_NULL=16;
    /**
     * 加载超时
     */
    int ERROR_CODE_TIME_OUT = 15;

    /**
     * 加载广告过于频繁
     */
    int ERROR_CODE_LOAD_TOO_FREQUENTLY = 1002;


    /**
     * 未知错误
     */
    int ERROR_UNKONWN = 9999;
}
