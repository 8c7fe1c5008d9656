/*
 * Shows one native ad from several ad networks, each wrapped in HKNativeAd, inside this
 * RelativeLayout. inflateAdLayout must run first: it inflates the layout and caches the child
 * views that every render reuses. loadAd asks NativeAdManager for an ad and passes this view as
 * the listener. An ad returned at once is drawn immediately, and one delivered later arrives
 * through onLoaded, which polls the manager by id. Both paths end in setAdUI, which branches on
 * the runtime type of the wrapped ad and makes the bound view the only child, while the paused
 * flag makes onLoaded skip late ads after detach.
 */
package com.free.vpn.proxy.shortcut.adview;

import ads.com.adsdk.admanagers.adutils.AdManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.free.vpn.proxy.shortcut.intent.ViewUtils;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.nativeview.NativeAdView;
import com.zalvilor.security.adlibary.AdFetchResult;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdBinder;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.snap.vpn.free.proxy.R;

import java.util.List;

public class HomePageAdView extends RelativeLayout implements AdLoadListener {
    private static final String TAG = HomePageAdView.class.getSimpleName();
    /**
     * Set on detach. While it is true, onLoaded returns early. inflateAdLayout and loadAd both
     * clear it again.
     */
    private boolean paused;

    private ImageView imageView;
    private ImageView iconImage;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaButton;
    /**
     * Root of the inflated ad_homepage_layout. It is created in inflateAdLayout and reused by
     * every setAdUI call. For several ad types it is itself the view added as this layout's child.
     */
    private View adContainer;

    private boolean adEnabled = true;

    private RelativeLayout adContentView;
    /**
     * Called with onAdLoaded each time setAdUI receives a non-null ad object, before any view is
     * filled. It may be null, and then nobody is notified.
     */
    private AdCloseListener adLoadedListener;

    public HomePageAdView(Context context) {
        super(context);
    }

    public HomePageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before loadAd or onLoaded can render, because setAdUI dereferences
     * adContainer and every cached child view. The layout is inflated with a null root, so it is
     * not attached here and only joins this view inside setAdUI.
     */
    public void inflateAdLayout() {
        paused = false;
        adContainer = inflate(this.getContext(), R.layout.ad_homepage_layout, null);
        adContentView = (RelativeLayout) adContainer.findViewById(R.id.ad_content_view);
        imageView = (ImageView) adContainer.findViewById(R.id.image_ad);
        iconImage = (ImageView) adContainer.findViewById(R.id.server_nca_ad_icon);
        titleView = (TextView) adContainer.findViewById(R.id.server_nca_ad_title);
        bodyView = (TextView) adContainer.findViewById(R.id.server_nca_ad_text_description);
        ctaButton = (Button) adContainer.findViewById(R.id.server_nca_ad_install_btn);
    }

    /**
     * Returns the height that ViewUtils.getViewHeight reports for the ad content area.
     * adContentView is null until inflateAdLayout has run.
     */
    public int getAdImageHight() {
        return ViewUtils.getViewHeight(adContentView);
    }

    /**
     * Clears paused so that a later onLoaded call is not dropped. The literal unit id is the key
     * the manager fetches under. If a ready ad comes back, it is rendered here without waiting for
     * the callback.
     */
    public void loadAd() {
        paused = false;
        AdFetchResult fetchResult = NativeAdManager.getInstance().fetchAd("YOUR_AD_UNIT_ID", this);
        if (fetchResult != null && fetchResult.nativeAd != null) {
            setAdUI(fetchResult.nativeAd);
        }
    }

