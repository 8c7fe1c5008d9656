/*
 * Wraps the Google Mobile Ads SDK as both a banner and an interstitial mediation adapter. Each
 * request reads the ad unit id from the ad_unit key of the params bundle, builds an AdMob
 * AdRequest from the mediator's HawkAdRequest, and attaches a listener that turns AdMob events
 * into HawkAdapterListener calls. Banner events go to the listener passed into requestBannerAd,
 * interstitial events to the one stored in the base class, so setHawkAdapterListener must run
 * before interstitial events can be seen.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.admob;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class AdmobAdapter extends AbstractInterstitialAdapter implements BannerAdapter {

    /**
     * Bundle key for the AdMob ad unit id; a request whose bundle lacks it fails without
     * contacting AdMob.
     */
    private static final String Admob_AD_UNIT_KEY = "ad_unit";
    protected static final String TAG = AdmobAdapter.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * mediatorAdListener is called without a null check, so it must be non-null; the AdView is
     * created before the key check, so it exists even when the request fails.
     */
    @Override
    public void requestBannerAd(Context context, HawkAdapterListener mediatorAdListener, Bundle params, HkMediatorAdSize adSize, HawkAdRequest adRequest, Bundle payLoad) {
        /** 创建一个 AdView */
        mAdView = new AdView(context);

        /** 判断传递过来的参数是否合理  */
        if(params.containsKey(Admob_AD_UNIT_KEY)){
            /** 从参数中获取 Admob 的 ad unit id  */
            String unitId = params.getString(Admob_AD_UNIT_KEY);

            /** 设置 AdmobUnitId */
            mAdView.setAdUnitId(unitId);

            // AdMob sizes are in density-independent pixels, so the mediator's pixel size is
            // divided by the screen density and rounded: 960 x 150 px at density 3.0 becomes a 320
            // x 50 AdSize.
            int adWidth = adSize.getWidthInPixels(context);
            int adHeight = adSize.getHeightInPixels(context);

            // Density is taken from the system resources rather than from context.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int Width = Math.round((float)adWidth /metrics.density);
            int Height = Math.round((float)adHeight /metrics.density);

            AdSize size = new AdSize(Width, Height);

            /** 设置 AdSize */
            mAdView.setAdSize(size);

            /** 管理和处理广告事件 */
            mAdView.setAdListener(new AdmobEventForwarder(mediatorAdListener, this));

            /** 创建AdRequest 用于广告的加载 */
            AdRequest admobRequest = createAdRequest(adRequest);
            // An IllegalStateException from loadAd is logged and reported to the listener as an
            // internal error.
            try {
                /** 进行广告加载 */
                mAdView.loadAd(admobRequest);
            }catch (IllegalStateException iLLException){
                AdLogger.error(TAG , "google play service version error" , iLLException);
                mediatorAdListener.onAdFailedToLoad(this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }

        }else{

            /** 加载失败 */
            mediatorAdListener.onAdFailedToLoad(this, 1);
        }
    }

    @Override
    public View getBannerView() {
        // Returns the view from the last requestBannerAd, even one whose load failed, and null
        // before any request.
        return mAdView;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle params, HawkAdRequest adRequest, Bundle payLoad) {
        try {
            /** 初始化一个InterstitialAd */
            mInterstitialAd = new InterstitialAd(context);

            // A missing key is reported as an invalid request; any Throwable while creating,
            // configuring or loading the ad is caught below and reported as an internal error.
            if (params.containsKey(Admob_AD_UNIT_KEY)) {
                mInterstitialAd.setAdUnitId(params.getString(Admob_AD_UNIT_KEY));
                // The forwarder reads the base-class listener at each event, so a listener set
                // after this call still receives later events.
                mInterstitialAd.setAdListener(new AdmobAdapter.AdmobIntitialEventForwarder(this));

                AdRequest admobRequest = createAdRequest(adRequest);
                {
                    /** 开始加载广告 */
                    mInterstitialAd.loadAd(admobRequest);
                }
            } else {

                /** 缺少 ad unit 参数，加载失败 */
                if (getHawkAdapterListener() != null) {
                    getHawkAdapterListener().onAdFailedToLoad(this, AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                AdLogger.error(TAG, "  *******   unid 为空  *******");
            }
        } catch (Throwable throwable) {

            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }

            AdLogger.error(throwable);
        }

    }

    @Override
    public boolean showInterstitial() {
        // Shows only after a completed load; before any request or while loading it returns false
        // and nothing is shown.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * The banner is destroyed and both ads lose their listeners, so late AdMob callbacks reach no
     * mediator listener.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {

            mAdView.destroy();
            mAdView.setAdListener(null);
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

    /**
     * Pause and resume apply to the banner only and do nothing before a banner request.
     */
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Platform id and name both come from the ADMOB entry of HawkAdPlatform.PlatForms.
     */
    @Override
    public int getSdkType() {
        return HawkAdPlatform.PlatForms.ADMOB.id;
    }

    @Override
    public String getSdkName(){
        return HawkAdPlatform.PlatForms.ADMOB.name();
    }

    @Override
    public boolean isUseable() {
        return InterstitialAd.class != null;
    }

    /**
     * 创建AdmobRequest
     *
     * @return AdRequest
     */
    private AdRequest createAdRequest(HawkAdRequest adRequest) {
        // Targeting fields are copied first; test devices are added only when the request is
        // flagged as testing.
        AdRequest.Builder builder = new AdRequest.Builder();
        betterEncapsulation(builder, adRequest);
        if (adRequest.isTesting()) {
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice("89909C2D429790A6C517745C5AE639E3");
        }
        return builder.build();
    }

    /**
     * The AdMob builder methods return the same builder, so admobBuilder and builder are one
     * object.
     */
    private void betterEncapsulation(AdRequest.Builder builder, HawkAdRequest adRequest) {
        // A null gender becomes GENDER_UNKNOWN; otherwise the enum's ordinal is sent as the AdMob
        // gender value, so the enum's declaration order decides what AdMob receives.
        AdRequest.Builder admobBuilder = builder
                .setLocation(adRequest.getLocation())
                .setRequestAgent(adRequest.getRequestAgent())
                .setBirthday(adRequest.getBirthday())
                .setGender(adRequest.getGender() == null ? AdRequest.GENDER_UNKNOWN : adRequest.getGender().ordinal())
                .setIsDesignedForFamilies(adRequest.isDesignedForFamilies());

        // The content URL is set only when present.
        if (adRequest.getContentUrl() != null) {
            admobBuilder.setContentUrl(adRequest.getContentUrl());
        }
    }

    /**
     * Interstitial counterpart of AdmobEventForwarder that reads the listener from the adapter on
     * each event instead of holding one.
     */
    public class AdmobIntitialEventForwarder<T extends HawkAdapter> extends AdListener {
        final AdmobAdapter adapter ;

        public AdmobIntitialEventForwarder( AdmobAdapter adapter ) {
            this.adapter = adapter ;
        }

        @Override
        public void onAdClosed() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdClosed(this.adapter);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Only AdMob codes 0 to 3 are forwarded, each as the matching AdRequest constant; any
            // other code is logged and the listener hears nothing.
            AdLogger.error("AdmobEventForwarder", "onAdFailedToLoad() >>>>>  errorCode >>>>>>>>    =" + errorCode);
            if (adapter.getHawkAdapterListener() != null ) {

                switch (errorCode) {
                    case 0:
                        adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_INTERNAL_ERROR);
                        break;
                    case 1:
                        adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_INVALID_REQUEST);
                        break;
                    case 2:
                        adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_NETWORK_ERROR);
                        break;
                    case 3:
                        adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, AdRequest.ERROR_CODE_NO_FILL);
                        break;
                }

            }
        }

        @Override
        public void onAdLeftApplication() {

            // AdMob's left-application event is what the mediator counts as a click.
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdClicked(adapter);
            }
        }

        @Override
        public void onAdOpened() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdOpened(adapter);
            }
        }

        @Override
        public void onAdLoaded() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdLoaded(adapter);
            }
        }

    }
}
