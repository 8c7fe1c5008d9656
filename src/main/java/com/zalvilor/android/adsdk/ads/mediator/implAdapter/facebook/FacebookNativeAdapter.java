/*
 * Connects a Facebook Audience Network native ad to the HawkNativeAdapter contract.
 * loadNativeAdOfProxy reads the placement id and test devices from the extras, and loadAd then
 * builds a NativeAd with this adapter as its listener and starts an asynchronous load. The SDK's
 * load, error and click callbacks are relayed to the base class notify methods, while impressions
 * are only logged. Later calls work on the held NativeAd: before a load creates it, the SDK
 * registration step is skipped, getHawkNativeAd and generateDigits return null, and onDestroy does
 * nothing.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter define for facebook native ad.
 */

public class FacebookNativeAdapter extends HawkNativeAdapter
        implements AdListener {

    private Context mContext;
    private Map mExtras;

    private NativeAd mNativeAd;
    private String mPlacementId;
    private String errorCodeUrl = "https://developers.facebook.com/docs/audience-network/testing 中错误码部分 (此网站需翻墙)";

    int mRequestAdSize = FACEBOOK_DEFAULT_REQUEST_AD_SIZE;
    private static final int FACEBOOK_DEFAULT_REQUEST_AD_SIZE = 1;

    @SuppressWarnings("unchecked")
    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        mContext = context;
        mExtras = extras;
        // The placement id passed to the NativeAd constructor in loadAd comes from the
        // "placementid" key of the extras.
        mPlacementId = (String) mExtras.get("placementid");
        mRequestAdSize =FACEBOOK_DEFAULT_REQUEST_AD_SIZE;
        ArrayList deviceIds = (ArrayList) mExtras.get("deviceIds");
        // The device list is passed to the SDK before the ad is built, so it already applies to
        // the first request.
        AdSettings.addTestDevices(deviceIds);
        return loadAd();
    }

    /**
     * This depends on mContext and mPlacementId being set by loadNativeAdOfProxy. Returning true
     * only means the load was started; the outcome arrives later through onAdLoaded or onError.
     */
    public boolean loadAd() {
        boolean flag = true;
        try{
            mNativeAd = new NativeAd(mContext,mPlacementId);
            mNativeAd.setAdListener(this);
            mNativeAd.loadAd();
        } catch(Throwable e){
            flag =false;
            AdLogger.error(e);
            notifyNativeAdFailed(2001);
        }
        return flag;
    }


    @Override
    public boolean registerViewForInteraction(View view) {
        boolean flag;
        // A null view is rejected with false. A non-null view returns true even when no ad exists
        // yet, and in that case nothing is registered.
        if (view == null) {
            flag = false;
        } else {
            flag = true;
            if (mNativeAd != null) {
                mNativeAd.registerViewForInteraction(view);
            }
        }
        return flag;
    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd != null ? mNativeAd : null;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.FACEBOOK.name();
    }

    @Override
    public void onDestroy() {
        if (mNativeAd != null){
            mNativeAd.destroy();
        }
    }

    @Override
    public String generateDigits() {
        // Appending "" turns a null title into the text "null", so a loaded ad always hashes to
        // some value rather than failing.
        return mNativeAd != null ? AppUtil.md5(mNativeAd.getAdTitle() + "") : null;
    }

    @Override
    public boolean isUseable() {
        return NativeAd.class != null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyNativeAdLoaded(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The SDK's numeric error code is forwarded unchanged.
        notifyNativeAdFailed(adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {
    // The adapter itself, not the SDK ad, is passed as the click source.
    notifyNativeAdClick(this);
    }

    public void onLoggingImpression(Ad ad) {
    // Impressions are only logged and are not forwarded to the base class.
    AdLogger.info("facebook onLoggingImpression ");
    }
}
