/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String headline) {
        super(headline);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return headline;
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return oneImage().get(0);
    }

    public List<Image> getImages() {
        return oneImage();
    }

    public CharSequence getPrice() {
        return "";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public CharSequence getStore() {
        return "";
    }

    public void destroy() {
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
