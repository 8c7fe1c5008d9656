/*
 * Loads one native ad from the com.duapps.ad SDK for the mediator. loadNativeAdOfProxy creates the
 * DuNativeAd with this class as its listener. The SDK callbacks then report load, error and click
 * through the parent's notify methods. The stored ad object backs view registration, the digest
 * and destruction.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.NativePlatForms;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Map;

public class DuNativeAdapter extends HawkNativeAdapter implements DuAdListener {
    private DuNativeAd mDuNativeAd;

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        try {
            // A null extras map or a missing or non-numeric placementid throws here and is
            // reported as code 2001. The method still returns true, since the real outcome arrives
            // through the callbacks.
            int placementId = Integer.valueOf((String) extras.get("placementid"));
            mDuNativeAd = new DuNativeAd(context, placementId);
            mDuNativeAd.setMobulaAdListener(this);
            mDuNativeAd.load();
        } catch (Throwable throwable) {
            notifyNativeAdFailed(2001);
            AdLogger.error(throwable);
        }


        return true;
    }

    @Override
    public void onAdLoaded(DuNativeAd duNativeAd) {
        notifyNativeAdLoaded(duNativeAd);
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        AdLogger.info("DuNativeAd load Error ,Code = " + adError.getErrorCode());

        // The SDK's own error code is forwarded unchanged, whereas the AdMob adapter maps its
        // codes first.
        notifyNativeAdFailed(adError.getErrorCode());
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        notifyNativeAdClick(DuNativeAdapter.this);
    }

    @Override
    public void unregisterView() {
        if (null != mDuNativeAd) {
            mDuNativeAd.unregisterView();
        }
    }

    @Override
    public boolean registerViewForInteraction(View nativeAdLayout) {
        if (null != mDuNativeAd) {
            mDuNativeAd.registerViewForInteraction(nativeAdLayout);
        }
        return true;
    }

    @Override
    public String generateDigits() {
        String result = null;
        if (null != mDuNativeAd) {
            StringBuffer buffer = new StringBuffer();
            // mDuNativeAd is set at request time rather than on load, so this can run before the
            // ad has loaded. A null title is appended as the text "null" and still produces a
            // digest; before any request, the result is null.
            result = AppUtil.md5(buffer.append(mDuNativeAd.getTitle()).toString());
        }
        return result;
    }

    @Override
    public boolean isUseable() {
        boolean containBaidu = false;
        // The class literal throws NoClassDefFoundError when the SDK is absent; that is caught and
        // leaves the result false.
        try {
            Class clazz = DuNativeAd.class;
            if (clazz != null) {
                containBaidu = true;
            }
        } catch (Exception e) {
            AdLogger.error("没有集成 Baidu 广告Sdk");
        } catch (NoClassDefFoundError e) {
        }
        return containBaidu;
    }

    @Override
    public NativePlatForms getPlatForm() {
        return NativePlatForms.BAIDU;
    }

    @Override
    public String getSdkName() {
        return NativePlatForms.BAIDU.name();
    }

    @Override
    public Object getHawkNativeAd() {
        return mDuNativeAd;
    }

    @Override
    public void onDestroy() {
        if (null != mDuNativeAd) {
            mDuNativeAd.destory();
        }
    }
}
