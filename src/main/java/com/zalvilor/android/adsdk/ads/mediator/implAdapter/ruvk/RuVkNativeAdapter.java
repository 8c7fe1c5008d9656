/*
 * Bridges a com.my.target NativeAd into the HawkNativeAdapter contract and implements the SDK's
 * listener itself. loadNativeAdOfProxy creates and loads the ad. onLoad and onNoAd then report the
 * outcome through the base class, with the loaded NativePromoBanner as the ad object. View
 * registration, the digest and getHawkNativeAd all read the mNativeAd field, so before a load they
 * do nothing or return null.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.Map;

public class RuVkNativeAdapter extends HawkNativeAdapter implements NativeAd.NativeAdListener {
    private NativeAd mNativeAd;
    private int mPlacementId;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map mapConfigParams) {
        try {
            // A null map or a missing or non-numeric placement ID throws here; the catch reports
            // failure code 0 right away and returns false.
            mPlacementId = Integer.valueOf((String) mapConfigParams.get(HawkNativeAd.KEY_PLACEMENT_ID));
            mNativeAd = new NativeAd(mPlacementId, context);
            mNativeAd.setListener(this);
            mNativeAd.load();
            return true;
        } catch (Throwable e) {
            AdLogger.error(e);
            notifyNativeAdFailed(0);
        }
        return false;
    }

    @Override
    public void onLoad(NativeAd ad) {
        // Listeners receive the banner, not the NativeAd wrapper; getHawkNativeAd returns the same
        // banner.
        notifyNativeAdLoaded((Object) ad.getBanner());
    }

    @Override
    public void onNoAd(String reason, NativeAd ad) {
        AdLogger.error("广告位ID" + mPlacementId + reason);
        // Code 3 is the same code RuVkAdapter reports when the SDK has no ad.
        notifyNativeAdFailed(3);
    }

    @Override
    public void onClick(NativeAd ad) {
        notifyNativeAdClick(this);
    }

    @Override
    public void onShow(NativeAd ad) {

    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        // A null view is rejected; a non-null view returns true even when no ad has been created.
        if (view == null) {
            return false;
        }

        if (mNativeAd != null) {
            mNativeAd.registerView(view);
        }
        return true;
    }

    @Override
    public boolean isUseable() {
        boolean canUse = false;
        try {
            // Touching the class literal fails with NoClassDefFoundError when the SDK is missing,
            // which leaves canUse false.
            if (NativeAd.class != null) {
                canUse = true;
            }
        } catch (Exception e) {
            AdLogger.error("没有集成 VK 原生广告Sdk");
        } catch (NoClassDefFoundError e) {

        }
        return canUse;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.RUVK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.RUVK.name();
    }

    @Override
    public String generateDigits() {
        // The banner is cast to NativePromoBanner and its title is hashed with MD5.
        return mNativeAd == null ? null : AppUtil.md5(new StringBuffer().append(((NativePromoBanner) mNativeAd.getBanner()).getTitle()).toString());
    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd == null ? null : ((NativePromoBanner) mNativeAd.getBanner());
    }

    @Override
    public void onDestroy() {

    }
}
