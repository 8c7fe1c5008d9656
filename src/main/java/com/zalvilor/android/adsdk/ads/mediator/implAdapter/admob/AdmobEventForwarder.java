/*
 * Translates AdMob AdListener callbacks for one ad into HawkAdapterListener calls, passing the
 * adapter it was built with so the mediator knows which ad each event belongs to. Each callback
 * first checks for a null listener, so a forwarder built with null discards events without notice.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Description: Admob广告事件监听 <p>
 */
public class AdmobEventForwarder<T extends HawkAdapter> extends AdListener {

    private HawkAdapterListener mHkAdListener;
    private T mAdapter;

    public AdmobEventForwarder(HawkAdapterListener<T> hkAdListener, T adapter) {
        mHkAdListener = hkAdListener;
        mAdapter = adapter;
    }

    /**
     * Closed, opened and loaded events pass through unchanged with the stored adapter.
     */
    @Override
    public void onAdClosed() {
        if (mHkAdListener != null) {
            mHkAdListener.onAdClosed(mAdapter);
        }
    }

    /**
     * Appended to each failure log message as a reference for the AdMob error codes.
     */
    private String admobErrorcodeUrl = "https://firebase.google.com/docs/admob/android/ad-events?hl=zh-CN#onadfailedtoload此网站需翻墙";

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLogger.error("AdmobEventForwarder", "onAdFailedToLoad() >>>>>  errorCode >>>>>>>>    =" + errorCode);
        if (mHkAdListener != null) {

            // Codes 0 to 3 are logged and forwarded as the equal AdRequest constants, so the value
            // reaching the mediator is unchanged; any other code stops at the error log above.
            switch (errorCode) {
                case 0:
                    AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_INTERNAL_ERROR    " + errorCode + "具体含义请参考:" + admobErrorcodeUrl);
                    mHkAdListener.onAdFailedToLoad(mAdapter, AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                case 1:
                    AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_INVALID_REQUEST    " + errorCode + "具体含义请参考:" + admobErrorcodeUrl);
                    mHkAdListener.onAdFailedToLoad(mAdapter, AdRequest.ERROR_CODE_INVALID_REQUEST);
                    break;
                case 2:
                    AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_NETWORK_ERROR    " + errorCode + "具体含义请参考:" + admobErrorcodeUrl);
                    mHkAdListener.onAdFailedToLoad(mAdapter, AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;
                case 3:
                    AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_NO_FILL    " + errorCode + "具体含义请参考:" + admobErrorcodeUrl);
                    mHkAdListener.onAdFailedToLoad(mAdapter, AdRequest.ERROR_CODE_NO_FILL);
                    break;
            }

        }
    }

    @Override
    public void onAdLeftApplication() {

        // Leaving the app is reported as a click, the only click signal this forwarder sends.
        if (mHkAdListener != null) {
            mHkAdListener.onAdClicked(mAdapter);
        }
    }

    @Override
    public void onAdOpened() {
        if (mHkAdListener != null) {
            mHkAdListener.onAdOpened(mAdapter);
        }
    }

    @Override
    public void onAdLoaded() {
        if (mHkAdListener != null) {
            mHkAdListener.onAdLoaded(mAdapter);
        }
    }
}
