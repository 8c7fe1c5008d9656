/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad;

import android.content.Context;
import android.view.View;

import local.StubAds;

public class DuNativeAd {
    private final int placementId;
    private DuAdListener listener;
    private boolean loaded;

    public DuNativeAd(Context context, int placementId) {
        this.placementId = placementId;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.answer("du", new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(DuNativeAd.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError(DuNativeAd.this, new AdError(code));
                }
            }
        });
    }

    public String getTitle() {
        return loaded ? StubAds.title(placementId) : null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destory() {
        listener = null;
    }
}
