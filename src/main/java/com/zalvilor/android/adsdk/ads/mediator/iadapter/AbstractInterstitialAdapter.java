/*
 * Base for interstitial adapters: it holds the HawkAdapterListener that subclasses report load,
 * open, click and close events to, while requestInterstitialAd starts a load and isLoaded and
 * showInterstitial gate display.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;

/**
 * Description: The Middle Class Of Intestitial<p>
 */
abstract public class AbstractInterstitialAdapter implements HawkAdapter {
    private HawkAdapterListener mHawkAdapterListener;

    public HawkAdapterListener getHawkAdapterListener() {
        return mHawkAdapterListener;
    }

    /**
     * Set this before requesting; subclasses read it through the getter and skip events while it
     * is null.
     */
    public void setHawkAdapterListener(HawkAdapterListener hawkAdapterListener) {
        mHawkAdapterListener = hawkAdapterListener;
    }

    public abstract void requestInterstitialAd(Context context, Bundle params, HawkAdRequest adRequest, Bundle payLoad);

    public abstract boolean showInterstitial();

    public abstract boolean isLoaded();
}
