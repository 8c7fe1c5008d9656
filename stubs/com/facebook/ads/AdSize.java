/* Stand-in for Facebook Audience Network 4.x: plain members that the app calls. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
