/*
 * Creates the shared configuration object anew on each call to load.
 */
package com.zalvilor.commonlibrary.utils;

import android.content.Context;

public final class CommonConfigLoader {

    private CommonConfigLoader() {
    }

    public static CommonConfig load(Context context) {
        return new CommonConfig();
    }
}
