package com.free.vpn.proxy.shortcut.intent;

import android.view.View;

/**
 * A view's size as it measures itself, also before it has been laid out.
 */
public class ViewUtils {

    public static int getViewWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        // UNSPECIFIED lets the view take its full wanted size, ignoring any parent limit. The
        // measured size it leaves behind is overwritten at the next layout.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
