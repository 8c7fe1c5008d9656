/*
 * Relays the five interstitial callbacks of the com.duapps.ad SDK to a HawkAdapterListener, naming
 * the given adapter as the source. Adapter and listener are fixed at construction, so a listener
 * assigned later is not seen, and a null listener drops every event.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import com.duapps.ad.InterstitialListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class DuInterstitialListenerForwarder<T extends HawkAdapter> implements InterstitialListener {
    private T mAdapter;
    private HawkAdapterListener mAdapterListener;

    public DuInterstitialListenerForwarder(T adapter, HawkAdapterListener adapterListener) {
        this.mAdapter = adapter;
        this.mAdapterListener = adapterListener;

    }

    @Override
    public void onAdReceive() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdLoaded(mAdapter);
        }
    }

    @Override
    public void onAdFail(int errorCode) {
        // The SDK error code is logged and passed on unchanged, with no mapping to the mediator's
        // codes.
        AdLogger.info("Intersitial Ad load fail : " + errorCode);
        if (mAdapterListener != null) {
            mAdapterListener.onAdFailedToLoad(mAdapter, errorCode);
        }


    }

    @Override
    public void onAdPresent() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdOpened(mAdapter);
        }

    }

    @Override
    public void onAdDismissed() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdClosed(mAdapter);
        }

    }

    @Override
    public void onAdClicked() {
        if (mAdapterListener != null) {
            mAdapterListener.onAdClicked(mAdapter);
        }

    }


}
