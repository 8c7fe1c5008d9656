/*
 * Adapts the HKNativeAd API onto a NativeAdClickBinder built once in the constructor from the
 * given context and unit id. Listener registration, view registration, unregistering and fetching
 * the ad all go straight to that binder, and each call catches and logs its exceptions. Unlike the
 * parent, loadAd runs on the caller's thread rather than being posted to a background handler.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.nativ.NativeAdClickBinder;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd2;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Delegates every call to a NativeAdClickBinder and skips the parent's init, so the inherited
 * manager stays null and the parent's methods must not be reached.
 */
public class DefaultNativeAd extends HKNativeAd {

    /**
     * This private field hides the parent's package-private mContext, so the parent's copy stays
     * null for this class.
     */
    private Context mContext;

    private NativeAdClickBinder mDefaultNativeAdloader;

    private HkNativeAdListener mHkNativeAdListener;

    public DefaultNativeAd(Context context, String unitId) {
        // Runs the parent's empty protected constructor, which skips init and so creates no
        // manager and logs no warning.
        super();
        this.mContext = context;
        mDefaultNativeAdloader = new NativeAdClickBinder(context, unitId);
    }

    @Override
    public void setNativeAdListener(HkNativeAdListener nativeAdListener) {

        try {
            // A null listener is ignored instead of being passed to the binder.
            if (mDefaultNativeAdloader != null && nativeAdListener != null) {
                mDefaultNativeAdloader.registerNativeListener(nativeAdListener);
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    @Override
    public void loadAd() {
        try {
            if (mDefaultNativeAdloader != null && mContext != null) {
                // Only the stored context is passed to the binder; the remaining three arguments
                // are all null.
                mDefaultNativeAdloader.loadAd(mContext, null, null, null);
            } else {
                AdLogger.warn("param error : %s", "context or unitId can not be null");
            }
        } catch (Exception e) {
            AdLogger.logException(e);
            if (mDefaultNativeAdloader != null && mHkNativeAdListener != null) {
                // The failure code 5 matches the one that HKNativeAd and HkBaseAdView report when
                // a load throws.
                mHkNativeAdListener.onNativeAdFailed(5);
            }
        }
    }

    @Override
    public void registerViewForInteraction(View ad) {
        try {
            if (mDefaultNativeAdloader != null) {
                mDefaultNativeAdloader.registerNativeAdview(ad);
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    @Override
    public Object getAd() {

        NativeAd2 nativeAd = null;
        try {
            // There is no null guard here because the constructor always sets the binder; any
            // exception makes this return null.
            nativeAd = mDefaultNativeAdloader.getNativeAd();
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return nativeAd;
    }

    @Override
    public void unregisterView() {
        try {
            if (mDefaultNativeAdloader != null) {
                mDefaultNativeAdloader.unregisterView();
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
