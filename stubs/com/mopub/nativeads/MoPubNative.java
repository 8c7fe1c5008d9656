/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.nativeads;

import android.content.Context;

import local.StubAds;

public class MoPubNative {
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The renderer is dropped here, whereas MoPub keeps it to build the native ad's views.
     * makeRequest likewise ignores its parameters.
     */
    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters parameters) {
        StubAds.answer("mopub", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeLoad(new NativeAd());
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onNativeFail(NativeErrorCode.values()[code % NativeErrorCode.values().length]);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
