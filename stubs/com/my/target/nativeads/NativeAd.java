/* Stand-in for the myTarget SDK: plain members that the app calls. */
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import local.StubAds;

public class NativeAd {
    private final int slotId;
    private NativeAdListener listener;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.answer("mytarget", new Runnable() {
            @Override
            public void run() {
                banner = new NativePromoBanner(StubAds.title(slotId));
                if (listener != null) {
                    listener.onLoad(NativeAd.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onNoAd("No ad (" + code + ")", NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    /**
     * This is empty here, so onShow and onClick never come. In myTarget, registerView ties the
     * view to impression and click tracking.
     */
    public void registerView(View view) {
    }

    public void unregisterView() {
    }

    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);
    }
}
