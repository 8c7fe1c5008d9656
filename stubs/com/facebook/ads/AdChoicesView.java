/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices view. */
public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        // Draws no AdChoices icon, unlike the library.
        super(context);
    }
}
