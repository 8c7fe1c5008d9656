/*
 * Final concrete banner view; the three-argument constructor applies the size and then the unit id
 * to the controller that HkBaseAdView creates.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class HkAdView extends HkBaseAdView {

    public HkAdView(Context context) {
        super(context);
    }

    public HkAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkAdView(Context context, HkAdSize adsize, String unid) {
        super(context);

        setAdSize(adsize);
        setAdUnitId(unid);
    }
}
