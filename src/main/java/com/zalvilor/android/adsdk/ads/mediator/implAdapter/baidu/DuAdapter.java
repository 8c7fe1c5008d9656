/*
 * Serves banner and interstitial ads from the com.duapps.ad SDK through the mediator's adapter
 * interfaces. Both request methods parse an integer placement id from the extras bundle, create
 * the SDK object, attach a listener and start loading. Banner events go to the listener passed in,
 * while interstitial events reach getHawkAdapterListener through the inner forwarder. An exception
 * during either request, including an unparsable id, is reported as code 2001. The created objects
 * are kept for getBannerView, showInterstitial and onDestroy.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialListener;
import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.PlatForms;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkMediatorAdSize;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

/**
 * Adapter for Baidu banner and interstitial ads
 */
public class DuAdapter extends AbstractInterstitialAdapter implements BannerAdapter {
    private static final String Baidu_AD_UNIT_KEY = "placementId";
    private InterstitialAd mInterstitialAd;
    private BannerAdView mBannerAdView ;


    @Override
    public void requestBannerAd(Context context, final HawkAdapterListener listener, Bundle extras, HkMediatorAdSize adSize, HawkAdRequest hawkAdRequest, Bundle customEvent) {
        try{
            if (extras.containsKey(Baidu_AD_UNIT_KEY)) {
                // A non-numeric id makes Integer.valueOf throw, and the catch below reports code
                // 2001. A missing key takes the else branch and reports code 1.
                int placementId = Integer.valueOf(extras.getString(Baidu_AD_UNIT_KEY));
                mBannerAdView = new BannerAdView(context, placementId, 1, new BannerListener() {
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded(DuAdapter.this);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        if (listener != null) {
                            listener.onAdFailedToLoad(DuAdapter.this, 0);
                        }
                    }
                });
                mBannerAdView.setBgStyle(BannerStyle.STYLE_BLUE) ;
                mBannerAdView.setCloseStyle(BannerCloseStyle.STYLE_TOP) ;
                mBannerAdView.load();
            } else {
                if (listener != null) {
                    listener.onAdFailedToLoad(this, 1);
                }
                AdLogger.warn("Interstitial UnitId can not be null");
            }

        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onAdFailedToLoad(this, 2001);
            }
            AdLogger.error(throwable);
        }


    }

    @Override
    public View getBannerView() {
        // Null until requestBannerAd creates the view; after that the view is returned even if
        // loading has not finished.
        return   mBannerAdView;
    }

    @Override
    public void requestInterstitialAd(Context context, Bundle extras, HawkAdRequest hawkAdRequest, Bundle customEvent) {
        try {
            // There is no key check here. A missing id makes getString return null and
            // Integer.valueOf throw, and a context that is not an Activity fails the cast; both
            // end as code 2001.
            int placementId = Integer.valueOf(extras.getString(Baidu_AD_UNIT_KEY));
            mInterstitialAd = new InterstitialAd((Activity) context, placementId, InterstitialAd.Type.SCREEN);
            // The member class shadows the package class of the same name. It looks the listener
            // up on each event, so a listener set after this call still receives events.
            mInterstitialAd.setInterstitialListener(new DuInterstitialListenerForwarder<>(DuAdapter.this));
            mInterstitialAd.load();
        } catch (Throwable throwable) {
            if (getHawkAdapterListener() != null) {
                getHawkAdapterListener().onAdFailedToLoad(this, 2001);
            }
            AdLogger.error(throwable);
        }

    }

    @Override
    public boolean showInterstitial() {
        // Returns true whenever an interstitial object exists, whether or not it has finished
        // loading.
        boolean isShow = false;
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            isShow = true;
        }
        return isShow;
    }

    @Override
    public int getSdkType() {
        return PlatForms.BAIDU.id;
    }

    @Override
    public String getSdkName() {
        return PlatForms.BAIDU.name();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // close runs before destory. The fields are not cleared, so later calls still reach the
        // destroyed objects.
        if (mInterstitialAd != null) {
            mInterstitialAd.close();
            mInterstitialAd.destory();
        }
        if (null != mBannerAdView) {
            mBannerAdView.onDestory();
        }
    }

    @Override
    public boolean isLoaded() {
        // Always false; showInterstitial does not consult it.
        return false;
    }

    @Override
    public boolean isUseable() {
        // Resolving the class literal throws NoClassDefFoundError when the SDK is absent, which is
        // caught and yields false.
        try {
            Class clazz = InterstitialAd.class;
            if (clazz != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        } catch (NoClassDefFoundError e) {
        }
        return false;
    }

    /**
     * Unlike the top-level class of the same name, this forwarder reads the adapter's current
     * listener on every callback instead of capturing one at construction. Each callback drops the
     * event when no listener is set, and onAdFail passes the SDK error code through unchanged.
     */
    public class DuInterstitialListenerForwarder<T extends HawkAdapter> implements InterstitialListener {
        final DuAdapter adapter;

        public DuInterstitialListenerForwarder(DuAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdReceive() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdLoaded(adapter);
            }
        }

        @Override
        public void onAdFail(int errorCode) {
            AdLogger.info("Intersitial Ad load fail : " + errorCode);
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdFailedToLoad(adapter, errorCode);
            }


        }

        @Override
        public void onAdPresent() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdOpened(adapter);
            }
        }

        @Override
        public void onAdDismissed() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdClosed(adapter);
            }
        }

        @Override
        public void onAdClicked() {
            if (adapter.getHawkAdapterListener() != null) {
                adapter.getHawkAdapterListener().onAdClicked(adapter);
            }

        }
    }
}
