/* Stand-in for the myTarget SDK: plain members that the app calls. */
package com.my.target.ads;

import android.content.Context;

import local.StubAds;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(int slotId, Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.answer("mytarget", new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onLoad(InterstitialAd.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onNoAd("No ad (" + code + ")", InterstitialAd.this);
                }
            }
        });
    }

    /**
     * Displays nothing: with a loaded ad and a listener set, it only calls onDisplay. myTarget
     * opens a full-screen ad.
     */
    public void show() {
        if (loaded && listener != null) {
            loaded = false;
            listener.onDisplay(this);
        }
    }

    public void destroy() {
        listener = null;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }
}
