/*
 * Adapts an AdManager-based native ad source to the HawkNativeAdapter contract. Loading creates an
 * AdManager, points it at the configured placement and passes this object as its AdOcListener, so
 * results arrive later through adOnLoad, adClick and adFail, which forward to the base class
 * notify methods. The adManager field is shared by every other method, and until a load has run
 * they return false or null.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ocsdk;

import ads.com.adsdk.admanagers.adutils.AdManager;
import ads.com.adsdk.admanagers.netInterfaces.AdOcListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import java.util.Map;

public class OcNativeAdapter extends HawkNativeAdapter implements AdOcListener {
    private AdManager adManager;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map mapConfigParams) {
        // A null config map yields an empty placement ID instead of a NullPointerException, and
        // every load replaces any earlier AdManager with a new one.
        String placementId = mapConfigParams == null ? "" : (String) mapConfigParams.get(HawkNativeAd.KEY_PLACEMENT_ID);
        adManager = new AdManager(context);
        adManager.setTracking_Id(placementId);
        adManager.requestOrginAd(this);
        // True only means the request was started; success or failure is reported later through
        // the listener callbacks.
        return true;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        if (adManager == null) return false;
        adManager.registerViewForInteraction(view);
        return true;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public Object getHawkNativeAd() {
        // Callers receive the AdManager itself, the same object passed to notifyNativeAdLoaded.
        return adManager;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.OC;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.OC.name();
    }

    @Override
    public String generateDigits() {
        // MD5 of the ad title; null when no load has run or the title is empty.
        return adManager == null || TextUtils.isEmpty(adManager.getAdTitle()) ? null : AppUtil.md5(new StringBuffer().append(adManager.getAdTitle()).toString());
    }

    @Override
    public boolean isUseable() {
        return AdManager.class != null;
    }

    @Override
    public void adOnLoad() {
        notifyNativeAdLoaded(adManager);
    }

    @Override
    public void adClick() {
        notifyNativeAdClick(this);
    }

    @Override
    public void adFail(int errorCode) {
        notifyNativeAdFailed(errorCode);
    }
}
