/*
 * Decides whether a native ad is dropped because its title contains a blocked keyword; the keyword
 * list is read once, at construction, from a comma-separated shared preference, so later
 * preference changes need a new instance.
 */
package com.zalvilor.android.adsdk.ads.mediator.iadapter;

import android.content.Context;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.mopub.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  原生广告过滤器<p>
 */
class NativeAdFilter {

    List<String> keywords = new ArrayList<>();

    /**
     * Entries are trimmed, and empty or repeated ones skipped: a stored value of " a, b,,a "
     * yields the list [a, b].
     */
    public NativeAdFilter(Context context) {
        String keywordsStr = SharedPrefsHelper.getString(context, "keyWord", "");
        String[] array = keywordsStr.split(",");
        for (int i = 0; i < array.length; i++) {
            String key = array[i].trim();
            if (key.length() > 0 && !keywords.contains(key)) {
                keywords.add(key);
            }
        }

    }

    public boolean isFiltered(Object originAd) {
        // A null ad, or an empty keyword list, never leads to filtering.
        if (originAd != null && keywords.size() != 0) {
            if (originAd instanceof NativeContentAd) {
                return this.matchesContentAd((NativeContentAd) originAd);
            } else if (originAd instanceof NativeAppInstallAd) {
                return this.matchesInstallAd((NativeAppInstallAd) originAd);
            } else if (originAd instanceof NativeAdBase) {
                return this.matchesFacebookAd((NativeAdBase) originAd);
            } else if (!(originAd instanceof NativeAd)) {
                AdLogger.warn("Unexcepted ad type:\t" + originAd.getClass().getName());
            }

            return false;

        } else {
            return false;
        }
    }

    /**
     * AdMob content and app-install ads are judged by their headline, Facebook ads by their title.
     */
    private boolean matchesContentAd(NativeContentAd contentAd) {
        String headLine = contentAd.getHeadline().toString();
        return this.containsKeyword(headLine);
    }

    private boolean matchesInstallAd(NativeAppInstallAd appInstallAd) {
        String headLine = appInstallAd.getHeadline().toString();
        return this.containsKeyword(headLine);
    }

    private boolean matchesFacebookAd(NativeAdBase fbAd) {
        return this.containsKeyword(fbAd.getAdTitle());
    }

    /**
     * Matching is a case-sensitive substring test that stops at the first keyword found and logs
     * the dropped text with that keyword.
     */
    private boolean containsKeyword(String text) {
        for (int i = 0; i < keywords.size(); i++) {
            if (text.contains(keywords.get(i))) {
                AdLogger.forceInfo("Ad droped:\t" + text + ", (" + keywords.get(i) + ")");
                return true;
            }
        }

        return false;
    }
}
