/*
 * Wraps the Google Mobile Ads native loader as a HawkNativeAdapter. loadNativeAdOfProxy keeps the
 * application context and the first extras map, then loadAd builds an AdLoader that uses this
 * object as the listener for both app-install and content ads. Whichever format arrives is stored
 * in mNativeAd and reported through notifyNativeAdLoaded. That stored ad then drives view binding,
 * generateDigits and onDestroy. Failures from the SDK or from setup pass through
 * notifyNativeAdFailed, which maps the four AdRequest error codes to 0 through 3 for the parent.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.NativePlatForms;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.nativ.AdExtrasKeys;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Map;

public class AdmobNativeAdapter extends HawkNativeAdapter implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    /**
     * Last ad delivered by either format callback; null until one arrives, and each later delivery
     * replaces it.
     */
    private NativeAd mNativeAd;
    private Context mContext;
    private Map mExtras;
    /**
     * Appended to every failure log line in notifyNativeAdFailed; it plays no part in control
     * flow.
     */
    private String admobErrorcodeUrl = "https://firebase.google.com/docs/admob/android/ad-events?hl=zh-CN#onadfailedtoload此网站需翻墙";

    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        if (null != context) {
            // The application context is kept instead of the caller's. A null context leaves any
            // earlier value in place.
            this.mContext = context.getApplicationContext();
        }

        // Only the first non-null extras map is kept, so a later map with a different placement id
        // or image mode is ignored.
        if (null == this.mExtras) {
            this.mExtras = extras;
        }
        return loadAd();
    }

    @Override
    protected void notifyNativeAdFailed(int errorCode) {

        AdLogger.error("AdmobNativeAdapter","onAdFailedToLoad() >>>>>  errorCode >>>>>>>>    ="+errorCode);
        // Codes map by position: internal error to 0, invalid request to 1, network error to 2, no
        // fill to 3. Any other code is only logged by the line above, and the parent is not told.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_INTERNAL_ERROR    " + errorCode+",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(0);
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_INVALID_REQUEST    " + errorCode+",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(1);
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_NETWORK_ERROR    " + errorCode+",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(2);
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                AdLogger.forceVerbose("Admob广告加载失败,  失败码 : ERROR_CODE_NO_FILL        " + errorCode+",具体含义请参考:"+admobErrorcodeUrl);
                super.notifyNativeAdFailed(3);
                break;
        }
    }

    /**
     * Starts one asynchronous request and always returns true; the outcome arrives later through
     * the callbacks. A setup exception, such as a null extras map or a missing image-mode value
     * being unboxed to boolean, is reported as code 0, which the mapping treats as an internal
     * error.
     */
    public boolean loadAd(){
        try {
            String admobUnitId = (String) mExtras.get("placementid");
            Boolean imgUrlMode = (Boolean) mExtras.get(AdExtrasKeys.IMG_URL_MODE);
            com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder()
                    .setReturnUrlsForImageAssets(imgUrlMode)
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader.Builder builder = new AdLoader.Builder(mContext, admobUnitId);

            // Registering for both formats lets the SDK return either kind. The matching
            // onAppInstallAdLoaded or onContentAdLoaded then stores the ad and notifies, so
            // onAdLoaded below only logs.
            AdLoader adLoader = builder.forAppInstallAd(this)
                    .forContentAd(this)
                    .withNativeAdOptions(nativeAdOptions)
                    .withAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(int erroCode) {
                                // Calls this class's override, so the SDK code is translated
                                // before it reaches the parent.
                                notifyNativeAdFailed(erroCode);
                            AdLogger.error("admob","onAdFailedToLoad");
                        }

                        @Override
                        public void onAdOpened() {
                            // an opened ad is reported as a click
                            AdLogger.error("admob","onAdOpened");
                            notifyNativeAdClick(AdmobNativeAdapter.this);
                        }

                        @Override
                        public void onAdLoaded() {
                            AdLogger.error("admob","onAdLoaded");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdLogger.error("admob","onAdClosed");
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                            AdLogger.error("admob","onAdLeftApplication");
                        }
                    })
                    .build();

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(requestBuilder.build());

        } catch (Throwable throwable) {
            notifyNativeAdFailed(0);
            AdLogger.error(throwable);
        }
        return true;

    }



    @Override
    public boolean registerViewForInteraction(View nativeAdLayout) {

        // The view is bound only when its class matches the stored ad's format. A mismatch or a
        // missing ad leaves the view unbound, yet true is still returned.
        if (nativeAdLayout instanceof com.google.android.gms.ads.formats.NativeContentAdView && mNativeAd instanceof NativeContentAd) {
            ((com.google.android.gms.ads.formats.NativeContentAdView) nativeAdLayout)
                    .setNativeAd((NativeContentAd) mNativeAd);
        } else if (nativeAdLayout instanceof com.google.android.gms.ads.formats.NativeAppInstallAdView && mNativeAd instanceof NativeAppInstallAd) {
            ((com.google.android.gms.ads.formats.NativeAppInstallAdView) nativeAdLayout)
                    .setNativeAd((NativeAppInstallAd) mNativeAd);
        }
        return true;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public Object getHawkNativeAd() {
        return mNativeAd;
    }

    @Override
    public NativePlatForms getPlatForm() {
        return NativePlatForms.ADMOB;
    }

    @Override
    public String getSdkName() {
        return NativePlatForms.ADMOB.name();
    }

    /**
     * Digest of the headline plus a format tag, "1" for app-install and "2" for content, so the
     * same headline gives different digests per format. Returns null before any ad has arrived.
     */
    @Override
    public String generateDigits() {
        String md5Hex = null;
        if (null != mNativeAd) {
            if (mNativeAd instanceof NativeAppInstallAd) {
                md5Hex = AppUtil.md5((String) ((NativeAppInstallAd) mNativeAd).getHeadline() + "1");
            } else {
                md5Hex = AppUtil.md5((String) ((NativeContentAd) mNativeAd).getHeadline() + "2");
            }
        }
        return md5Hex;
    }

    @Override
    public boolean isUseable() {
        // The class literal never yields null, so this returns true whenever the reference
        // resolves.
        Class clazz = NativeAd.class;
        if (clazz != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        // The ad is stored before notifying so that code reacting to the notification through
        // getHawkNativeAd or registerViewForInteraction sees it.
        mNativeAd = nativeAppInstallAd;
        notifyNativeAdLoaded(nativeAppInstallAd);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        mNativeAd = nativeContentAd;
        notifyNativeAdLoaded(nativeContentAd);
    }

    @Override
    public void onDestroy() {
        // The field is not cleared, so getHawkNativeAd still returns the destroyed object
        // afterwards.
        if (null != mNativeAd) {
            if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            }
        }
    }
}
