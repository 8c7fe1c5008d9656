/*
 * Base class for native-ad adapters that funnels each platform result to one listener.
 * loadNativeAd ensures a keyword filter exists, then runs the subclass's loadNativeAdOfProxy,
 * turning any exception into a false return. Subclasses report through the notify methods, which
 * meet in callBack: a single loaded ad matching a filter keyword becomes a failure, and the
 * outcome reaches the listener on the main thread through CallBackRunnable. Set the listener
 * before results arrive, since results without one are dropped.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.List;
import java.util.Map;

/**
 * 原生广告适配器基础类
 */

public abstract class HawkNativeAdapter {

    public static final int DEFAULT_LOAD_SIZE = 1;
    private ViewBinder moPubViewBinder;

    public void setMoPubViewBinder(ViewBinder viewBinder) {
        this.moPubViewBinder = viewBinder;
    }

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }

    /**
     * 请求ad 方法的封装
     * @param context 上下文
     * @param serverExtras 加载参数
     * @return 是否发起了请求
     */
    public boolean loadNativeAd(Context context,Map serverExtras){
        // The filter is static and shared by all adapters, so only the first load builds it; later
        // loads keep it until updateFilter replaces it.
        if(mFilter == null){
            mFilter = new NativeAdFilter(context);
        }
        try {
           return loadNativeAdOfProxy(context, serverExtras);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static NativeAdFilter mFilter = null;

    /**
     * Rebuilds the shared filter from the stored keyword preference, so keyword changes take
     * effect only after this call.
     */
    public static void updateFilter(Context ctx){
        mFilter = new NativeAdFilter(ctx);
    }

    //region 监听部分

    protected HawkNativeAdapter.NativeAdapterListener mListener;
    public interface NativeAdapterListener {
        void onNativeAdLoaded(final Object nativeAd);

        void onNativeAdFailed(int errorCode);

        void onAdClick();
    }

    public void setNativeListener(HawkNativeAdapter.NativeAdapterListener listener){
        this.mListener = listener;
    }

    private final String ADLOAD_ADS = "adload_ads";
    private final String ADLOAD_AD = "adload_ad";
    private final String FAILED = "failed";
    private final String FILTERED = "filtered";

    protected void notifyNativeAdLoaded(Object nativeAd){
        callBack(ADLOAD_AD, nativeAd, null,0);
    }

    protected void notifyNativeAdLoaded(List<HawkNativeAd> nativeAds){
        // This passes getHawkNativeAd() rather than the list; CallBackRunnable delivers it as it
        // delivers a single ad.
        callBack(ADLOAD_ADS, getHawkNativeAd(), nativeAds,0);
    }

    /**
     * The ad object is passed along, but the failure path in CallBackRunnable uses only the error
     * code.
     */
    protected void notifyNativeAdFailed(@ErrorCode int errorCode){
        callBack(FAILED, getHawkNativeAd(), null, errorCode);
    }

    private void callBack(String type, Object nativeAd, List<HawkNativeAd> nativeAds,@ErrorCode int errorCode) {
        String finalType = type;
        // Only the single-ad path is checked against keywords; list loads pass unfiltered.
        // Example: a matching ad of type adload_ad becomes type filtered with code 13,
        // ERROR_CODE_KEYWORD_FILTED.
        if(ADLOAD_AD .equals(type) && mFilter!= null && mFilter.isFiltered(nativeAd)){
            finalType = FILTERED;
            errorCode = ErrorCode.ERROR_CODE_KEYWORD_FILTED;
        }

        // Runs inline when already on the main thread, otherwise is queued there, so the listener
        // may fire before the notify call returns.
        ThreadUtils.runOnMainThread(new CallBackRunnable(this, finalType, nativeAd, nativeAds, errorCode));
    }

    public void notifyNativeAdClick(HawkNativeAdapter adapter) {
        if (mListener != null) {
            mListener.onAdClick();
        }
    }
    //endregion


    //region abstract模块

    protected String adDigits;
    public String getAdDigits() {
        return adDigits;
    }
    public abstract String generateDigits();

    /**
     * sdk是否可用
     */
    public abstract boolean isUseable();

    /**
     * 获取平台名称
     */
    public abstract String getSdkName();

    /**
     * 对平台的具体调用逻辑
     * @param context 上下文
     * @param serverExtras 加载参数
     * @return 是否处理成功
     */
    protected abstract boolean loadNativeAdOfProxy(Context context, Map serverExtras);

    public abstract Object getHawkNativeAd();

    public abstract boolean registerViewForInteraction(View mainView);

    public abstract void unregisterView();

    public abstract void onDestroy();

    public abstract HawkAdPlatform.NativePlatForms getPlatForm();

    //endregion

}
