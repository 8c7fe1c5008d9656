/* Stand-in for the myTarget SDK: plain members that the app calls. */
package com.my.target.nativeads.banners;

public class NativePromoBanner {
    private final String title;

    public NativePromoBanner(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
