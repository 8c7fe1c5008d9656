/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import local.StubAds;

public class BannerAdView extends FrameLayout {
    private final int placementId;
    private BannerListener listener;

    public BannerAdView(Context context, int placementId, int count, BannerListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    public void load() {
        StubAds.answer("du", new Runnable() {
            @Override
            public void run() {
                StubAds.showTitle(BannerAdView.this, placementId);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError(String.valueOf(code));
                }
            }
        });
    }

    public void onDestory() {
        listener = null;
        removeAllViews();
    }
}
