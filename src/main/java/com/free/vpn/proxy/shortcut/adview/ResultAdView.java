/*
 * Shows one native ad for a given placement, called the scene, using the same HKNativeAd wrapper
 * and type dispatch as the home page view. inflateAdLayout stores the scene, inflates ad_result
 * and caches the child views that each render reuses. loadAd picks its source by scene: either
 * NativeAdManager.fetchAd with this view as listener, or an object already kept in EventLogger.
 * Ads delivered later come through onLoaded, which reads EventLogger by id. setAdUi logs a show
 * event for the scene, fills the views according to the ad's runtime type and makes the bound view
 * the only child.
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
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.snap.vpn.free.proxy.R;

import java.util.List;

public class ResultAdView extends RelativeLayout implements AdLoadListener {

    private static final String TAG = ResultAdView.class.getSimpleName();
    private ImageView imageView;
    private ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaButton;
    private View adContainer;
    private long lastLoadTime;

    /**
     * Read by loadAd and setAdUi to choose the fetch path and the analytics event. It is null
     * before inflateAdLayout, and then no loadAd branch matches and nothing is fetched.
     */
    String scene = null;

    public ResultAdView(Context context) {
        super(context);
    }

    public ResultAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the ad layout for the given placement.
     *
     * @param scene ad placement
     */
    public void inflateAdLayout(String scene) {
        // Must run before loadAd, which reads scene, and before any render, which uses the cached
        // views.
        this.scene = scene;

        // Inflated without a parent. It joins this view only inside setAdUi.
        adContainer = inflate(this.getContext(), R.layout.ad_result, null);
        imageView = (ImageView) adContainer.findViewById(R.id.big_img);
        iconView = (ImageView) adContainer.findViewById(R.id.iv_item_icon);
        titleView = (TextView) adContainer.findViewById(R.id.tv_item_appname);
        bodyView = (TextView) adContainer.findViewById(R.id.tv_item_pkgname);
        ctaButton = (Button) adContainer.findViewById(R.id.tv_uninstall);
    }

    public void loadAd() {
        lastLoadTime = System.currentTimeMillis();
        if ("".equals(scene)) {
            // The scene is the id the manager fetches under. A ready ad is drawn at once;
            // otherwise one may arrive later through onLoaded.
            AdFetchResult fetchResult = NativeAdManager.getInstance().fetchAd(scene, this);

            if (fetchResult != null && fetchResult.nativeAd != null) {
                setAdUi(fetchResult.nativeAd);
            }
        } else if ("".equals(scene)) {
            // Registers this view for the manager's diagnosis callbacks. It then takes any object
            // stored in EventLogger under the same key and removes that entry, so a stored ad is
            // drawn at most once here.
            NativeAdManager.getInstance().registerDiagnosisListener("", this);
            Object o = EventLogger.get("", (Object) null);
            EventLogger.remove("");
            if (o != null) {
                // The stored object is cast without a check, so only HKNativeAd instances may be
                // kept under that key.
                setAdUi((HKNativeAd) o);
            }
        }
    }

    /**
     * When ad.getAd() is null, the view stays untouched and no event is logged. Otherwise the old
     * children are removed, a show event is logged by scene, and each branch fills the text and
     * collects icon and image sources before the chosen view is attached.
     */
    private void setAdUi(HKNativeAd ad) {
        Object object = ad.getAd();
        if (object != null) {
            this.removeAllViews();
            // The event name depends on scene. A scene that matches neither test logs nothing.
            if ("".equals(this.scene)) {
                AnalyticsTracker.getInstance(getContext()).logEvent("info_adshow", null);
            } else if ("".equals(this.scene)) {
                AnalyticsTracker.getInstance(getContext()).logEvent("diagnosis_adshow", null);
            }
            // Attached before the type dispatch, so it covers every ad type.
            ad.setNativeAdListener(new ResultAdListener(this));
            Drawable iconDrawable = null;
            String iconPath = null;
            Uri iconUri = null;
            Drawable imageDrawable = null;
            String imagePath = null;
            Uri imageUri = null;
            View adview = null;
            // Only the first image is taken. bindView's result is cast to NativeAppInstallAdView
            // here and to NativeContentAdView below, so arguments 1 and 2 must yield those types.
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
                // Asset views let the Google ad view tie each cached child to its asset for click
                // handling.
                nativeAppInstallAd.setCallToActionView(ctaButton);
                nativeAppInstallAd.setHeadlineView(titleView);
                nativeAppInstallAd.setBodyView(bodyView);
                nativeAppInstallAd.setIconView(iconView);
                nativeAppInstallAd.setImageView(imageView);
                titleView.setText(mNativeAdInstallAd.getHeadline());
                bodyView.setText(mNativeAdInstallAd.getBody());
                ctaButton.setText(mNativeAdInstallAd.getCallToAction());
                adview = nativeAppInstallAd;
            } else if (object instanceof NativeContentAd) {
                NativeContentAd mNativeContentAd = (NativeContentAd) object;
                NativeContentAdView nativeContentAdView;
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
                // The content ad's logo goes into the icon slot.
                nativeContentAdView.setLogoView(iconView);
                nativeContentAdView.setImageView(imageView);
                titleView.setText(mNativeContentAd.getHeadline());
                bodyView.setText(mNativeContentAd.getBody());
                ctaButton.setText(mNativeContentAd.getCallToAction());
                adview = nativeContentAdView;
            } else if (object instanceof com.facebook.ads.NativeAdBase) {
                com.facebook.ads.NativeAdBase mNativeAd = (com.facebook.ads.NativeAdBase) object;
                // Only URLs are available, so the drawable and Uri sources stay null and the
                // fallback below loads these strings with Picasso.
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
                // Clearing first keeps a single AdChoicesView in the reused container across
                // renders.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // The shared adContainer is passed through unregisterView before being registered
                // for this ad.
                ad.unregisterView();
                ad.registerViewForInteraction(adview);
            } else if (object instanceof HawkNativeAd) {
                HawkNativeAd mNativeHawkAd = (HawkNativeAd) object;
                adview = adContainer;

                if (mNativeHawkAd.getAdIcons() != null && mNativeHawkAd.getAdIcons().size() > 0) {
                    // Downloaded straight into the views, so every source variable stays null and
                    // the Picasso step does nothing for this type.
                    HawkNativeAd.downloadAndDisplayImage(this.getContext(), mNativeHawkAd.getAdIcons().get(0), iconView);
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
                // String sources. A null or empty one is skipped by TextUtils.isEmpty below.
                iconPath = manager.getAdIcon();
                imagePath = manager.getBigimage();
                ctaButton.setText(manager.getAdCallToAction());
                ad.unregisterView();
                ad.registerViewForInteraction(adview);
            } else if (object instanceof List) {
                // the own ad SDK delivers a list of ads; only the first one is shown
                if (((List) object).size() > 0 && ((List) object).get(0) instanceof HkOwnNativeAd) {
                    // The SDK receives the cached views' ids so it can locate them inside
                    // adContainer. If the list is empty or holds another type, adview stays null
                    // and the view ends up visible but empty.
                    NativeAdView nativeAdView = ((HkOwnNativeAd) (((List) object).get(0))).getAdView(getContext(), adContainer);
                    nativeAdView.setTitleID(titleView.getId()).setDescriptionViewID(bodyView.getId());
                    nativeAdView.setIconViewID(iconView.getId()).setImageViewID(imageView.getId());
                    nativeAdView.setActionID(ctaButton.getId());
                    adview = nativeAdView.getView();
                    nativeAdView.setViewListenter(new ResultAdViewListener(this));
                }

            }

            // Source priority: drawable, then Uri, then path. An empty icon or image path is
            // skipped.
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else if (iconUri != null) {
                Picasso.with(getContext()).load(iconUri).into(iconView);
            } else if (!TextUtils.isEmpty(iconPath)) {
                Picasso.with(getContext()).load(iconPath).into(iconView);

            }

            // Example: a Google ad whose first image has a drawable uses it directly. With no
            // drawable but a Uri, Picasso loads the Uri instead.
            if (imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
            } else if (imageUri != null) {
                Picasso.with(getContext()).load(imageUri).into(imageView);
            } else if (!TextUtils.isEmpty(imagePath)) {
                Picasso.with(getContext()).load(imagePath).into(imageView);
            }
            // Full size in both directions, centred vertically.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            if (adview != null) {
                // Detached first because a view that already has a parent cannot be added again;
                // addView would throw IllegalStateException.
                if (adview.getParent() != null) {
                    ((ViewGroup) adview.getParent()).removeView(adview);
                }
                this.addView(adview, lp);
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.release();
    }

    public void release() {
    }

    @Override
    public void onLoaded(String adId) {
        // Reads the object stored under the delivered id, passing null as the fallback argument. A
        // non-null result is cast to HKNativeAd, so only that type may be stored under ad ids.
        Object o = EventLogger.get(adId, (Object) null);
        EventLogger.remove("");
        if (o != null) {
            setAdUi((HKNativeAd) o);
        }
    }

    @Override
    public boolean isTimedOut(String adId) {
        return false;
    }

    @Override
    public void onLoadFailed(String adId, int errorCode) {

    }
}
