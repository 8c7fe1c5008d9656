/*
 * Serves native ads taken from the shared AdCachePool instead of requesting them directly. loadAd
 * fetches a MediatorAdUnit on a worker thread, then on the main thread stores its NativeAd3, wraps
 * the caller's listener in ListenerForword and reports whether the load succeeded or failed.
 * registerViewForInteraction submits a ShowEvent before binding the view. The forwarder submits a
 * ClickEvent before passing each click on. Both events go through RepoManager with a type code
 * read from SharedPrefsHelper. The loadAd overloads that take a request always throw.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.MediatorNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdCachePool;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

/**
 * 使用缓存池策略的原生广告
 */

public final class HkPoolNativeAd extends HKNativeAd {
    /**
     * Key passed to the pool's fetch, and also the prefix of the typeCode preference key.
     */
    String unid;
    HkNativeAdListener listener;
    /**
     * Pool entry that holds the ad together with the weight, space key and name copied into report
     * events.
     */
    MediatorAdUnit<NativeAd3> adObj;
    NativeAd3 mHkPoolAd;
    /**
     * Set before the fetch is posted and cleared on the main thread, so calls made while a fetch
     * is pending are ignored and get no callback.
     */
    public boolean isLoading = false;

    public HkPoolNativeAd (String unid){
        this.unid = unid;
    }

    @Override
    public void setNativeAdListener(HkNativeAdListener listener) {
        // Only affects loads started afterwards; a forwarder that is already registered keeps the
        // listener it captured.
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (!isLoading){
            isLoading = true;
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    // The cast selects the Context overload of getInstance.
                    adObj = AdCachePool.getInstance((Context) null).fetch(unid);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                            if (adObj != null){
                                mHkPoolAd = adObj.getAdInfo();
                                //采用代理listener的方式，控制上报时机
                                mHkPoolAd.registerNativeListener(new ListenerForword(listener, adObj, unid));
                                if (listener != null){
                                    listener.onNativeAdLoaded(mHkPoolAd.getAd());
                                }
                            }else if (listener != null){
                                // Reported with code 12 when the pool returns nothing for unid.
                                listener.onNativeAdFailed(12);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadAd(HawkAdRequest adRequest) {
        throw new IllegalArgumentException("缓存池loadAd()方法不支持传递参数,请在HkAdPool.power()中传递参数");
    }

    @Override
    public void loadAd(HawkAdRequest adRequest, boolean isCached) {
        throw new IllegalArgumentException("缓存池loadAd()方法不支持传递参数,请在HkAdPool.power()中传递参数");
    }

    @Override
    public Object getAd(){
        Object obj = null;
        try{
            // Throws when no ad has been loaded yet; the empty catch turns that into null, which
            // isLoaded depends on.
            obj = mHkPoolAd.getAd();
        }catch (Exception e){
        }
        return obj;
    }

    @Override
    public void unregisterView() {
        try{
            if (mHkPoolAd != null) {
                mHkPoolAd.unregisterView();
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
    }
    @Override
    public void registerViewForInteraction(View view) {
        try{
            if (mHkPoolAd != null) {
                try {
                    //上报展示
                    if (mHkPoolAd instanceof MediatorNativeAd) {
                        // For a MediatorNativeAd, the show is reported only when it has an adapter
                        // and a pool entry exists; other NativeAd3 types report it without those
                        // checks.
                        if (((MediatorNativeAd) mHkPoolAd).getAdapter() != null && adObj != null) {
                            // Read from the key unid + "_typeCode", for example "abc_typeCode" for
                            // unid "abc", with 1 as the default when the key is unset.
                            int typeCode = SharedPrefsHelper.getInt(AdCachePool.getInstance((Context) null)
                                    .getContext(), unid + "_typeCode", 1);
                            RepoManager.getInstance(AdCachePool.getInstance((Context) null).getContext(), false).submit(new ShowEvent(adObj.getWeight(), unid, adObj.getSpaceKey(), adObj.getName(), typeCode));
                        }
                    } else {
                        int typeCode = SharedPrefsHelper.getInt(AdCachePool.getInstance((Context) null)
                                .getContext(), unid + "_typeCode", 1);
                        RepoManager.getInstance(AdCachePool.getInstance((Context) null).getContext(), false).submit(new ShowEvent(adObj.getWeight(), unid, adObj.getSpaceKey(), adObj.getName(), typeCode));
                    }
                }catch (Exception e){
                    // A reporting failure is only printed, so the view is still registered below.
                    e.printStackTrace();
                }
                mHkPoolAd.registerNativeAdview(view);
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
    }

    @Override
    public boolean isLoaded() {
        return getAd() == null ? false : true;
    }

    static class ListenerForword implements HkNativeAdListener {
        private HkNativeAdListener mHkNativeAdListener;
        private MediatorAdUnit<NativeAd3> mAdObj;
        private String unitId;
        public ListenerForword(HkNativeAdListener mHkNativeAdListener,
                                     MediatorAdUnit<NativeAd3> mAdObj, String unitId) {
            this.mAdObj = mAdObj;
            this.mHkNativeAdListener = mHkNativeAdListener;
            this.unitId = unitId;
        }

        /**
         * Left empty because the caller receives load results from loadAd directly, not through
         * this forwarder.
         */
        @Override
        public void onNativeAdLoaded(Object o) {

        }

        @Override
        public void onNativeAdFailed(int reason) {

        }

        @Override
        public void onAdClick() {

            // The click report is submitted before the caller's onAdClick, and a reporting error
            // does not stop the click from being forwarded.
            if (mAdObj != null){
                try {
                    int typeCode = SharedPrefsHelper.getInt(AdCachePool.getInstance((Context) null).getContext(), unitId + "_typeCode", 1);
                    RepoManager.getInstance(AdCachePool.getInstance((Context) null).getContext(), false).submit(new ClickEvent(mAdObj.getWeight(), unitId, mAdObj.getSpaceKey(), mAdObj.getName(), typeCode));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (mHkNativeAdListener != null){
                mHkNativeAdListener.onAdClick();
            }
        }
    }
}
