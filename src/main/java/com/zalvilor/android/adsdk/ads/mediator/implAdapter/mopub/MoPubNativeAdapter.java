/*
 * Loads a MoPub static native ad for the HawkNativeAdapter contract. loadNativeAdOfProxy keeps the
 * context and extras and requires a ViewBinder from them. loadAd then creates a MoPubNative with
 * this adapter as the network listener, registers a static renderer built from that binder and
 * requests a fixed set of assets. onNativeLoad stores the ad and subscribes to its events, so
 * clicks come back through onClick. Load and failure results go to the base class notify methods.
 * View registration returns false, and destruction tears down the MoPubNative.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.Map;

/**
 * MoPub native ad network.
 */
public class MoPubNativeAdapter extends HawkNativeAdapter implements MoPubNative.MoPubNativeNetworkListener,
        NativeAd.MoPubNativeEventListener {

    private Context context;

    private Map extras;

    private MoPubNative moPubNative;

    private NativeAd nativeAd;

    private ViewBinder viewBinder;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        this.context = context;
        this.extras = extras;
        // Without a ViewBinder, no renderer can be built. In that case the failure is logged, code
        // 16 is notified, and false is returned before any request is made.
        viewBinder = (ViewBinder) extras.get("MopubViewBinder");
        if (viewBinder == null) {
            AdLogger.forceVerbose("MoPub广告加载失败,ViewBinder为空");
            notifyNativeAdFailed(16);
            return false;
        }
        return loadAd();
    }

    /**
     * This reads the context, extras and viewBinder fields set by loadNativeAdOfProxy, so it must
     * run after that method. Returning true only means the request was sent.
     */
    public boolean loadAd() {
        String adUnitId = (String) extras.get("placementid");
        // Passing this as the listener sends the request's result to onNativeLoad or onNativeFail.
        moPubNative = new MoPubNative(context, adUnitId, this);
        //static native ad
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                viewBinder);
        //注册渲染器
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        // These six asset types are requested from the MoPub server.
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,//标题
                RequestParameters.NativeAdAsset.TEXT,//介绍
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,//按钮文字
                RequestParameters.NativeAdAsset.MAIN_IMAGE,//主图
                RequestParameters.NativeAdAsset.ICON_IMAGE,//图标
                RequestParameters.NativeAdAsset.STAR_RATING);//等级
        // The request carries no location and empty keywords, so only the asset set shapes it.
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .location(null)
                .keywords("")
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(mRequestParameters);
        return true;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public Object getHawkNativeAd() {
        // The result stays null until onNativeLoad stores an ad.
        if (nativeAd != null) {
            return nativeAd;
        }
        return null;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.MOPUB;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.MOPUB.name();
    }

    @Override
    public void onDestroy() {
        if (moPubNative != null) {
            // Only the MoPubNative request object is destroyed here; the loaded NativeAd is left
            // as it is.
            moPubNative.destroy();
        }
    }

    @Override
    public String generateDigits() {
        return null;
    }

    @Override
    public boolean isUseable() {
        return NativeAd.class != null;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Subscribing to the loaded ad's events is what makes its clicks reach onClick.
        this.nativeAd.setMoPubNativeEventListener(this);
        notifyNativeAdLoaded(this.nativeAd);
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // The enum's ordinal is used as the error code, so the reported number follows the
        // declaration order of NativeErrorCode.
        notifyNativeAdFailed(errorCode.ordinal());
    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {
        // The adapter itself is passed as the click source, matching the Facebook adapter.
        notifyNativeAdClick(this);
    }

}
