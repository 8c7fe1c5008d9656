/*
 * Hands an already loaded network ad to code that takes an HKNativeAd: getAd returns the wrapped
 * object, and the listener and registered view land in public fields for tests to check, with
 * unregisterView clearing the view.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;

/** Test helper: an HKNativeAd that has already loaded the given network ad. */
public class LoadedAd extends HKNativeAd {
    final Object ad;
    public HkNativeAdListener listener;
    public View registered;

    public LoadedAd(Object ad) {
        this.ad = ad;
    }

    @Override
    public Object getAd() {
        return ad;
    }

    @Override
    public void setNativeAdListener(HkNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerViewForInteraction(View view) {
        registered = view;
    }

    @Override
    public void unregisterView() {
        registered = null;
    }
}
