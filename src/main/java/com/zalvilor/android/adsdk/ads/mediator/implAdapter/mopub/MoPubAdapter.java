/*
 * Adapts the MoPub SDK to the mediation layer's banner and interstitial calls. The latest
 * MoPubView and MoPubInterstitial are kept in fields for getBannerView, isLoaded, showInterstitial
 * and onDestroy. The ad unit id is the first value found in params. An absent id, or for
 * interstitials a context that is not an Activity, is reported as error code 1 without creating
 * anything. Banner events go to the listener given with the request; interstitial events go to
 * getHawkAdapterListener(), read at callback time. SDK failures are forwarded as the ordinal of
 * MoPubErrorCode.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;


/**
 * MoPub 横幅和插屏广告适配器
 */
public class MoPubAdapter extends AbstractInterstitialAdapter implements BannerAdapter {

    private MoPubView mMoPubView;
    private MoPubInterstitial mInterstitial;

    /**
     * MoPub 的广告位 id：PlatformConfigParser 为 MoPub 只放这一个参数
     */
    private static String adUnitId(Bundle params) {
        // Returns on the first iteration, so with several keys the result depends on the Bundle's
        // iteration order. An empty Bundle gives null, and so does a first value that is not a
        // String, since getString returns null on a type mismatch.
        for (String key : params.keySet()) {
            return params.getString(key);
        }
        return null;
    }

    @Override
    public void requestBannerAd(Context context, final HawkAdapterListener listener, Bundle params, HkMediatorAdSize adSize, HawkAdRequest adRequest, Bundle payLoad) {
        String adUnitId = adUnitId(params);
        // params must not be null; a missing id leaves mMoPubView as it was.
        if (adUnitId == null) {
            if (listener != null) {
                listener.onAdFailedToLoad(this, 1);
            }
            return;
        }
        // Each request creates a new MoPubView and overwrites the field, so getBannerView returns
        // it at once, before loading finishes.
        mMoPubView = new MoPubView(context);
        mMoPubView.setAdUnitId(adUnitId);
        // Only load, failure and click are forwarded for banners, and the listener captured here
        // is the request's, not the adapter-level one.
        mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                if (listener != null) {
                    listener.onAdLoaded(MoPubAdapter.this);
                }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if (listener != null) {
                    // ordinal() is the constant's position in MoPubErrorCode, so the number
                    // depends on the declaration order of that enum rather than on a fixed code.
                    listener.onAdFailedToLoad(MoPubAdapter.this, errorCode.ordinal());
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                if (listener != null) {
                    listener.onAdClicked(MoPubAdapter.this);
                }
            }
        });
        mMoPubView.loadAd();
    }

    @Override
    public View getBannerView() {
        return mMoPubView;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle params, HawkAdRequest adRequest, Bundle payLoad) {
        String adUnitId = adUnitId(params);
        // MoPubInterstitial takes an Activity, so an application or service context fails here
        // with code 1 instead of throwing on the cast below.
        if (adUnitId == null || !(context instanceof Activity)) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, 1);
            }
            return;
        }
        mInterstitial = new MoPubInterstitial((Activity) context, adUnitId);
        // Unlike the banner, each callback reads getHawkAdapterListener() when it fires, so it
        // follows whatever listener the adapter holds at that moment.
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdLoaded(MoPubAdapter.this);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdFailedToLoad(MoPubAdapter.this, errorCode.ordinal());
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdOpened(MoPubAdapter.this);
                }
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdClicked(MoPubAdapter.this);
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdClosed(MoPubAdapter.this);
                }
            }
        });
        mInterstitial.load();
    }

    @Override
    public boolean showInterstitial() {
        // isReady() gates show(), so false is returned with no call to show() when nothing is
        // loaded.
        return mInterstitial != null && mInterstitial.isReady() && mInterstitial.show();
    }

    @Override
    public boolean isLoaded() {
        return mInterstitial != null && mInterstitial.isReady();
    }

    @Override
    public void onDestroy() {
        if (mMoPubView != null) {
            mMoPubView.destroy();
        }
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
    }

    @Override
    public boolean isUseable() {
        return MoPubView.class != null;
    }

    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.MOPUB.id;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.PlatForms.MOPUB.name();
    }
}
