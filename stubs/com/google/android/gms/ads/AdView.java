/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import local.StubAds;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Shows a text line with the ad unit id once the stand-in network fills. */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        StubAds.answer("admob", new Runnable() {
            @Override
            public void run() {
                StubAds.showTitle(AdView.this, adUnitId);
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

    public void destroy() {
        removeAllViews();
    }

    /**
     * Pause and resume do nothing here; in Google Mobile Ads they pause and resume ad refresh and
     * processing.
     */
    public void pause() {
    }

    public void resume() {
    }
}
