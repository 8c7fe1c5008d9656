/*
 * Maps one loaded native ad onto a single inflated ad_result layout whose five subviews are looked
 * up once in the constructor. bind checks the object that HKNativeAd wraps and takes one branch
 * per kind. Google install and content ads are wrapped by NativeAdBinder.bindView, and their
 * subviews are registered on the wrapper. Facebook, Hawk and AdManager ads fill the layout
 * directly and register it again for clicks. The own SDK's list builds that SDK's own view. Texts
 * are set inside the branches, while icon and image are drawn afterwards by show from the sources
 * the branch collected.
 */
package com.free.vpn.proxy.shortcut.adview;

import ads.com.adsdk.admanagers.adutils.AdManager;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.snap.vpn.free.proxy.R;
import com.squareup.picasso.Picasso;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.nativeview.NativeAdView;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;
import com.zalvilor.security.adlibary.NativeAdBinder;

import java.util.List;

/**
 * Fills the ad_result layout of DialogAdView and FullScreenAdView from whichever network's ad the
 * HKNativeAd wraps, the way ResultAdView does, and returns the view to show (null for an unknown
 * type or an empty list).
 */
class AdContentBinder {

    /**
     * Shared by every bind call; each call overwrites texts and images, so one binder serves one
     * ad at a time.
     */
    final View adContainer;
    final ImageView imageView;
    final ImageView iconView;
    final TextView titleView;
    final TextView bodyView;
    final Button ctaButton;

    AdContentBinder(View adContainer) {
        this.adContainer = adContainer;
        imageView = (ImageView) adContainer.findViewById(R.id.big_img);
        iconView = (ImageView) adContainer.findViewById(R.id.iv_item_icon);
        titleView = (TextView) adContainer.findViewById(R.id.tv_item_appname);
        bodyView = (TextView) adContainer.findViewById(R.id.tv_item_pkgname);
        ctaButton = (Button) adContainer.findViewById(R.id.tv_uninstall);
    }

