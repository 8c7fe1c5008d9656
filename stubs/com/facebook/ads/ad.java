/* Stand-in for Facebook Audience Network 4.x (its obfuscated build, as the app names it): plain members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import local.StubAds;

/** The native ad base: i() title, k() and j() body, l() call to action, f() icon, g() image. */
public abstract class ad implements Ad {
    final String placementId;
    private AdListener listener;
    private boolean loaded;

    ad(Context context, String placementId) {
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
                    listener.onAdLoaded(ad.this);
                }
            }
        }, new StubAds.Failure() {
            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onError(ad.this, new AdError(code));
                }
            }
        });
    }

    public String i() {
        return loaded ? StubAds.title(placementId) : null;
    }

    public String j() {
        return i();
    }

    public String k() {
        return i();
    }

    public String l() {
        return "Open";
    }

    public Image f() {
        return loaded ? new Image() : null;
    }

    public Image g() {
        return loaded ? new Image() : null;
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
    }

    /** Shows a plain solid image in place of the ad's picture. */
    public static void a(Image image, ImageView view) {
        if (image != null && view != null) {
            view.setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFF3B5998));
        }
    }

    public static class Image {
        public String a() {
            return "";
        }
    }
}
