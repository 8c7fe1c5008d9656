/*
 * Ad size in dp, with fixed presets, Parcelable support and lookup by name. A width of -1 means
 * the full screen width and a height of -2 means an adaptive height from ScreenUtils. Both are
 * resolved each time through the Context given to the getters. Presets are shared instances, so
 * sizes from getAdSize compare equal with ==, but sizes rebuilt from a Parcel do not.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvilor.android.adsdk.ads.util.ScreenUtils;

public final class HkAdSize implements Parcelable {

    public static final HkAdSize FULL_BANNER;
    public static final HkAdSize BANNER;

    public static final HkAdSize LARGE_BANNER;
    public static final HkAdSize LEADERBOARD;
    public static final HkAdSize MEDIUM_RECTANGLE;

    public static final HkAdSize WIDE_SKYSCRAPER;

    public static final HkAdSize SMART_BANNER;

    private int width;
    private int height;

    static {
        BANNER = new HkAdSize(320, 50);
        FULL_BANNER = new HkAdSize(468, 60);

        LARGE_BANNER = new HkAdSize(320, 100);
        LEADERBOARD = new HkAdSize(728, 90);
        MEDIUM_RECTANGLE = new HkAdSize(300, 250);

        WIDE_SKYSCRAPER = new HkAdSize(160, 600);

        // -1 width and -2 height mark a smart banner: full screen width and a height from
        // ScreenUtils.
        SMART_BANNER = new HkAdSize(-1, -2);
    }

    /**
     * Negative values are rejected except a width of -1 or -3 and a height of -2 or -4. Because
     * this constructor is private, only the presets pass through this check.
     */
    private HkAdSize(int width, int height) {

        //smart banner support
        if (width < 0 && width != -1 && width != -3) {

            throw new IllegalArgumentException(
                    (new StringBuilder(29))
                            .append("Invalid width for AdSize: ")
                            .append(width)
                            .toString());
        }

        if (height < 0
                && height != -2 && height != -4) {

            throw new IllegalArgumentException(
                    (new StringBuilder(30))
                            .append("Invalid height for AdSize: ")
                            .append(height).toString());
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Return the width in dp.
     */
    public int getWidth(Context context) {
        // BANNER returns 320 unchanged, while SMART_BANNER converts the display's pixel width to
        // dp.
        return width == -1 ? ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels) : width;
    }

    /**
     * Return the height in dp.
     */
    public int getHeight(Context context) {
        return height == -2 ? ScreenUtils.pxToDp(context, ScreenUtils.getAdaptiveSizePx(context)) : height;
    }

    public int getHeightInPixels(Context context) {
        // Only the adaptive height is special-cased; every other value falls through to a
        // dp-to-pixel conversion, so BANNER's 50 becomes dpToPx(50).
        switch (height) {
            case -2:
                return ScreenUtils.getAdaptiveSizePx(context);
            default:
        }
        return ScreenUtils.dpToPx(context, height);
    }


    public int getWidthInPixels(Context context) {
        switch (width) {
            case -1:
                // For the full-width sentinel, the display width is already in pixels, so no
                // conversion is applied.
                return context.getResources().getDisplayMetrics().widthPixels;
            default:
        }
        return ScreenUtils.dpToPx(context, width);
    }

    /**
     * Reads width then height, the same order writeToParcel writes them. No validation is done.
     */
    protected HkAdSize(Parcel source) {
        this.width = source.readInt();
        this.height = source.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only two ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<HkAdSize> CREATOR = new Creator<HkAdSize>() {
        @Override
        public HkAdSize createFromParcel(Parcel source) {
            return new HkAdSize(source);
        }

        @Override
        public HkAdSize[] newArray(int size) {
            return new HkAdSize[size];
        }
    };

    /**
     * @return The {@link HkAdSize} that the given size name corresponds to, or null for a
     * null or empty name. Note that the width and height here are defined in DP.
     */
    public static HkAdSize getAdSize(String sizeStr){

        HkAdSize adsize = null;

        boolean valid = true;

        // A null or empty name returns null, and any other unknown name throws. Matching is
        // case-sensitive, so "BANNER" gives the 320x50 preset while "banner" throws.
        if (sizeStr != null && !"".equals(sizeStr)){

            if ("BANNER".equals(sizeStr)){

                adsize = BANNER;

            } else if ("FULL_BANNER".equals(sizeStr)) {

                adsize = FULL_BANNER;
            } else if ("LARGE_BANNER".equals(sizeStr)) {

                adsize = LARGE_BANNER;
            } else if (("LEADERBOARD").equals(sizeStr)) {

                adsize = LEADERBOARD;
            } else if ("MEDIUM_RECTANGLE".equals(sizeStr)) {

                adsize = MEDIUM_RECTANGLE;
            } else if ("WIDE_SKYSCRAPER".equals(sizeStr)) {

                adsize = WIDE_SKYSCRAPER;
            } else if ("SMART_BANNER".equals(sizeStr)) {

                adsize = SMART_BANNER;
            } else {
                valid = false;
            }

            if (!valid){

                throw new IllegalArgumentException("Invalid string for adSize");
            }
        }
        return adsize;
    }
}