    /**
     * The view returned can be adContainer itself, a Google wrapper view, or the own SDK's view.
     * ownAdListener is used only in the list branch.
     */
    View bind(HKNativeAd ad, NativeAdViewListenter ownAdListener) {
        Object object = ad.getAd();
        NativeAd.Image icon = null;
        String iconPath = null;
        NativeAd.Image image = null;
        String imagePath = null;
        View adview = null;
        // Google images are only collected here and drawn after the branches by show, which
        // prefers a ready drawable.
        if (object instanceof NativeAppInstallAd) {
            NativeAppInstallAd installAd = (NativeAppInstallAd) object;
            icon = installAd.getIcon();
            image = first(installAd.getImages());
            // The third argument matches the cast: 1 here for the install view, 2 below for the
            // content view.
            NativeAppInstallAdView installAdView = (NativeAppInstallAdView) NativeAdBinder.bindView(ad, adContainer, 1);
            installAdView.setCallToActionView(ctaButton);
            installAdView.setHeadlineView(titleView);
            installAdView.setBodyView(bodyView);
            installAdView.setIconView(iconView);
            installAdView.setImageView(imageView);
            setTexts(installAd.getHeadline(), installAd.getBody(), installAd.getCallToAction());
            adview = installAdView;
        } else if (object instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) object;
            icon = contentAd.getLogo();
            image = first(contentAd.getImages());
            NativeContentAdView contentAdView = (NativeContentAdView) NativeAdBinder.bindView(ad, adContainer, 2);
            contentAdView.setCallToActionView(ctaButton);
            contentAdView.setHeadlineView(titleView);
            contentAdView.setBodyView(bodyView);
            contentAdView.setLogoView(iconView);
            contentAdView.setImageView(imageView);
            setTexts(contentAd.getHeadline(), contentAd.getBody(), contentAd.getCallToAction());
            adview = contentAdView;
        } else if (object instanceof com.facebook.ads.NativeAdBase) {
            // The Facebook type is fully qualified because NativeAd is already imported from the
            // Google library.
            com.facebook.ads.NativeAdBase facebookAd = (com.facebook.ads.NativeAdBase) object;
            adview = adContainer;
            if (facebookAd.getAdIcon() != null) {
                iconPath = facebookAd.getAdIcon().getUrl();
            }
            if (facebookAd.getAdCoverImage() != null) {
                imagePath = facebookAd.getAdCoverImage().getUrl();
            }
            setTexts(facebookAd.getAdTitle(), facebookAd.getAdBody(), facebookAd.getAdCallToAction());
            LinearLayout adChoicesContainer = (LinearLayout) adContainer.findViewById(R.id.ad_choices_container);
            // The container is emptied first so that repeated binds do not stack AdChoices views.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new com.facebook.ads.AdChoicesView(adContainer.getContext(), facebookAd, true));
            // Any earlier registration is dropped before the same container is registered again.
            ad.unregisterView();
            ad.registerViewForInteraction(adview);
        } else if (object instanceof HawkNativeAd) {
            HawkNativeAd hawkAd = (HawkNativeAd) object;
            adview = adContainer;
            // Only the first icon and first image are used. Hawk draws them itself, so icon and
            // iconPath stay null and show leaves these views alone.
            if (hawkAd.getAdIcons() != null && hawkAd.getAdIcons().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(adContainer.getContext(), hawkAd.getAdIcons().get(0), iconView);
            }
            if (hawkAd.getAdImages() != null && hawkAd.getAdImages().size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(adContainer.getContext(), hawkAd.getAdImages().get(0), imageView);
            }
            setTexts(hawkAd.getAdTitle(), hawkAd.getAdDescription(), hawkAd.getAdCallToAction());
            ad.unregisterView();
            ad.registerViewForInteraction(adview);
        } else if (object instanceof AdManager) {
            AdManager manager = (AdManager) object;
            adview = adContainer;
            // The AdManager supplies address strings that show loads with Picasso.
            iconPath = manager.getAdIcon();
            imagePath = manager.getBigimage();
            setTexts(manager.getAdTitle(), manager.getAdBody(), manager.getAdCallToAction());
            ad.unregisterView();
            ad.registerViewForInteraction(adview);
        } else if (object instanceof List) {
            // the own ad SDK delivers a list of ads; only the first one is shown
            if (((List) object).size() > 0 && ((List) object).get(0) instanceof HkOwnNativeAd) {
                NativeAdView nativeAdView = ((HkOwnNativeAd) ((List) object).get(0)).getAdView(adContainer.getContext(), adContainer);
                // The IDs come from this same layout, so the own SDK finds its title, body, icon,
                // image and action views in it.
                nativeAdView.setTitleID(titleView.getId()).setDescriptionViewID(bodyView.getId());
                nativeAdView.setIconViewID(iconView.getId()).setImageViewID(imageView.getId());
                nativeAdView.setActionID(ctaButton.getId());
                nativeAdView.setViewListenter(ownAdListener);
                adview = nativeAdView.getView();
            }
        }
        // show changes nothing when it gets no source and no path, so the view keeps whatever it
        // showed before.
        show(iconView, icon, iconPath);
        show(imageView, image, imagePath);
        return adview;
    }

    private static NativeAd.Image first(List<NativeAd.Image> images) {
        // A null or empty list gives null, which lets show fall through to the path.
        return images != null && images.size() > 0 ? images.get(0) : null;
    }

    /**
     * A null value leaves the TextView empty.
     */
    private void setTexts(CharSequence title, CharSequence body, CharSequence callToAction) {
        titleView.setText(title);
        bodyView.setText(body);
        ctaButton.setText(callToAction);
    }

    /**
     * Source priority as in ResultAdView: a ready drawable, then the Uri, then a path string.
     */
    private static void show(ImageView view, NativeAd.Image image, String path) {
        // An image with both a drawable and a Uri is shown from the drawable, with no network
        // load; with neither, a non-empty path is used.
        Drawable drawable = image != null ? image.getDrawable() : null;
        Uri uri = image != null ? image.getUri() : null;
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else if (uri != null) {
            Picasso.with(view.getContext()).load(uri).into(view);
        } else if (!TextUtils.isEmpty(path)) {
            Picasso.with(view.getContext()).load(path).into(view);
        }
    }
}
