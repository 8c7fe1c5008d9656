/*
 * Applies three gradient colours, in start, middle, end order, to the background of the layout
 * behind a BackgroundColorListener.
 */
package com.free.vpn.proxy.shortcut.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;

class ColorUpdateTask implements Runnable{
    final int colorStart;
    final int colorMid;
    final int colorEnd;
    final BackgroundColorListener outer;

    ColorUpdateTask(BackgroundColorListener backgroundColorListener, int starColor, int midColor, int endColor) {
        outer = backgroundColorListener;
        colorStart = starColor;
        colorMid = midColor;
        colorEnd = endColor;
    }

    @Override
    public void run() {
        int arrayOfColor[] = new int[] { colorStart, colorMid, colorEnd};
        // GradientDrawable.setColors exists from API 16, so newer devices recolour the existing
        // background and older ones get a new bottom-to-top gradient. On the newer path the
        // background must be a GradientDrawable or null.
        if (Build.VERSION.SDK_INT >= 16) {
            GradientDrawable gradientDrawable = (GradientDrawable) outer.layout.getBackground();
            if (gradientDrawable != null) {
                // mutate gives this drawable its own state, so other drawables from the same
                // resource keep their colours.
                gradientDrawable.mutate();
                gradientDrawable.setColors(arrayOfColor);
            }
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, arrayOfColor);
            if (gradientDrawable != null) {
                outer.layout.setBackgroundDrawable(gradientDrawable);
            }
        }
    }
}
