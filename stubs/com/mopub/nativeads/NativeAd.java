/* Stand-in for the MoPub SDK: plain members that the app calls. */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private MoPubNativeEventListener listener;

    NativeAd() {
    }

    /**
     * The listener is kept but never called here, unlike MoPub.
     */
    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
