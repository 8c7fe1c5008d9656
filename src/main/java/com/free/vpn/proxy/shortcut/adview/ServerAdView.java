/*
 * Shows one native ad inside this RelativeLayout, using the country-choice ad layout, and accepts
 * ads from several SDK formats. initViews must run first: it inflates the layout and caches the
 * child views that setAdUi fills. loadAd asks NativeAdManager for an ad that is already ready and
 * binds it at once; otherwise it posts the loader task to the main handler. A later onLoaded call
 * polls the ad and binds it unless stopTask has set the detached flag. Leaving the window calls
 * stopTask, which cancels the posted task and drops it, so the next load builds a fresh one.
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
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.nativeview.NativeAdView;
import com.zalvilor.security.adlibary.AdFetchResult;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdBinder;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.snap.vpn.free.proxy.R;

import java.util.List;

public class ServerAdView extends RelativeLayout implements AdLoadListener {

  private static final String TAG = ServerAdView.class.getSimpleName();

  private ImageView adImageView;
  private Button actionButton;
  /**
   * Root of the inflated ad layout. It is built with no parent so setAdUi can either wrap it or
   * attach it directly, and it is reused for every ad shown.
   */
  private View adView;
  private TextView descriptionView;
  private TextView titleView;
  private ImageView iconView;
  /**
   * Loader posted to the main handler when no ad is ready. It is created lazily, and stopTask sets
   * it back to null.
   */
  private Runnable updateTask = null;
  /**
   * Set by stopTask and cleared by initViews and loadAd. While it is true, onLoaded ignores
   * finished loads, so a view that has left the window is not rebound.
   */
  private boolean detached;

  public ServerAdView(Context context) {
    super(context);
  }

  /**
   * Creates a loader only when none exists. Repeated loads therefore reuse one task, and a task
   * cleared by stopTask is rebuilt on the next call.
   */
  private void createUpdateTask() {
    if (updateTask == null) {
      updateTask = new ServerAdLoader(this);
    }
  }

  public ServerAdView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public ServerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Must run before any ad is bound, because setAdUi writes into adView and the cached child
   * views. It also resets detached so load callbacks are honoured again.
   */
  public void initViews() {
    detached = false;
    createUpdateTask();

    // Inflated without a parent, so an SDK binder can wrap it or it can be added to this layout as
    // it is.
    adView = View.inflate(getContext(), R.layout.ad_country_choose_layout, null);

    adImageView  = (ImageView) adView.findViewById(R.id.image_ad);
    iconView = (ImageView) adView.findViewById(R.id.server_nca_ad_icon);
    titleView = (TextView) adView.findViewById(R.id.server_nca_ad_title);
    descriptionView = (TextView) adView.findViewById(R.id.server_nca_ad_text_description);
    actionButton = (Button) adView.findViewById(R.id.server_nca_ad_install_btn);
  }

  /**
   * Takes an ad already cached for the slot if one exists; otherwise the posted loader runs and
   * onLoaded delivers the ad later. This view is passed as the listener so those callbacks reach
   * it.
   */
  public void loadAd() {
    detached = false;
    createUpdateTask();

    AdFetchResult result = NativeAdManager.getInstance()
        .fetchAd("YOUR_AD_SLOT_ID", this);
    // The result can be null or hold no ad; both cases fall through to the loader.
    if (result != null && result.nativeAd != null) {
      setAdUi(result.nativeAd);
    } else {
      // nothing ready for this slot: the loader asks the second unit on the main thread
      ThreadUtils.getMainHandler().post(updateTask);
    }
  }

  /**
   * Binds a wrapped ad by checking the runtime type of its inner object. It fills the title, body,
   * action, icon and image views and wires click tracking the way that SDK needs. Nothing happens
   * when getAd returns null. For example, a Google install ad is wrapped in an install-ad view
   * with its assets registered, while a Facebook ad attaches adView itself with an AdChoices
   * badge.
   */
  final void setAdUi(final HKNativeAd hkNativeAd) {
    Drawable icon = null;
    Drawable image = null;
    String imageUrl = null;
    String iconUrl = null;
    View contentAdView = null;

    // Each branch fills at most one source per picture. The block after the branches picks a
    // Drawable first, then a Uri, then a URL string, and loads the last two with Picasso.
    Uri iconUri = null;
    Uri imageUri = null;
    Object nativeAd = hkNativeAd.getAd();
    if (nativeAd != null) {
      AnalyticsTracker.getInstance(getContext()).logEvent("server_adshow", null);
      // Clears the previously shown ad before the new one is attached.
      removeAllViews();
      // Routes this ad's SDK callbacks to a listener bound to this view.
      hkNativeAd.setNativeAdListener(new ServerAdListener(this));

      if (nativeAd instanceof NativeAppInstallAd) {
        NativeAppInstallAd installNativeAd = (NativeAppInstallAd) nativeAd;

        // The icon and the first image are optional assets. When present, both the Drawable and
        // the Uri are kept for the fallback chain below.
        if (installNativeAd.getIcon() != null) {
          icon = installNativeAd.getIcon().getDrawable();
          iconUrl = installNativeAd.getIcon().getUri().getPath();
          iconUri = installNativeAd.getIcon().getUri();
        }
        List<NativeAd.Image> installAdImages = installNativeAd.getImages();
        if (installAdImages != null && installAdImages.size() > 0) {
          image = installAdImages.get(0).getDrawable();
          imageUrl = installAdImages.get(0).getUri().getPath();
          imageUri = installAdImages.get(0).getUri();
        }
        // Binder mode 1 wraps adView for an install ad. The result is cast to
        // NativeAppInstallAdView so each asset view can be registered for click and impression
        // tracking.
        contentAdView = NativeAdBinder.bindView(hkNativeAd, adView, 1);
        ((NativeAppInstallAdView)contentAdView).setCallToActionView(actionButton);
        ((NativeAppInstallAdView)contentAdView).setHeadlineView(titleView);
        ((NativeAppInstallAdView)contentAdView).setBodyView(descriptionView);
        ((NativeAppInstallAdView)contentAdView).setIconView(iconView);
        ((NativeAppInstallAdView)contentAdView).setImageView(adImageView);
        titleView.setText(installNativeAd.getHeadline());
        descriptionView.setText(installNativeAd.getBody());
        actionButton.setText(installNativeAd.getCallToAction());
      } else if (nativeAd instanceof NativeContentAd) {
        NativeContentAd contentNativeAd = (NativeContentAd) nativeAd;

        if (contentNativeAd.getLogo() != null) {
          icon = contentNativeAd.getLogo().getDrawable();
          iconUrl = contentNativeAd.getLogo().getUri().getPath();
          iconUri = contentNativeAd.getLogo().getUri();
        }

        List<NativeAd.Image> contentAdImages = contentNativeAd.getImages();
        if (contentAdImages != null && contentAdImages.size() > 0) {
          image = contentAdImages.get(0).getDrawable();
          imageUrl = contentAdImages.get(0).getUri().getPath();
          imageUri = contentAdImages.get(0).getUri();
        }
        // Mode 2 produces a content-ad wrapper. Content ads expose a logo, which is registered in
        // the icon slot.
        contentAdView = NativeAdBinder.bindView(hkNativeAd, adView, 2);
        ((NativeContentAdView)contentAdView).setCallToActionView(actionButton);
        ((NativeContentAdView)contentAdView).setHeadlineView(titleView);
        ((NativeContentAdView)contentAdView).setBodyView(descriptionView);
        ((NativeContentAdView)contentAdView).setLogoView(iconView);
        ((NativeContentAdView)contentAdView).setImageView(adImageView);

        titleView.setText(contentNativeAd.getHeadline());
        descriptionView.setText(contentNativeAd.getBody());
        actionButton.setText(contentNativeAd.getCallToAction());
      } else if (nativeAd instanceof NativeAdBase) {
        NativeAdBase fNativeAd = (NativeAdBase) nativeAd;
        // Facebook ads use adView directly and supply only URL strings, so their pictures go
        // through the Picasso fallback below.
        contentAdView = adView;
        if (fNativeAd.getAdIcon() != null) {
          iconUrl = fNativeAd.getAdIcon().getUrl();
        }
        if (fNativeAd.getAdCoverImage() != null) {
          imageUrl = fNativeAd.getAdCoverImage().getUrl();
        }

        titleView.setText(fNativeAd.getAdTitle());
        descriptionView.setText(fNativeAd.getAdBody());
        actionButton.setText(fNativeAd.getAdCallToAction());

        // The AdChoices badge is rebuilt on each bind. The container is emptied first so badges
        // from earlier ads do not pile up.
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getContext(), fNativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        // Drops any registration left on the reused view before registering the new ad for clicks.
        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      } else if (nativeAd instanceof HawkNativeAd) {
        HawkNativeAd adNtiveAd = (HawkNativeAd) nativeAd;
        // Hawk ads download their icon and image into the views themselves. None of the picture
        // variables are set, so the fallback block below does nothing for them.
        contentAdView = adView;

        if (adNtiveAd.getAdIcons() != null && adNtiveAd.getAdIcons().size() > 0) {
          HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) adNtiveAd.getAdIcons().get(0), iconView);
        }

        if (adNtiveAd.getAdImages() != null && adNtiveAd.getAdImages().size() > 0) {
          HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) adNtiveAd.getAdImages().get(0), adImageView);
        }

        titleView.setText(adNtiveAd.getAdTitle());
        descriptionView.setText(adNtiveAd.getAdDescription());
        actionButton.setText(adNtiveAd.getAdCallToAction());

        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      } else if (nativeAd instanceof AdManager) {
        AdManager amNativeAd = (AdManager) nativeAd;
        // AdManager supplies the icon and big image as URL strings, which the fallback block
        // loads.
        contentAdView = adView;
        titleView.setText(amNativeAd.getAdTitle());
        descriptionView.setText(amNativeAd.getAdBody());
        iconUrl = amNativeAd.getAdIcon();
        imageUrl = amNativeAd.getBigimage();
        actionButton.setText(amNativeAd.getAdCallToAction());

        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      } else if (nativeAd instanceof List<?>) {
        List<?> adSensorNativeAdList = (List<?>) nativeAd;
        if (adSensorNativeAdList.size() > 0 && adSensorNativeAdList.get(0) instanceof HkOwnNativeAd) {
          HkOwnNativeAd adSenserNativeAd = (HkOwnNativeAd) adSensorNativeAdList.get(0);
          // The own-SDK view is built around adView and told which child ids hold each asset, so
          // it can fill and track them itself.
          NativeAdView mNativeAdView = adSenserNativeAd.getAdView(getContext(), adView);
          mNativeAdView.setTitleID(titleView.getId())
                  .setDescriptionViewID(descriptionView.getId());
          mNativeAdView.setIconViewID(iconView.getId())
                  .setImageViewID(adImageView.getId());
          mNativeAdView.setActionID(actionButton.getId());

          contentAdView = mNativeAdView.getView();
          mNativeAdView.setViewListenter(new ServerAdViewListener(this));
        }
      }
      // Example: a content ad with a logo Drawable sets icon and skips Picasso, while a Facebook
      // ad with only an icon URL reaches the last branch.
      if (icon != null) {
        iconView.setImageDrawable(icon);
      } else if (iconUri != null) {
        Picasso.with(getContext()).load(iconUri).into(iconView);
      } else if (!TextUtils.isEmpty(iconUrl)) {
        Picasso.with(getContext()).load(iconUrl).into(iconView);
      }

      if (image != null) {
        adImageView.setImageDrawable(image);
      } else if (imageUri != null) {
        Picasso.with(getContext()).load(imageUri).into(adImageView);
      } else if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.with(getContext()).load(imageUrl).into(adImageView);
      }
      // The ad fills this layout and is centred vertically.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
              LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL,
              RelativeLayout.TRUE);
      if (contentAdView != null) {
        // A View can have only one parent, so the ad view is detached from any earlier parent
        // first; otherwise addView would throw IllegalStateException.
        if (contentAdView.getParent() != null) {
          ((ViewGroup) contentAdView.getParent()).removeView(contentAdView);
        }
        addView(contentAdView, params);
      }
      // The view is shown whenever an ad object existed, even if no branch produced a view to add.
      setVisibility(View.VISIBLE);
    }
  }

  /**
   * Leaving the window stops the loader, so nothing is bound to a view that is gone.
   */
  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopTask();
  }


  /**
   * Cancels any pending run of the loader on the main handler and drops it. The detached flag then
   * blocks onLoaded until initViews or loadAd runs again.
   */
  public void stopTask() {
    detached = true;
    ThreadUtils.getMainHandler().removeCallbacks(updateTask);
    updateTask = null;
  }

  /**
   * Called when an ad for slotId finishes loading. pollAd hands over the ready ad, which is bound
   * only while the view is still attached.
   */
  @Override
  public void onLoaded(String slotId) {
    if (!detached) {
      AdFetchResult result = NativeAdManager.getInstance()
              .pollAd(slotId);
      if (result != null && result.nativeAd != null) {
        setAdUi(result.nativeAd);
      }
    }
  }

  /**
   * Failures are ignored, and the view keeps whatever it already shows.
   */
  @Override
  public void onLoadFailed(String slotId, int reason) {
  }

  /**
   * Answers false for every slot.
   */
  @Override
  public boolean isTimedOut(String slotId) {
    return false;
  }
}
