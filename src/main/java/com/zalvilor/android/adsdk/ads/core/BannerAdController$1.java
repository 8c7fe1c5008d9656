package com.zalvilor.android.adsdk.ads.core;

import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.net.Response;

/**
 * 广告请求成功,将Dsp返回的代码铺到指定WebView中
 */


class BannerAdController$1 implements Response.ResponseListener<String> {
    /**
     * The request time is captured when the listener is created and later set on the WebView as
     * the start time.
     */
    final  BannerAdController bannerAdController;
    final  long requestTime;
    BannerAdController$1(BannerAdController bannerAdController, long time){
        this.bannerAdController = bannerAdController;  this.requestTime = time;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {

                AdLogger.forceInfo("Ad request success");

                if (bannerAdController.context != null) {

                    // A WebView is created only when there is a context. With a null context and
                    // no WebView, the later webView calls throw, and the outer catch only logs the
                    // exception.
                    if (bannerAdController.webView == null) {
                        bannerAdController.createWebView();
                    }
                }

                // 显示广告
                bannerAdController.showAd();

                // This runs after showAd, so showAd must be able to run before a WebView start
                // time has been set.
                bannerAdController.webView.setStarttime(requestTime);
                // 回调通知开发者,广告拉取成功
                if (bannerAdController.adListener != null) {
                    bannerAdController.adListener.onAdLoaded();
                }

                // 通知本地记录器,记载此次广告拉取成功
                if (bannerAdController.tactics != null) {
                    bannerAdController.tactics.loadAdSuccess();
                }

                bannerAdController.webView.setSessionId(bannerAdController.ssnId);
                bannerAdController.webView.setcSessionId(bannerAdController.cssnId);
                // The HTML is loaded last, after the listener and the local recorder have already
                // been told the load succeeded.
                bannerAdController.webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);

            } else if (bannerAdController.adListener != null) {
                // An empty response fails with code 4 straight away, without notifying the local
                // recorder.
                bannerAdController.adListener.onAdFailedLoad(4);
            }

        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
