/*
 * Native ad facade that forwards each call to an AdExtrasKeys manager created from a context and
 * unit id. When the context or unit id is invalid, init returns early and leaves the manager null,
 * and later calls then do nothing behind their null checks. Load requests are posted to one
 * background HandlerThread shared by all instances, so requestAd runs off the caller's thread in
 * the order the loads were posted. The other calls run on the caller's thread. Every public method
 * except destory catches Throwable and logs it.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.AdExtrasKeys;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.AppUtil;

/**
 * 原生广告
 */

public class HKNativeAd {

    /**
     * 广告内部逻辑处理代理类
     */
    AdExtrasKeys mNativeAdManagerInternal;

    /**
     * This field is set only together with the manager in init, so the two are either both null or
     * both set.
     */
    Context mContext;

    /**
     * A single handler shared by every instance; its thread starts when the class loads and is
     * never quit in this class.
     */
    private static Handler sHandler;

    /**
     * 检查是否采用工厂方式进行构造对象
     */
    private static boolean isTrueConstruce = false;

    static {
        HandlerThread mAdFactoryThread = new HandlerThread("realtime ad");
        mAdFactoryThread.start();
        sHandler = new Handler(mAdFactoryThread.getLooper());
    }

    /**
     * 创建原生广告
     * @param context 上线文环境
     * @param unitId 唯一id
     */
    @Deprecated
    public HKNativeAd(Context context, String unitId) {
        init(context, unitId);
    }

    /**
     * Leaves the manager and context null, so a subclass using this constructor has to override
     * every method that relies on them.
     */
    protected HKNativeAd() {

    }

    private void init(Context context, String unitId) {

        // The flag is false when the deprecated constructor is called directly, which triggers the
        // warning; newInstance sets it to true around its own call.
        if (!isTrueConstruce) {
            AdLogger.warn("注意：-> 在以后的sdk版本中，将会使用" +
                    "{ HKNativeAd.newInstance(context,unid);}" +
                    "工厂方法,代替new HKNativeAd(context,unid)来构造对象。如情况允许，请尽快修改代码");
        }

        // Returning here leaves both fields null, which turns every later call into a no-op.
        if (context == null) {
            AdLogger.warn("param error : %s", "context can not be null");
            return;
        }

        if (AppUtil.isNullOrEmpty(unitId)) {
            AdLogger.warn("param error : %s", "unitId can not be null or empty");
            return;
        }
        mContext = context;
        mNativeAdManagerInternal = new AdExtrasKeys(context, unitId);
    }

    /**
     * 一个工厂方法
     * @param context 上下文
     * @param unitId 唯一id
     * @return 新的广告对象
     */
    public static HKNativeAd newInstance(Context context, String unitId){
        // The factory throws for bad input, while init only logs a warning and returns.
        if (context == null) {
            throw new IllegalArgumentException("param error ,context can not be null");
        }

        if (AppUtil.isNullOrEmpty(unitId)) {
            throw  new IllegalArgumentException("param error ,unitId can not be null");
        }
        // The static flag is true only for the duration of this one construction, so init skips
        // the deprecation warning.
        isTrueConstruce = true;
        HKNativeAd nativeAd = new HKNativeAd(context,unitId);
        isTrueConstruce = false;
        return nativeAd;
    }

    /**
     * 设置监听
     * @param nativeAdListener 监听
     */
    public void setNativeAdListener(HkNativeAdListener nativeAdListener) {
        try {
            // A null listener is ignored and never reaches the manager.
            if (nativeAdListener != null && mNativeAdManagerInternal != null) {
                mNativeAdManagerInternal.setListener(nativeAdListener);
            }
        } catch (Throwable e) {
            AdLogger.logException(e);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        loadAd(null);
    }

    /**
     * 加载广告
     * @param adRequest loadAd中发送的信息
     * @param anotherPlatform 传给内部加载逻辑的标志
     */
    public void loadAd(final HawkAdRequest adRequest, final boolean anotherPlatform) {
        // The caller returns at once; the request runs later on the shared background thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // These checks run when the task executes, not when it is posted.
                    if (mNativeAdManagerInternal != null && mContext != null) {
                        mNativeAdManagerInternal.requestAd(adRequest, anotherPlatform);
                    } else {
                        AdLogger.warn("param error : %s", "context or unitId can not be null");
                    }
                } catch (Throwable e) {
                    AdLogger.logException(e);
                    if (mNativeAdManagerInternal != null && mNativeAdManagerInternal.getListener() != null) {
                        // If the load throws, failure code 5 goes to the listener, but only when
                        // one was set on the manager.
                        mNativeAdManagerInternal.getListener().onNativeAdFailed(5);
                    }
                }
            }
        });

    }

    /**
     * 加载广告
     * @param request loadAd中发送的信息
     */
    public void loadAd(HawkAdRequest request) {
        loadAd(request, false);
    }

    /**
     * 获取广告的实体
     */
    public Object getAd() {
        Object nativeAd = null;
        try {
            // Every call goes through reportShow. A null manager throws inside the try, so getAd
            // returns null.
            nativeAd = mNativeAdManagerInternal.reportShow();
        } catch (Throwable e) {
            AdLogger.error(e);
        }
        return nativeAd;
    }

    /**
     * 反注册
     */
    public void unregisterView() {
        try {
            if (mNativeAdManagerInternal != null) {
                mNativeAdManagerInternal.unregister();
            }
        } catch (Throwable e) {
            AdLogger.logException(e);
        }
    }

    /**
     * 注册广告点击到view上
     */
    public void registerViewForInteraction(View ad) {
        try {
            if (mNativeAdManagerInternal != null) {
                mNativeAdManagerInternal.registerView(ad);
            }
        } catch (Throwable e) {
            AdLogger.logException(e);
        }
    }

    public boolean isLoaded() {
        boolean isLoad;
        // Checking whether the ad is loaded calls getAd, so it also calls reportShow on the
        // manager each time.
        Object nativeAd = getAd();
        isLoad = nativeAd != null;
        return isLoad;
    }

    public void destory() {
        // Unlike the other methods, any exception from destroy is not caught here.
        if (mNativeAdManagerInternal != null) {
            mNativeAdManagerInternal.destroy();
        }
    }
}
