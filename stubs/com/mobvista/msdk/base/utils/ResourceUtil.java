/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the SDK's resources, looked up
 * by name in the app's package.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;

public class ResourceUtil {
    private final Context context;

    private ResourceUtil(Context context) {
        this.context = context;
    }

    public static ResourceUtil getInstance(Context context) {
        return new ResourceUtil(context);
    }

    public int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public int getLayoutId(String name) {
        return find(name, "layout");
    }

    public int getId(String name) {
        return find(name, "id");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
