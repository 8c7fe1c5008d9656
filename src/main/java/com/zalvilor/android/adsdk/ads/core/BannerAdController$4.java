package com.zalvilor.android.adsdk.ads.core;

import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.CloseClickEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.send.RepoManager;

/**
 * 聚合器内部当前拉取的平台从拉取、点击、展示、关闭等事件回调监听(客户端)
 */
class BannerAdController$4 implements HawkAdapterListener {
    final BannerAdController bannerAdController;
    BannerAdController$4(BannerAdController bannerAdController){
        this.bannerAdController = bannerAdController;
    }

    @Override
    public void onAdLoaded(HawkAdapter hawkAdapter) {

        AdLogger.forceInfo(hawkAdapter.getSdkName() + " 广告拉取成功");

        // The load time is recorded before the report so the elapsed duration can be computed
        // against requestTime.
        bannerAdController.loadTime = System.currentTimeMillis();

        // 负载上报数据
        if (bannerAdController.context != null) {
            RepoManager.getInstance(bannerAdController.context, false)
                    .submit(new LoadSuccessEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, (bannerAdController.loadTime - bannerAdController.requestTime), 4));
        }

        // 显示广告
        bannerAdController.showAd();

        // 回调通知开发者,广告拉取成功
        if (bannerAdController.adListener != null) {
            bannerAdController.adListener.onAdLoaded();
        }

        // 通知本地记录器,记载此次广告拉取成功
        if (bannerAdController.tactics != null) {
            bannerAdController.tactics.loadAdSuccess();
        }

    }

    @Override
    public void onAdFailedToLoad(HawkAdapter hawkAdapter, @ErrorCode int errorCode) {

        // getSdkName is called only when hawkAdapter is not null.
        AdLogger.error("onAdFailedToLoad  >>>>>>>>>>>>>>>>>>>>>>>>" + (hawkAdapter == null ? null : hawkAdapter.getSdkName())+",errorCode :"+errorCode);

        // 负载上报数据
        if (bannerAdController.context != null && hawkAdapter != null) {
            RepoManager.getInstance(bannerAdController.context, false)
                    .submit(new LoadFailEvent(hawkAdapter.getSdkType(), errorCode, bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
        }

        // The failure reaches the developer only after tactics records it and reports that every
        // platform has failed. A null tactics means the developer is never told.
        if (bannerAdController.tactics != null) {
            // 通知本地记录器,记载此次广告拉取失败
            bannerAdController.tactics.loadFail();

            // 当所有平台都失败之后,再通知开发者处理
            if (bannerAdController.adListener != null && bannerAdController.tactics.isAllFail()) {

                // The error code is converted using the platform of the current entity, not the
                // adapter's SDK type. A missing entity uses 0, which leaves the code as it is.
                bannerAdController.adListener.onAdFailedLoad(ErrorCodeUtils.convertErrorCode(errorCode, bannerAdController.mediatorTactics == null ? 0 : bannerAdController.mediatorTactics.getPlatformId()));
                AdLogger.forceVerbose("所有平台都已失败,通知接入方处理");
            }
        }
    }

    @Override
    public void onAdOpened(HawkAdapter hawkAdapter) {
        AdLogger.info("onAdOpened  >>>>>>>>>>>>>>>>>>>>>>>>" + hawkAdapter);

        // 回调通知开发者广告显示事件
        if (bannerAdController.adListener != null) {
            // The developer is notified before the show report, and regardless of whether a
            // context exists.
            bannerAdController.adListener.onAdShowed();
        }

        // 负载上报数据
        if (bannerAdController.context != null && hawkAdapter != null) {
            RepoManager.getInstance(bannerAdController.context, false)
                    .submit(new ShowEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
        }
    }

    @Override
    public void onAdLeftApplication(HawkAdapter hawkAdapter) {

    }


    @Override
    public void onAdClosed(HawkAdapter hawkAdapter) {
        // 回调通知开发者广告点击关闭事件

        if (bannerAdController.adListener != null) {
            bannerAdController.adListener.onAdClosed();
        }
        // This dereferences hawkAdapter only when it is not null.
        AdLogger.info("onAdClosed   >>>>>>>>>>>>>>>>>>>>>>>>" + (hawkAdapter == null ? null : hawkAdapter.getSdkName()));
        // 负载上报数据
        if (bannerAdController.context != null && hawkAdapter != null) {
            RepoManager.getInstance(bannerAdController.context, false)
                    .submit(new CloseClickEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId));
        }
    }

    @Override
    public void onAdClicked(HawkAdapter hawkAdapter) {

        // 回调通知开发者广告点击事件
        if (bannerAdController.adListener != null) {
            bannerAdController.adListener.onAdClicked();
        }

        // 负载上报数据
        if (bannerAdController.context != null && hawkAdapter != null) {
            RepoManager.getInstance(bannerAdController.context, false)
                    .submit(new ClickEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
        }
    }

}
