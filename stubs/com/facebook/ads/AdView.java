/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import local.StubAds;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // The ad size is ignored here; Audience Network's AdView sizes the banner from it.
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.answer("facebook", new Runnable() {
            @Override
            public void run() {
                StubAds.showTitle(AdView.this, placementId);
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError(AdView.this, new AdError(code));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
