/*
 * Wraps an InterstitialAdController in a public facade that keeps controller exceptions from
 * reaching the caller. The constructor creates the controller only for a non-null context, and
 * every later call first checks that it exists. A wrapper built with a null context therefore does
 * nothing on each call and returns null or false. Callers set the listener and ad unit id, call
 * loadAd, check isLoaded, call show, and finally call destroy.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.core.InterstitialAdController;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public final class HkInterstitialAd {
    /**
     * Stays null when the constructor got a null context; each method checks this before
     * delegating.
     */
    private InterstitialAdController coreAd;

    public HkInterstitialAd(Context context){
        if (context == null){
            AdLogger.forceInfo("param error : %s", "context can not be null");
            return;
        }
        coreAd = new InterstitialAdController(context);
    }

    public void setAdListner(HkAdListener adListner){
        try {
            if (coreAd != null){
                coreAd.setAdListener(adListner);
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }

    }

    public void setAdUnitId(String adId){
        try {
            if (coreAd != null){
                coreAd.setAdUnitId(adId);
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }

    }

    public String getAdUnitId(){
        try {
            if (coreAd != null){
                return coreAd.getAdUnitId();
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
        return null;
    }

    /**
     * Unlike the other methods, a failure here goes to the listener as onAdFailedLoad(5) when a
     * listener is set, and is only printed when none is.
     */
    public void loadAd(HkAdRequest request){
        try {
            if (coreAd != null){
                coreAd.loadAd(request);
            }
        }catch (Exception e){
            if (coreAd.getAdListener() == null){
                e.printStackTrace();
            } else {
                coreAd.getAdListener().onAdFailedLoad(5);
            }
        }
    }

    public boolean isLoaded(){
        try {
            if (coreAd != null){
                return coreAd.isAdLoaded();
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
        return false;
    }

    public boolean show(){
        try {
            if (coreAd != null){
                return coreAd.show();
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
        // Also returned when the controller is missing or show threw, so false does not tell these
        // cases apart.
        return false;
    }

    public void destroy(){
        try {
            if (coreAd != null){
                coreAd.close();
            }
        }catch (Exception e){
            AdLogger.forceError(e);
        }
    }
}
