/*
 * Implements NativeAd3 by handing each call to a native ad adapter created from the class passed
 * to loadAd. loadAd must run first. Until an adapter exists, the register methods do nothing, and
 * getDigits and getAd return empty values.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Map;

public class MediatorNativeAd implements NativeAd3 {

    public static final String MOPUB_VIEW_BINDER = "MopubViewBinder" ;
    public static final String HAWK_Ad_RERUES_COUNT = "hawkAdRequestCount" ;

    private HawkNativeAdapter mAdapter;
    private Class<HawkNativeAdapter> lastClazz;

    @Override
    public boolean loadAd(Context context, Map hawkParams, Class<HawkNativeAdapter> adapterClazz, HkNativeAdListener hkNativeAdListener) {
        // Returns false when the adapter cannot be created or is unusable. Otherwise it returns
        // the result of loadNativeAd.
        boolean isSuccess = false;
        mAdapter = getAdapter(adapterClazz);
        if (mAdapter != null) {
            // The listener is attached before the usability check, so the unusable case reports
            // error 20 straight to that same listener.
            mAdapter.setNativeListener(hkNativeAdListener);
            if (mAdapter.isUseable()) {
                isSuccess = mAdapter.loadNativeAd(context, hawkParams);
            } else {
                hkNativeAdListener.onNativeAdFailed(20);
            }
        }
        return isSuccess;
    }



    @Override
    public void registerNativeAdview(View adView) {

        if (mAdapter != null) {
            mAdapter.registerViewForInteraction(adView);
        }

    }

    @Override
    public void registerNativeListener(HkNativeAdListener hawkNativeAdListener) {
        if (mAdapter != null) {
            mAdapter.setNativeListener(hawkNativeAdListener);
        }

    }

    /**
     * The adapter is built through its no-arg constructor by reflection. Only instantiation and
     * access failures are caught; they are logged and turned into null.
     */
    private HawkNativeAdapter getAdapter(Class<? extends HawkNativeAdapter> clazz) {
        HawkNativeAdapter mAdapter = null;
        try {
            mAdapter = clazz.newInstance();
        } catch (InstantiationException e) {
            AdLogger.error(e);
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
        }
        return mAdapter;
    }


    public HawkNativeAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void unregisterView() {
        if (mAdapter != null) {
            mAdapter.unregisterView();
        }
    }

    public void destory() {
        // Calls the adapter's onDestroy but keeps the reference, so getAdapter still returns it
        // afterwards.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public String getDigits() {
        // Falls back to an empty string here, and getAd falls back to null, when no adapter has
        // been created.
        return mAdapter != null ? mAdapter.getAdDigits() : "";
    }

    @Override
    public Object getAd() {
        return mAdapter != null ? mAdapter.getHawkNativeAd() : null;
    }

    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return  mAdapter.getPlatForm() ;
    }
}
