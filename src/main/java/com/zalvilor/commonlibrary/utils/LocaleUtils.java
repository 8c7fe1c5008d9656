package com.zalvilor.commonlibrary.utils;

import android.content.Context;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The locale the app's resources are shown in. */
    public static Locale getLocale(Context context) {
        // The configuration's primary locale.
        return context.getResources().getConfiguration().locale;
    }
}
