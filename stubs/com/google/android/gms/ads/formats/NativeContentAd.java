/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(String headline) {
        super(headline);
    }

    public CharSequence getCallToAction() {
        // Fixed text here; the SDK gives the ad's own.
        return "Open";
    }

    public Image getLogo() {
        return oneImage().get(0);
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
