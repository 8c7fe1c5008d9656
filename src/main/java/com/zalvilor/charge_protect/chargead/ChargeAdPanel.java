/*
 * Loads a native ad, builds a view for it and shows it inside a container whose visibility changes
 * are reported to a listener. loadAd records the request time and registers an AdRequestCallback,
 * which later calls bindAd with the loaded ad. bindAd inflates a NativeAdLayout, fills it
 * according to the ad network's type and registers the resulting view with the ad. nativeAd and
 * requestTime are package-visible because the callback classes read and write them.
 */
package com.zalvilor.charge_protect.chargead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdManager;

import java.util.List;

public class ChargeAdPanel {

    private ViewGroup container;

    private AdVisibilityListener visibilityListener;

    /**
     * Last ad bound or delivered by the load callback. bindAd checks it to decide whether a null
     * ad should hide the panel.
     */
    HKNativeAd nativeAd;

    /**
     * Milliseconds at the last loadAd call; the load callbacks subtract it to report request cost.
     */
    long requestTime;

    public ChargeAdPanel(ViewGroup container) {
        this.container = container;
    }

    public Context getContext() {
        return container.getContext();
    }

    /**
     * A non-null ad replaces whatever the container held and shows the panel. A null ad hides the
     * panel only if no ad was bound before, so an existing ad stays up.
     */
    public void bindAd(HKNativeAd nativeAd) {
        if(nativeAd != null){
            AnalyticsTracker.getInstance(getContext()).logEvent("charging_adshow", null);
            nativeAd.setNativeAdListener(new ChargeAdListener(this));
            container.removeAllViews();
            this.nativeAd = nativeAd;
            View adView = createAdView(nativeAd.getAd());
            if (adView != null) {
                // Any earlier view registration is dropped before the new view is registered,
                // because the container's old children were just removed.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(adView);
                setVisible(true);
            }
        }else if(this.nativeAd == null){
            setVisible(false);
        }
    }

    public void setVisibilityListener(AdVisibilityListener listener){
        this.visibilityListener = listener;
    }

    /**
     * Acts only on a real change, e.g. asking to show a container that is already visible does
     * nothing, so the listener never hears the same state twice.
     */
    void setVisible(boolean visible) {
        if (visible && container.getVisibility() != View.VISIBLE
                || !visible && container.getVisibility() == View.VISIBLE) {

           container.setVisibility(visible?View.VISIBLE: View.GONE);

            if(visibilityListener != null){
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }

    public boolean isVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * The listener is registered before the preload starts, so it is in place for the result.
     */
    public void loadAd(){
        requestTime = System.currentTimeMillis();
        AdLoadListener loadListener = new AdRequestCallback(this);
        NativeAdManager.getInstance().registerDiagnosisListener("", loadListener);
        NativeAdManager.getInstance().preloadAd("");
    }

    /**
     * The result starts as the holder's root, so it is never null. A Google ad replaces it with
     * the SDK wrapper view; for a Facebook ad the root itself is added to the container; for any
     * other type the root is returned without being added.
     */
    private View createAdView(Object ad) {
        NativeAdLayout holder = new NativeAdLayout(this);
        View view = holder.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (ad instanceof NativeAppInstallAd) {
            view = new NativeAppInstallAdView(getContext());
            NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) view;
            fillInstallAdView((NativeAppInstallAd) ad, nativeAppInstallAdView, holder);
            // The wrapper goes into the container first, and the inflated layout then goes inside
            // it, so the asset views registered above sit within the wrapper.
            container.addView(nativeAppInstallAdView, lp);
            //把自定义View加入到google ad view中
            nativeAppInstallAdView.addView(holder.getView());
        } else if (ad instanceof NativeContentAd) {
            view = new NativeContentAdView(getContext());
            NativeContentAdView nativeContentAdView = (NativeContentAdView) view;
            fillContentAdView((NativeContentAd) ad, nativeContentAdView, holder);
            container.addView(nativeContentAdView, lp);
            //把自定义View加入到google ad view中
            nativeContentAdView.addView(holder.getView());
        } else if (ad instanceof com.facebook.ads.NativeAdBase) {
            fillFacebookAdView((com.facebook.ads.NativeAdBase) ad, holder);
            container.addView(holder.getView());
        }
        return view;
    }

    /**
     * Registering each holder view with the wrapper tells the Google SDK which views are the ad's
     * assets. Text and images are then copied from the ad, and only the first image is used.
     */
    private void fillInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView view, NativeAdLayout holder) {
        view.setImageView(holder.getAdImage());
        view.setCallToActionView(holder.getCallToActionView());
        view.setIconView(holder.getIconView());
        view.setHeadlineView(holder.getHeadlineView());
        view.setBodyView(holder.getBodyView());
        String title = String.valueOf(ad.getHeadline());
        String desc = String.valueOf(ad.getBody());

        holder.getHeadlineView().setText(title);
        holder.getBodyView().setText(desc);
        holder.getIconView().setImageDrawable(ad.getIcon().getDrawable());

        List<NativeAd.Image> images = ad.getImages();

        if (images.size() > 0) {
            holder.getAdImage().setImageDrawable(images.get(0).getDrawable());
        }

        if (ad.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        }

        if (ad.getStore() == null) {
            view.getStoreView().setVisibility(View.INVISIBLE);
        }

        if (ad.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Content ads put their logo into the holder's icon view. The headline, call-to-action and
     * body text are written through the wrapper's registered views.
     */
    private void fillContentAdView(NativeContentAd ad, NativeContentAdView view, NativeAdLayout holder) {
        view.setHeadlineView(holder.getHeadlineView());
        view.setCallToActionView(holder.getCallToActionView());
        view.setBodyView(holder.getBodyView());
        view.setLogoView(holder.getIconView());
        view.setImageView(holder.getAdImage());
        String title = String.valueOf(ad.getHeadline());
        String desc = String.valueOf(ad.getCallToAction());
        String btnX = String.valueOf(ad.getBody());

        ((TextView) view.getHeadlineView()).setText(title);
        ((TextView) view.getCallToActionView()).setText(desc);
        ((TextView) view.getBodyView()).setText(btnX);

        List<NativeAd.Image> images = ad.getImages();

        if (images.size() > 0) {
            ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = ad.getLogo();

        // Visibility is set in both branches, so the logo view always matches whether this ad has
        // a logo.
        if (logoImage == null) {
            view.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getLogoView()).setImageDrawable(logoImage.getDrawable());
            view.getLogoView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Facebook helper loads the icon and the cover image into the holder's image views; the
     * title and subtitle fill the headline and body text.
     */
    private void fillFacebookAdView(com.facebook.ads.NativeAdBase ad, NativeAdLayout holder) {
        com.facebook.ads.NativeAdBase.downloadAndDisplayImage(ad.getAdIcon(), holder.getIconView());
        com.facebook.ads.NativeAdBase.downloadAndDisplayImage(ad.getAdCoverImage(), holder.getAdImage());
        holder.getHeadlineView().setText(ad.getAdTitle());
        holder.getBodyView().setText(ad.getAdSubtitle());
    }

}
