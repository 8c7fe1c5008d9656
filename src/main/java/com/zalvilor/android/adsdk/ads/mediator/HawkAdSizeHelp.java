/*
 * Converts a size name string into either this SDK's HkMediatorAdSize or a Google Mobile Ads
 * AdSize by matching nine fixed names. Both methods throw IllegalArgumentException for any name
 * they cannot map, so callers such as MediatorAdView.setAdSize fail at once on a bad size.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.google.android.gms.ads.AdSize;

public class HawkAdSizeHelp {

    /**
     * FLUID and SEARCH have no HkMediatorAdSize counterpart, so they are left null. They then
     * reach the same exception as an unknown or null name, because a literal's equals(null) is
     * false.
     */
    public static HkMediatorAdSize transformToTclAdSize(String adSize) {
        HkMediatorAdSize tclAdSize = null ;

        if ("BANNER".equals(adSize))
            tclAdSize = HkMediatorAdSize.BANNER;
        else if ("FLUID".equals(adSize))
            tclAdSize = null;
        else if ("FULL_BANNER".equals(adSize))
            tclAdSize = HkMediatorAdSize.FULL_BANNER;
        else if ("LEADERBOARD".equals(adSize))
            tclAdSize = HkMediatorAdSize.LEADERBOARD;
        else if ("MEDIUM_RECTANGLE".equals(adSize))
            tclAdSize = HkMediatorAdSize.MEDIUM_RECTANGLE;
        else if ("LARGE_BANNER".equals(adSize))
            tclAdSize = HkMediatorAdSize.LARGE_BANNER;
        else if ("SEARCH".equals(adSize))
            tclAdSize = null;
        else if ("SMART_BANNER".equals(adSize))
            tclAdSize = HkMediatorAdSize.SMART_BANNER;
        else if ("WIDE_SKYSCRAPER".equals(adSize))
            tclAdSize = HkMediatorAdSize.WIDE_SKYSCRAPER;
        

        // This one null check covers the unmatched names and the two unsupported ones.
        if (tclAdSize == null) {
            throw new IllegalArgumentException("adSize is wrong,it must be HawkAdSize");
        }
        return tclAdSize;
    }


    /**
     * Unlike the other method, FLUID maps to AdSize.FLUID here, so only SEARCH and unrecognised
     * names throw.
     */
    public static AdSize transformToGoogleAdSize(@HawkAdSize String adSize) {
        AdSize googleAdSize = null ;

        if ("BANNER".equals(adSize))
            googleAdSize = AdSize.BANNER;
        else if ("FLUID".equals(adSize))
            googleAdSize = AdSize.FLUID;
        else if ("FULL_BANNER".equals(adSize))
            googleAdSize = AdSize.FULL_BANNER;
        else if ("LEADERBOARD".equals(adSize))
            googleAdSize = AdSize.LEADERBOARD;
        else if ("MEDIUM_RECTANGLE".equals(adSize))
            googleAdSize = AdSize.MEDIUM_RECTANGLE;
        else if ("LARGE_BANNER".equals(adSize))
            googleAdSize = AdSize.LARGE_BANNER;
        else if ("SEARCH".equals(adSize))
            googleAdSize = null;
        else if ("SMART_BANNER".equals(adSize))
            googleAdSize = AdSize.SMART_BANNER;
        else if ("WIDE_SKYSCRAPER".equals(adSize))
            googleAdSize = AdSize.WIDE_SKYSCRAPER;
        

        if (googleAdSize == null) {
            throw new IllegalArgumentException("adSize is wrong,it must be HawkAdSize");
        }
        return googleAdSize;
    }



}
