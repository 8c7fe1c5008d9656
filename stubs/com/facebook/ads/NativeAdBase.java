/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import local.StubAds;

/** The native ad base: title, subtitle, body, call to action, icon and cover image. */
public abstract class NativeAdBase implements Ad {
    final String placementId;
    private AdListener listener;
    private boolean loaded;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.answer("facebook", new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError(NativeAdBase.this, new AdError(code));
                }
            }
        });
    }

    public String getAdTitle() {
        return loaded ? StubAds.title(placementId) : null;
    }

    public String getAdSubtitle() {
        return getAdTitle();
    }

    public String getAdBody() {
        return getAdTitle();
    }

    /**
     * This is fixed text here; Audience Network returns the call-to-action text that came with the
     * ad.
     */
    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return loaded ? new Image() : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image() : null;
    }

    /**
     * This does nothing here; Audience Network makes the view clickable and logs impressions for
     * it.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    /** Shows a plain solid image in place of the ad's picture. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null) {
            view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF3B5998));
        }
    }

    public static class Image {
        public String getUrl() {
            return "";
        }
    }
}
