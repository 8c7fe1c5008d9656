/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad.banner;

public enum BannerCloseStyle {
    STYLE_TOP, STYLE_BOTTOM
}
