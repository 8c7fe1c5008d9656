/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): size and view-id helpers.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;
import android.view.View;

public class CommonUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
