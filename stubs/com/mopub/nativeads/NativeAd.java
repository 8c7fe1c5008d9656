/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private final String title;
    private MoPubNativeEventListener listener;

    NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
