/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

/** Base of the native formats; a stand-in ad carries its title and one plain image. */
public abstract class NativeAd {
    final String headline;

    NativeAd(String headline) {
        this.headline = headline;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return headline;
    }

    public List<Image> getImages() {
        return oneImage();
    }

    /**
     * Empty here; the SDK frees the ad's resources.
     */
    public void destroy() {
    }

    static List<Image> oneImage() {
        return Collections.<Image>singletonList(new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFF1E88E5);
            }

            @Override
            public Uri getUri() {
                return Uri.EMPTY;
            }
        });
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
