/*
 * Hosts a native ad above a negative button inside a dialog. initViews inflates the frame and
 * button and creates an AdContentBinder over a separate, unattached ad_result layout; it must run
 * before any load or setNegativeText, since these use the views it sets. loadAd asks
 * NativeAdManager for the placement and shows a ready ad at once; otherwise the manager later
 * calls onLoaded, which polls the ad and shows it. setAdUI attaches the listeners, binds the ad
 * and swaps the result into the frame; destroy empties the frame and unregisters the ad.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.snap.vpn.free.proxy.R;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.security.adlibary.AdFetchResult;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdManager;

/**
 * The native ad shown in CustomDialog, with the dialog's action on its own button below the ad.
 * An ad that arrives after the dialog opened is reported through the loaded listener.
 */
public class DialogAdView extends RelativeLayout implements AdLoadListener {

    /**
     * Set through setNegativeOnclickListener; null until then.
     */
    AdEventListener negativeListener;
    private AdCallback adLoadedListener;
    private AdContentBinder binder;
    private FrameLayout adFrame;
    private Button negativeButton;
    private HKNativeAd nativeAd;
    /**
     * Kept so that the listeners created in setAdUI can tag events with the placement.
     */
    private String adUnitId;

    public DialogAdView(Context context) {
        super(context);
    }

    public DialogAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        inflate(getContext(), R.layout.ad_dialog, this);
        adFrame = (FrameLayout) findViewById(R.id.dialog_ad_frame);
        negativeButton = (Button) findViewById(R.id.dialog_ad_negative);
        negativeButton.setOnClickListener(new DialogAdClickListener(this));
        // With a null root, inflate returns the ad_result tree unattached; it enters adFrame only
        // when bind returns it.
        binder = new AdContentBinder(inflate(getContext(), R.layout.ad_result, null));
    }

    public void setAdUnitId(String adUnitId) {
        loadAd(adUnitId);
    }

    /**
     * A ready ad is shown at once; otherwise onLoaded shows it when the load finishes.
     */
    public void loadAd(String placement) {
        adUnitId = placement;
        // This view is passed as the AdLoadListener, which receives onLoaded when no ad was ready.
        AdFetchResult result = NativeAdManager.getInstance().fetchAd(placement, this);
        if (result != null && result.nativeAd != null) {
            setAdUI(result.nativeAd);
        }
    }

    private void setAdUI(HKNativeAd ad) {
        // A wrapper with no underlying ad is ignored, so the ad shown before and nativeAd stay
        // unchanged.
        if (ad.getAd() == null) {
            return;
        }
        nativeAd = ad;
        ad.setNativeAdListener(new DialogNativeAdListener(this, adUnitId));
        View adView = binder.bind(ad, new DialogNativeAdViewListener(this, adUnitId));
        // The frame is cleared even when bind returns null, so an unknown ad type leaves the frame
        // empty while nativeAd is still set.
        adFrame.removeAllViews();
        if (adView != null) {
            // A view can have only one parent, so it is detached from its current one before being
            // added here.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adFrame.addView(adView);
        }
    }

    /**
     * True while an ad is shown.
     */
    public boolean getAdContent() {
        // True once setAdUI has accepted an ad, even if bind produced no view, and false again
        // after destroy.
        return nativeAd != null;
    }

    public void setNegativeOnclickListener(AdEventListener listener) {
        negativeListener = listener;
    }

    public void setAdLoadedListentener(AdCallback listener) {
        adLoadedListener = listener;
    }

    public void setNegativeText(int res) {
        negativeButton.setText(res);
    }

    final void reportAdClick(String adKey) {
        // Logs the dialog_adclick event with the placement key as its only parameter.
        Bundle bundle = new Bundle();
        bundle.putString("placement", adKey);
        AnalyticsTracker.getInstance(getContext()).logEvent("dialog_adclick", bundle);
    }

    public void destroy() {
        adFrame.removeAllViews();
        if (nativeAd != null) {
            // Unregistering drops the ad's hold on the views it was registered to.
            nativeAd.unregisterView();
            nativeAd = null;
        }
    }

    @Override
    public void onLoaded(String adId) {
        // pollAd takes the ad that finished loading under this id.
        AdFetchResult result = NativeAdManager.getInstance().pollAd(adId);
        if (result != null && result.nativeAd != null) {
            setAdUI(result.nativeAd);
            // The loaded listener fires only when one is set and an ad is held after setAdUI.
            if (nativeAd != null && adLoadedListener != null) {
                adLoadedListener.onAction();
            }
        }
    }

    @Override
    public void onLoadFailed(String adId, int errorCode) {
    }

    @Override
    public boolean isTimedOut(String adId) {
        // This view never reports a load as timed out.
        return false;
    }
}
