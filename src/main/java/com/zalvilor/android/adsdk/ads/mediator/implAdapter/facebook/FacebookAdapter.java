/*
 * Wraps the Facebook Audience Network SDK so the mediation layer can request a banner or an
 * interstitial through one adapter object. Both request methods read the placement id from the
 * "pubid" entry of params. When that entry is missing, they report error code 1 to the listener.
 * The banner's AdView and the interstitial's InterstitialAd are kept in fields, so getBannerView,
 * isLoaded and showInterstitial act on the latest request, and onDestroy releases both. SDK
 * callbacks from either ad go through one inner forwarder, which picks the listener and passes
 * this adapter as the source.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Facebook 横幅和插屏广告适配器
 */
public class FacebookAdapter extends AbstractInterstitialAdapter implements BannerAdapter {

    /**
     * Bundle key that holds the Facebook placement id for both banner and interstitial requests.
     */
    private static final String FACEBOOK_PLACEMENT_KEY = "pubid";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    public void requestBannerAd(Context context, final HawkAdapterListener listener, Bundle params, HkMediatorAdSize adSize, HawkAdRequest adRequest, Bundle payLoad) {
        // params must not be null; without the key no AdView is created, and mAdView keeps
        // whatever an earlier request left there.
        if (!params.containsKey(FACEBOOK_PLACEMENT_KEY)) {
            if (listener != null) {
                listener.onAdFailedToLoad(this, 1);
            }
            return;
        }
        // Each call builds a fresh AdView and overwrites mAdView, so getBannerView returns the
        // newest one even before it has loaded.
        mAdView = new AdView(context, params.getString(FACEBOOK_PLACEMENT_KEY), toFacebookSize(context, adSize));
        // The request's listener is fixed into the forwarder, so banner events go to it rather
        // than to the adapter-level listener; a null one falls back to getHawkAdapterListener().
        mAdView.setAdListener(new EventForwarder(listener));
        mAdView.loadAd();
    }

    /**
     * Facebook 横幅只有 50、90、250 三种高度
     */
    private AdSize toFacebookSize(Context context, HkMediatorAdSize adSize) {
        // A null size counts as height 50. Example: height 100 is below 250 but at least 90,
        // giving BANNER_HEIGHT_90; 60 gives BANNER_HEIGHT_50 and 300 gives RECTANGLE_HEIGHT_250.
        int height = adSize == null ? 50 : adSize.getHeight(context);
        if (height >= 250) {
            return AdSize.RECTANGLE_HEIGHT_250;
        }
        return height >= 90 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
    }

    @Override
    public View getBannerView() {
        return mAdView;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle params, HawkAdRequest adRequest, Bundle payLoad) {
        if (!params.containsKey(FACEBOOK_PLACEMENT_KEY)) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, 1);
            }
            return;
        }
        mInterstitialAd = new InterstitialAd(context, params.getString(FACEBOOK_PLACEMENT_KEY));
        // Passing null makes the forwarder look up getHawkAdapterListener() on every event, so a
        // listener set on the adapter after this call still receives the load result.
        mInterstitialAd.setAdListener(new EventForwarder(null));
        mInterstitialAd.loadAd();
    }

    @Override
    public boolean showInterstitial() {
        // show() is only reached once the ad reports loaded; false comes back when nothing was
        // requested or it has not loaded yet, otherwise show()'s own result.
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded() && mInterstitialAd.show();
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public boolean isUseable() {
        return InterstitialAd.class != null;
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.FACEBOOK.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.FACEBOOK.name();
    }

    /**
     * 把 Facebook 的事件转给聚合层；横幅用请求时给的监听，插屏用适配器上设置的监听
     */
    private class EventForwarder implements InterstitialAdListener {
        /**
         * Null for the interstitial forwarder; for a banner, the listener given with the request.
         */
        private final HawkAdapterListener bannerListener;

        EventForwarder(HawkAdapterListener bannerListener) {
            this.bannerListener = bannerListener;
        }

        /**
         * Chosen per event rather than at construction, so the adapter-level listener is read at
         * callback time.
         */
        private HawkAdapterListener listener() {
            return bannerListener != null ? bannerListener : getHawkAdapterListener();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Failures are logged and forwarded with Facebook's own error code, unlike the code 1
            // used for a missing placement.
            AdLogger.info("facebook ad load fail : " + adError.getErrorCode());
            if (listener() != null) {
                listener().onAdFailedToLoad(FacebookAdapter.this, adError.getErrorCode());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (listener() != null) {
                listener().onAdLoaded(FacebookAdapter.this);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (listener() != null) {
                listener().onAdClicked(FacebookAdapter.this);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        /**
         * Display and dismissal map to onAdOpened and onAdClosed; this adapter never calls
         * onAdLeftApplication.
         */
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (listener() != null) {
                listener().onAdOpened(FacebookAdapter.this);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (listener() != null) {
                listener().onAdClosed(FacebookAdapter.this);
            }
        }
    }
}
