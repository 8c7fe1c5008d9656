/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public NativeAppInstallAd(String headline) {
        super(headline);
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return oneImage().get(0);
    }

    public CharSequence getPrice() {
        return "";
    }

    /**
     * Always 4.0 here; the SDK gives the ad's rating or null.
     */
    public Double getStarRating() {
        return 4.0;
    }

    public CharSequence getStore() {
        return "";
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
