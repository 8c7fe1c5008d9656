package com.zalvilor.android.adsdk.ads.core;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.mediator.BannerTactics;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.send.RepoManager;

import java.util.UUID;

/**
 * 本地记录器,记载是否所有平台都已失败,聚合器通过此方式拉取平台
 */

class BannerAdController$3 extends BannerTactics {
    final BannerAdController bannerAdController;

    BannerAdController$3(BannerAdController bannerAdController, Context context, String spaceId) {
        super(context, spaceId);
        this.bannerAdController = bannerAdController;
    }

    @Override
    public void fetcherADFromPlatForm(PlatformEntity entity) {

        if (entity != null) {
            // The chosen entity is stored first, because later unit-id and platform-id lookups
            // read mediatorTactics.
            bannerAdController.mediatorTactics = entity;

            // 记载此次广告请求的会话Id,每次广告请求都会产生不同的Id,为了唯一定位一次广告请求过程
            bannerAdController.ssnId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();

            // Port type 2 loads through the direct HTTP banner path. Every other type goes through
            // a platform adapter.
            if (entity.getPortType() == 2) {
                bannerAdController.requestAd();
            } else {
                if (bannerAdController.mediatorView == null) {
                    bannerAdController.createMediatorView();
                }
                Class c = HawkAdPlatform.getAdapterClass(entity.getPlatformId());

                if (c == null) {
                    // When no adapter class exists for the platform, this counts as a failure and
                    // lets tactics move on.
                    this.loadFail();
                } else {
                    // 创建平台适配器所需的请求参数
                    HawkAdRequest request = new HawkAdRequest();
                    // 用于判断是否是测试模式
                    request.setTestDevice("YOUR_TEST_DEVICE_ID");
                    request.addNetWork(c,null);
                    // The request start time is set after loadAd. A synchronous load callback
                    // would read the previous requestTime.
                    bannerAdController.mediatorView.loadAd(request, entity);

                    // 记载请求广告的起始时间
                    bannerAdController.requestTime = System.currentTimeMillis();
                    RepoManager.getInstance(bannerAdController.context, false)
                            .submit(new RequestEvent2(entity.getPlatformId(), bannerAdController.adUnitId, bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));

                }
            }
        }
    }

    @Override
    public void onError(@ErrorCode int errorCode) {
        if (bannerAdController.adListener != null) {
            bannerAdController.adListener.onAdFailedLoad(errorCode);
        }
    }
}
