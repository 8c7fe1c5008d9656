/* Stand-in for Google Mobile Ads (legacy API, play-services-ads 17): plain members that the app calls. */
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {

    public NativeContentAd(String headline) {
        super(headline);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return headline;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return oneImage().get(0);
    }

    public List<Image> getImages() {
        return oneImage();
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
