/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad;

import android.content.Context;

import local.StubAds;

public class InterstitialAd {
    private InterstitialListener listener;
    private boolean loaded;

    public enum Type {
        SCREEN
    }

    public InterstitialAd(Context context, int placementId, Type type) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.answer("du", new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdReceive();
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onAdFail(code);
                }
            }
        });
    }

    public void show() {
        if (loaded && listener != null) {
            loaded = false;
            listener.onAdPresent();
        }
    }

    public void close() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public void destory() {
        listener = null;
    }
}
