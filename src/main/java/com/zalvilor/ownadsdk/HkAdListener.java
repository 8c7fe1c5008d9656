package com.zalvilor.ownadsdk;

import java.util.List;

/**
 * 广告拉取结果的监听
 */

public interface HkAdListener {
    /**
     * 拉取广告成功
     *
     * @param nativeAds 广告信息列表
     */
    void loaded(List<HkOwnNativeAd> nativeAds);

    /**
     * 拉取失败
     *
     * @param error 失败原因
     */
    void failed(AdLodeError error);

}
