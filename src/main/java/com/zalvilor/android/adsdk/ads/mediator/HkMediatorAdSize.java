/*
 * Holds an ad slot size as a width and height in dp, and resolves it to dp or pixel values from
 * the display density. Predefined constants cover the fixed sizes, and a negative marker scheme
 * covers screen-relative ones. Sizes come only from the constants or the Parcelable creator, and
 * writeToParcel and the Parcel constructor keep the same width-then-height order.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

public class HkMediatorAdSize implements Parcelable {
    public static final HkMediatorAdSize BANNER = new HkMediatorAdSize(320, 50);

    public static final HkMediatorAdSize FULL_BANNER = new HkMediatorAdSize(360, 50);

    public static final HkMediatorAdSize LARGE_BANNER = new HkMediatorAdSize(320, 100);

    public static final HkMediatorAdSize LEADERBOARD = new HkMediatorAdSize(728, 90);

    public static final HkMediatorAdSize MEDIUM_RECTANGLE = new HkMediatorAdSize(300, 250);

    public static final HkMediatorAdSize WIDE_SKYSCRAPER = new HkMediatorAdSize(160, 600);

    /**
     * Width -1 and height -2 are the markers that the getters resolve against the screen, so
     * SMART_BANNER has no fixed size.
     */
    public static final HkMediatorAdSize SMART_BANNER=new HkMediatorAdSize(-1, -2);

    private int width;

    private int height;

    /**
     * Negative sizes are only allowed as the special values -1/-3 (width) and -2/-4 (height).
     */
    private HkMediatorAdSize(int w, int h) {
        // Any non-negative value is accepted as is, and among negatives only the marker values
        // pass. For example (-1, -2) is accepted, while (-5, 50) throws.
        if (w < 0 && w != -1 && w != -3) {
            throw new IllegalArgumentException("Invalid width for AdSize: " + w);
        }
        if (h < 0 && h != -2 && h != -4) {
            throw new IllegalArgumentException("Invalid height for AdSize: " + h);
        }
        width = w;
        height = h;
    }

    /**
     * @return the width in dp for this {@link HkMediatorAdSize}
     */
    public int getWidth(Context context) {
        // The width is returned in density-independent pixels (dp) units.
        int pixelWidth = width;

        if (pixelWidth == -1) // MATCH_PARENT
        {
            // The screen width is read in pixels from the system metrics and divided by density,
            // e.g. 1080 px at density 3.0 gives 360 dp.
            return px2dip(Resources.getSystem().getDisplayMetrics().widthPixels);
        } else
            return pixelWidth;
    }

    /**
     * @return the height in dp for this {@link HkMediatorAdSize}
     */
    public int getHeight(Context context) {
        int height_pixel = height;

        if (height_pixel == -2)// WRAP_CONTENT
        {
            return px2dip(Resources.getSystem().getDisplayMetrics().heightPixels);
        } else
            return height_pixel;
    }

    /**
     * The cast truncates, so 1080 px at density 2.75 gives 392 dp, not 393.
     */
    public int px2dip(int pxVal) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxVal / scale);
    }

    /**
     * @return the height in pixels for this {@link HkMediatorAdSize}
     */
    public int getHeightInPixels(Context context) {
        int pixelHeight = -1;
        switch (height) {
            case -2:
                // For the -2 marker the full screen height in pixels is returned with no density
                // scaling. Every other height, including -4, goes through dip2px.
                pixelHeight = Resources.getSystem().getDisplayMetrics().heightPixels;  // wrap_content专供;
                break;
            default:
                pixelHeight = dip2px(height);
                break;
        }

        return pixelHeight;
    }

    public int dip2px(int dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The multiply is truncated, e.g. 50 dp at density 2.0 gives 100 px.
        return (int) (dpValue * scale);
    }

    /**
     * @return the width in pixels for this {@link HkMediatorAdSize}
     */
    public int getWidthInPixels(Context context) {
        int pixelWidth = -1;
        switch (width) {
            case -1:
                // The -1 marker reads the passed context's display metrics, while the other
                // conversions here use the system metrics.
                pixelWidth = context.getResources().getDisplayMetrics().widthPixels;
                break;
            default:
                pixelWidth = dip2px(width);
                break;
        }

        return pixelWidth;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them and skips the marker checks of the
     * private constructor.
     */
    protected HkMediatorAdSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<HkMediatorAdSize> CREATOR = new Parcelable.Creator<HkMediatorAdSize>() {
        @Override
        public HkMediatorAdSize createFromParcel(Parcel source) {
            return new HkMediatorAdSize(source);
        }

        @Override
        public HkMediatorAdSize[] newArray(int size) {
            return new HkMediatorAdSize[size];
        }
    };
}
