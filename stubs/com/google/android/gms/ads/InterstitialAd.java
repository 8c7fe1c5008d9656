/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import local.StubAds;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        StubAds.answer("admob", new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(code);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A shown interstitial is used up. */
    public void show() {
        // Nothing is drawn and onAdClosed never follows here, unlike Google Mobile Ads, which
        // opens the ad full screen and calls onAdClosed on dismissal.
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdOpened();
            }
        }
    }
}
