/* Stand-in for Facebook Audience Network 4.x (its obfuscated build, as the app names it): plain members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices view. */
public class b extends LinearLayout {
    public b(Context context, ad nativeAd, boolean expandable) {
        super(context);
    }
}
