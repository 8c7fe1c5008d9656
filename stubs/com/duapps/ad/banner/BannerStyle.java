/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad.banner;

public enum BannerStyle {
    STYLE_BLUE, STYLE_GREEN
}
