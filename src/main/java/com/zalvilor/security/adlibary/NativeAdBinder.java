/*
 * Wraps an app-built ad layout in a Google native ad view, using the install type for 1 and the
 * content type otherwise. It then registers that wrapper with the ad for interaction.
 */
package com.zalvilor.security.adlibary;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;

/**
 * 广告展示视图渲染
 */
public class NativeAdBinder {

    public static View bindView(HKNativeAd nativeAd, View adView, int type) {
        NativeAdView nativeAdView;
        if (type == 1) {
            nativeAdView = new NativeAppInstallAdView(adView.getContext());
        } else {
            nativeAdView = new NativeContentAdView(adView.getContext());
        }

        // A view can have only one parent, so it is detached before being added to the wrapper.
        if( adView.getParent() != null){
            ((ViewGroup)adView.getParent()).removeView(adView);
        }

        nativeAdView.addView(adView);
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(nativeAdView);
        return nativeAdView;
    }

}
