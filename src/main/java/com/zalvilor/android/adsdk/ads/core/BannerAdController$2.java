package com.zalvilor.android.adsdk.ads.core;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.net.Response;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;

/**
 * 广告请求错误
 */

class BannerAdController$2 implements Response.ErrorListener {
    final  BannerAdController bannerAdController;
    BannerAdController$2(BannerAdController bannerAdController){
        this.bannerAdController = bannerAdController;
    }
    @Override
    public void onErrorResponse(ErrorResponse error) {
        try {
            // A null error is ignored entirely, so neither the recorder nor the listener hears of
            // it.
            if (error != null) {

                if (bannerAdController.tactics != null) {
                    // 通知本地记录器,记载此次广告拉取失败
                    bannerAdController.tactics.loadFail();
                }

                if (error.networkResponse != null
                        && error.networkResponse.data != null) {
                    AdLogger.forceVerbose("Ad request error : %1$s", new String(error.networkResponse.data));
                } else {
                    AdLogger.forceVerbose("Ad request error");
                }

                // 只有当所有平台都失败时才通知开发者
                if (bannerAdController.adListener != null
                        && (bannerAdController.tactics == null || bannerAdController.tactics.isAllFail())) {
                    // 回调通知开发者,广告拉取失败
                    bannerAdController.adListener.onAdFailedLoad(4);
                    AdLogger.forceVerbose("所有平台都已失败,通知接入方处理");
                }

            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
