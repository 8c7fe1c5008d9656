/*
 * Bridges a com.my.target InterstitialAd into the mediator's interstitial adapter contract.
 * requestInterstitialAd builds the ad from the configured placement, attaches a nested forwarder
 * as its listener and starts loading. The forwarder then relays load, failure, display, click and
 * dismiss events to the adapter's HawkAdapterListener. showInterstitial and onDestroy act on the
 * same mInterstitialAd field, so they do nothing until a request has created it.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.ruvk;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.my.target.ads.InterstitialAd;

public class RuVkAdapter extends AbstractInterstitialAdapter {
    /**
     * Key read from configExtras; its value must be a string holding a decimal integer.
     */
    private static final String AD_UNIT_KEY = "placementId";
    private InterstitialAd mInterstitialAd;
    private int mPlacementId;

    @Override
    public void requestInterstitialAd(Context context, Bundle configExtras, HawkAdRequest mediationAdRequest, Bundle customExtras) {
        try {
            // Integer.valueOf throws for a missing key or non-numeric text such as "abc", and a
            // null configExtras throws here too; the catch below turns any of these into a load
            // failure.
            mPlacementId = Integer.valueOf((String) configExtras.get(AD_UNIT_KEY));
            mInterstitialAd = new InterstitialAd(mPlacementId, context.getApplicationContext());
            mInterstitialAd.setListener(new InterstitialListenerForwarder<RuVkAdapter>(this));
            mInterstitialAd.load();
        } catch (Throwable e) {
            AdLogger.error(e);
            if (getHawkAdapterListener() != null)
                getHawkAdapterListener().onAdFailedToLoad(this, 2001);
        }
    }

    @Override
    public boolean showInterstitial() {
        // Only checks that a request created the ad object.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.RUVK.name();
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.RUVK.id;
    }

    /**
     * Relays each SDK callback to the adapter's listener and skips it when no listener is set; a
     * no-ad result maps to failure code 3, and video completion is not forwarded.
     */
    private static class InterstitialListenerForwarder<T extends HawkAdapter> implements InterstitialAd.InterstitialAdListener {
        final RuVkAdapter adapter;

        InterstitialListenerForwarder(RuVkAdapter adapter) {
            this.adapter = adapter;
        }

        public void onLoad(InterstitialAd interstitialAd) {
            if (adapter.getHawkAdapterListener() != null) adapter.getHawkAdapterListener().onAdLoaded(adapter);
        }

        public void onNoAd(String reason, InterstitialAd interstitialAd) {
            AdLogger.error("ruvk request interstitial fail : " + reason);
            if (adapter.getHawkAdapterListener() != null) adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, 3);
        }

        public void onDismiss(InterstitialAd interstitialAd) {
            if (adapter.getHawkAdapterListener() != null)  adapter.getHawkAdapterListener().onAdClosed(adapter);
        }

        public void onVideoCompleted(InterstitialAd interstitialAd) {

        }

        public void onDisplay(InterstitialAd interstitialAd) {
            if (adapter.getHawkAdapterListener() != null) adapter.getHawkAdapterListener().onAdOpened(adapter);
        }

        public void onClick(InterstitialAd interstitialAd) {
            if (adapter.getHawkAdapterListener() != null) adapter.getHawkAdapterListener().onAdClicked(adapter);
        }
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isUseable() {
        try {
            // Referencing the class literal makes the JVM resolve InterstitialAd; when the SDK is
            // absent from the app this throws NoClassDefFoundError, which is caught below, so the
            // method returns false.
            if (InterstitialAd.class != null) {
                return true;
            }
        } catch (Exception e) {

        } catch (NoClassDefFoundError e) {

        }
        return false;
    }
}