    /**
     * When ad.getAd() is null, nothing happens: no listener call, no analytics event, and the
     * current children stay. Otherwise each branch fills the title, body and call-to-action text
     * and collects icon and image sources for the shared loading step. The chosen adview then
     * replaces all children.
     */
    private void setAdUI(HKNativeAd ad) {
        Object object = ad.getAd();
        if (object != null) {
            if (adLoadedListener != null) {
                adLoadedListener.onAdLoaded();
            }
            AnalyticsTracker.getInstance(getContext()).logEvent("main_adshow", null);
            Drawable iconDrawable = null;
            String iconPath = null;
            Uri iconUri = null;
            Drawable imageDrawable = null;
            String imagePath = null;
            Uri imageUri = null;
            View adview = null;
            // Drops the previously displayed ad so that only the new one remains a child.
            this.removeAllViews();
            // Attached before the type dispatch, so it is in place for every ad type.
            ad.setNativeAdListener(new HomePageNativeAdListener(this));
            // Only the first entry of getImages is used, and a null icon leaves all three icon
            // sources null. bindView's result is cast to NativeAppInstallAdView, so argument 1
            // must yield that type; argument 2 below must yield a NativeContentAdView, or a
            // ClassCastException is thrown.
            if (object instanceof NativeAppInstallAd) {
                NativeAppInstallAd mNativeAdInstallAd = (NativeAppInstallAd) object;
                NativeAppInstallAdView nativeAppInstallAd;
                if (mNativeAdInstallAd.getIcon() != null) {
                    iconDrawable = mNativeAdInstallAd.getIcon().getDrawable();
                    iconPath = mNativeAdInstallAd.getIcon().getUri().getPath();
                    iconUri = mNativeAdInstallAd.getIcon().getUri();
                }
                List<NativeAd.Image> imageList = mNativeAdInstallAd.getImages();
                if (imageList != null && imageList.size() > 0) {
                    imageDrawable = imageList.get(0).getDrawable();
                    imagePath = imageList.get(0).getUri().getPath();
                    imageUri = imageList.get(0).getUri();
                }
                nativeAppInstallAd = (NativeAppInstallAdView) NativeAdBinder.bindView(ad, adContainer, 1);
                // Registering the cached children as asset views lets the Google ad view tie the
                // headline, body, icon, image and button to the ad's assets for click handling.
                nativeAppInstallAd.setCallToActionView(ctaButton);
                nativeAppInstallAd.setHeadlineView(titleView);
                nativeAppInstallAd.setBodyView(bodyView);
                nativeAppInstallAd.setIconView(iconImage);
                nativeAppInstallAd.setImageView(imageView);
                titleView.setText(mNativeAdInstallAd.getHeadline());
                bodyView.setText(mNativeAdInstallAd.getBody());
                ctaButton.setText(mNativeAdInstallAd.getCallToAction());
                adview = nativeAppInstallAd;
            } else if (object instanceof NativeContentAd) {
                NativeContentAd mNativeContentAd = (NativeContentAd) object;
                NativeContentAdView nativeContentAdView;
                // A content ad has a logo instead of an icon, and it fills the same iconImage slot
                // through setLogoView.
                if (mNativeContentAd.getLogo() != null) {
                    iconDrawable = mNativeContentAd.getLogo().getDrawable();
                    iconPath = mNativeContentAd.getLogo().getUri().getPath();
                    iconUri = mNativeContentAd.getLogo().getUri();
                }
                List<NativeAd.Image> imageList = mNativeContentAd.getImages();
                if (imageList != null && imageList.size() > 0) {
                    imageDrawable = imageList.get(0).getDrawable();
                    imagePath = imageList.get(0).getUri().getPath();
                    imageUri = imageList.get(0).getUri();
                }
                nativeContentAdView = (NativeContentAdView) NativeAdBinder.bindView(ad, adContainer, 2);
                nativeContentAdView.setCallToActionView(ctaButton);
                nativeContentAdView.setHeadlineView(titleView);
                nativeContentAdView.setBodyView(bodyView);
                nativeContentAdView.setLogoView(iconImage);
                nativeContentAdView.setImageView(imageView);
                titleView.setText(mNativeContentAd.getHeadline());
                bodyView.setText(mNativeContentAd.getBody());
                ctaButton.setText(mNativeContentAd.getCallToAction());
                adview = nativeContentAdView;
            } else if (object instanceof com.facebook.ads.NativeAdBase) {
                com.facebook.ads.NativeAdBase mNativeAd = (com.facebook.ads.NativeAdBase) object;
                adview = adContainer;
                if (mNativeAd.getAdIcon() != null) {
                    iconPath = mNativeAd.getAdIcon().getUrl();
                }
                if (mNativeAd.getAdCoverImage() != null) {
                    imagePath = mNativeAd.getAdCoverImage().getUrl();
                }
                titleView.setText(mNativeAd.getAdTitle());
                bodyView.setText(mNativeAd.getAdBody());
                ctaButton.setText(mNativeAd.getAdCallToAction());

                LinearLayout adChoicesContainer = (LinearLayout) adContainer.findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this.getContext(), mNativeAd, true);
                // Cleared first so that repeated renders into the reused adContainer hold one
                // AdChoicesView rather than a growing stack.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // adContainer is shared between renders, so unregisterView runs before the
                // container is registered for this ad.
                ad.unregisterView();
                ad.registerViewForInteraction(adview);
            } else if (object instanceof HawkNativeAd) {
                HawkNativeAd mNativeHawkAd = (HawkNativeAd) object;
                adview = adContainer;
                if (mNativeHawkAd.getAdIcons() != null && mNativeHawkAd.getAdIcons().size() > 0) {
                    HawkNativeAd.downloadAndDisplayImage(this.getContext(), mNativeHawkAd.getAdIcons().get(0), iconImage);
                }
                if (mNativeHawkAd.getAdImages() != null && mNativeHawkAd.getAdImages().size() > 0) {
                    HawkNativeAd.downloadAndDisplayImage(this.getContext(), mNativeHawkAd.getAdImages().get(0), imageView);
                }
                titleView.setText(mNativeHawkAd.getAdTitle());
                bodyView.setText(mNativeHawkAd.getAdDescription());
                ctaButton.setText(mNativeHawkAd.getAdCallToAction());
                ad.unregisterView();
                ad.registerViewForInteraction(adview);
            } else if (object instanceof AdManager) {
                AdManager manager = (AdManager) object;
                adview = adContainer;
                titleView.setText(manager.getAdTitle());
                bodyView.setText(manager.getAdBody());
                iconPath = manager.getAdIcon();
                imagePath = manager.getBigimage();
                ctaButton.setText(manager.getAdCallToAction());
                ad.unregisterView();
                ad.registerViewForInteraction(adview);
            } else if (object instanceof List) {
                // the own ad SDK delivers a list of ads; only the first one is shown
                if (((List) object).size() > 0 && ((List) object).get(0) instanceof HkOwnNativeAd) {
                    // The SDK receives the ids of the cached child views so it can find them
                    // inside adContainer, and adview becomes whatever getView returns. An empty
                    // list, or a first element of another type, leaves adview null.
                    NativeAdView nativeAdView = ((HkOwnNativeAd) (((List) object).get(0))).getAdView(getContext(), adContainer);
                    nativeAdView.setTitleID(titleView.getId()).setDescriptionViewID(bodyView.getId());
                    nativeAdView.setIconViewID(iconImage.getId()).setImageViewID(imageView.getId());
                    nativeAdView.setActionID(ctaButton.getId());
                    adview = nativeAdView.getView();
                    nativeAdView.setViewListenter(new HomePageNativeAdViewListener(this));
                }
            }
            // Icon source priority: ready drawable, then Uri, then path string. An empty icon path
            // is skipped, and so is an empty image path below.
            if (iconDrawable != null) {
                iconImage.setImageDrawable(iconDrawable);
            } else if (iconUri != null) {
                Picasso.with(getContext()).load(iconUri).into(iconImage);
            } else if (!TextUtils.isEmpty(iconPath)) {
                Picasso.with(getContext()).load(iconPath).into(iconImage);

            }
            if (imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
            } else if (imageUri != null) {
                Picasso.with(getContext()).load(imageUri).into(imageView);
            } else if (!TextUtils.isEmpty(imagePath)) {
                Picasso.with(getContext()).load(imagePath).into(imageView);
            }
            // Fills this view in both directions and centres the ad vertically.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if (adview != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the chosen view is first removed from its current parent.
                if (adview.getParent() != null) {
                    ((ViewGroup) adview.getParent()).removeView(adview);
                }
                this.addView(adview, lp);
            }
            // Runs even when adview stayed null, as for an unknown ad type or an empty list. The
            // view is then visible but empty, because removeAllViews has already run.
            this.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markDetached();
    }

    /**
     * Can also be called directly to make onLoaded ignore ads until loadAd or inflateAdLayout runs
     * again.
     */
    public void markDetached() {
        paused = true;
    }

    @Override
    public void onLoaded(String adId) {
        // pollAd is not called while paused, so nothing is drawn on a detached view.
        if (paused) {
            return;
        }
        // Takes the loaded ad by the id the callback reports. A null result or a null nativeAd
        // means nothing is drawn.
        AdFetchResult fetchResult = NativeAdManager.getInstance().pollAd(adId);
        if (fetchResult != null && fetchResult.nativeAd != null) {
            setAdUI(fetchResult.nativeAd);
        }


    }

    /**
     * Always reports that the request has not timed out, whatever the id.
     */
    @Override
    public boolean isTimedOut(String adId) {
        return false;
    }

    @Override
    public void onLoadFailed(String adId, int errorCode) {
        // Only sets this flag. The view keeps its current children and visibility.
        adEnabled = false;
    }


    /**
     * Stores the listener that setAdUI notifies. Passing null stops the notifications.
     */
    public void setAdLoadedListentener(AdCloseListener adCloseListener) {
        adLoadedListener = adCloseListener;
    }
}
