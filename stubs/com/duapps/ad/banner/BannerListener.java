/* Stand-in for the DU Ad Platform SDK: plain members that the app calls. */
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String error);
}
