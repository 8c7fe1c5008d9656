/*
 * Implements the Facebook AdListener callbacks for errors, loads, clicks and impression logging
 * with empty bodies, so every event it receives is dropped.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener for facebook ad events that ignores every event.
 */
public class FaceBookEventForwarder implements AdListener {
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    public void onLoggingImpression(Ad ad) {

    }
}
