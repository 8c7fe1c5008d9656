package com.valdetor.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.valdetor.lib.R;

import java.util.Locale;

/**
 * Region flags: the drawable flag_<code>, or flag_default for the fastest server and for regions
 * without a flag of their own.
 */
public class FlagUtils {

    public static Drawable getFlagDrawable(Context context, String code) {
        int id = 0;
        if (code != null) {
            // "US" looks up flag_us; getIdentifier returns 0 when there is no such drawable.
            id = context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.US), "drawable",
                    context.getPackageName());
        }
        // flag_default must exist, because every code without a flag of its own falls back to it.
        return context.getResources().getDrawable(id != 0 ? id : R.drawable.flag_default);
    }
}
