/*
 * Converts between dp and pixels using the display density and picks a size bucket by screen
 * height; a null context gives 0 everywhere.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 11 dp at density 1.5 is
        // 16.5 + 0.5 = 17.
        return context == null ? 0 : (int) ((getDensity(context) * dp) + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return context == null ? 0 : (int) ((px / getDensity(context)) + 0.5f);
    }

    public static int getAdaptiveSizePx(Context context) {
        return context == null ? 0 : (int) (getSizeBucket(context.getResources().getDisplayMetrics()) * getDensity(context));
    }

    public static float getDensity(Context context) {
        return context == null ? 0.0f : context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeightPx(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getSizeBucket(DisplayMetrics displayMetrics) {
        int i = (int) (((float) displayMetrics.heightPixels) / displayMetrics.density);
        // A height of at most 400 dp gives 32, at most 720 dp gives 50, and anything taller gives
        // 90; e.g. 1920 px at density 3 is 640 dp, so 50.
        return i <= 400 ? 32 : i <= 720 ? 50 : 90;
    }
}
