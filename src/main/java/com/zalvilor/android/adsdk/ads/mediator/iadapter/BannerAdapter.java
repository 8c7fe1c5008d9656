package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;

public interface BannerAdapter extends HawkAdapter {

    /**
     * 请求一个Banner广告
     *
     * @param params             平台特色参数
     * @param adSize             广告大小
     * @param adRequest          adRequest
     */
    void requestBannerAd(Context context, HawkAdapterListener mediatorAdListener, Bundle params, HkMediatorAdSize adSize, HawkAdRequest adRequest, Bundle payLoad);

    /**
     * 获取对应的Banner View
     *
     * @return 返回对应的 Banner View
     */
    View getBannerView();
}
