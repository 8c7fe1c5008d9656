/*
 * Runs a full-screen opening ad overlay. loadAd shows the view, registers it as the load listener,
 * preloads the ad and posts a countdown task one second later. When the load finishes, onLoaded
 * takes the ad from EventLogger, logs how long the request took and binds the ad with setAdUI;
 * onLoadFailed logs the failure with its time. Afterwards the view can shrink toward the offsets
 * set by setPositionX and setPositionY (playExitAnimation), grow back from them (show) or fade out
 * (fadeOut), and it reports these changes to its AdViewCallback. These methods rebuild the scale
 * and translation animator fields, so what those fields hold depends on which method ran last.
 */
package com.free.vpn.proxy.shortcut.adview;

import ads.com.adsdk.admanagers.adutils.AdManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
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
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdBinder;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.snap.vpn.free.proxy.R;

import java.util.List;

public class WelcomeAdView extends RelativeLayout implements AdLoadListener {

  /**
   * Only written by this class, never read by it.
   */
  public boolean animating;
  /**
   * Set true by loadAd and by show.
   */
  public boolean visible;
  int initialVisibility = View.GONE;
  /**
   * Countdown task posted one second after loadAd; playExitAnimation sets it to null.
   */
  Runnable pendingTask = new CountdownTask(this);
  /**
   * Told to refresh on fadeOut and to hide on show; it may be null.
   */
  AdViewCallback statusListener;
  Button skipButton;
  private ImageView closeImage;
  private RelativeLayout contentLayout;
  private Button actionButton;
  private ImageView adImageView;
  private RelativeLayout adLayout;
  private ImageView coverImage;
  /**
   * Ad taken in onLoaded; hasAd reports whether one is stored.
   */
  HKNativeAd nativeAd;
  private ObjectAnimator translationXAnimator;
  private ObjectAnimator translationYAnimator;
  private ObjectAnimator scaleXAnimator;
  private ObjectAnimator scaleYAnimator;
  /**
   * Offsets the view moves toward when shrinking, and starts from when show grows it back.
   */
  private float positionX;
  private float positionY;
  /**
   * Wall-clock start of the ad request, used for the elapsed time logged by both load callbacks.
   */
  private long requestStartTime;

  public WelcomeAdView(final Context context) {
    super(context);
  }

  public WelcomeAdView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public WelcomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Must run after this view's own children exist, because it finds the content area, close, skip
   * and cover views by id among them. The ad layout is inflated separately and its image and
   * action views are cached. The scale animators built here shrink the view to 2% in each
   * direction.
   */
  public void initViews() {
    scaleXAnimator = ObjectAnimator.ofFloat(this,
        "scaleX", new float[] { 1f, 0.02f });
    scaleYAnimator = ObjectAnimator.ofFloat(this,
        "scaleY", new float[] { 1f, 0.02f });

    contentLayout = (RelativeLayout) findViewById(R.id.content_view);
    adLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.launcher_ad_layout, null);

    closeImage = (ImageView)findViewById(R.id.ad_close);
    closeImage.setOnClickListener(new WelcomeAdClickListener(this));

    skipButton = (Button) findViewById(R.id.ad_skip);
    // The skip label starts as the skip string followed by 7.
    skipButton.setText(getResources().getString(R.string.ad_skip) + "7");
    skipButton.setOnClickListener(new WelcomeSkipClickListener(this));

    coverImage = (ImageView) findViewById(R.id.cover_bottom_image);

    adImageView  = (ImageView) adLayout.findViewById(R.id.ad_image);
    actionButton = (Button) adLayout.findViewById(R.id.ad_action);
  }

  /**
   * Shows the overlay, starts the skip countdown and asks for the open-screen ad, which onLoaded
   * binds when it arrives.
   */
  public void loadAd() {
    // Recorded before the request, so both load callbacks can report how long it took.
    requestStartTime = System.currentTimeMillis();
    visible = true;
    setVisibility(View.VISIBLE);
    // Registering this view before the preload lets the manager call onLoaded or onLoadFailed when
    // the load ends.
    NativeAdManager.getInstance().registerDiagnosisListener("", this);
    NativeAdManager.getInstance().preloadAd("");
    // The countdown task first runs 1000 ms later on the main thread.
    ThreadUtils.getMainHandler().postDelayed(pendingTask, 1000L);
  }

  /**
   * Consumes every touch, so taps do not pass through the overlay to views below it.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  /**
   * Uses the same type dispatch as other native ad views, but this layout shows only a large image
   * and an action button. The new ad replaces whatever contentLayout held. Google formats go
   * through NativeAdBinder, while the other formats reuse adLayout directly and register it for
   * clicks.
   */
  private void setAdUI(final HKNativeAd hkNativeAd) {
    Drawable image = null;
    String imageUrl = null;
    Uri imageUri = null;
    View contentAdView = null;

    Object nativeAd = hkNativeAd.getAd();
    if (nativeAd != null) {
      AnalyticsTracker.getInstance(getContext()).logEvent("splash_adshow", null);
      contentLayout.removeAllViews();

      // Routes this ad's SDK callbacks to a listener bound to this view.
      hkNativeAd.setNativeAdListener(new WelcomeAdListener(this));
      if (nativeAd instanceof NativeAppInstallAd) {
        NativeAppInstallAd installNativeAd = (NativeAppInstallAd) nativeAd;
        List<NativeAd.Image> installAdImages = installNativeAd.getImages();
        if (installAdImages != null && installAdImages.size() > 0) {
          image = installAdImages.get(0).getDrawable();
          imageUrl = installAdImages.get(0).getUri().getPath();
          imageUri = installAdImages.get(0).getUri();
        }
        // Mode 1 wraps adLayout in an install-ad view, and only the action button and image are
        // registered with it.
        contentAdView = NativeAdBinder.bindView(hkNativeAd, adLayout, 1);
        ((NativeAppInstallAdView) contentAdView).setCallToActionView(actionButton);
        ((NativeAppInstallAdView) contentAdView).setImageView(adImageView);

        actionButton.setText(installNativeAd.getCallToAction());

      } else if (nativeAd instanceof NativeContentAd) {
        NativeContentAd contentNativeAd = (NativeContentAd) nativeAd;
        List<NativeAd.Image> contentAdImages = contentNativeAd.getImages();
        if (contentAdImages != null && contentAdImages.size() > 0) {
          image = contentAdImages.get(0).getDrawable();
          imageUrl = contentAdImages.get(0).getUri().getPath();
          imageUri = contentAdImages.get(0).getUri();
        }

        contentAdView = NativeAdBinder.bindView(hkNativeAd, adLayout, 2);
        ((NativeContentAdView)contentAdView).setCallToActionView(actionButton);
        ((NativeContentAdView)contentAdView).setImageView(adImageView);

        actionButton.setText(contentNativeAd.getCallToAction());
      } else if (nativeAd instanceof NativeAdBase) {
        NativeAdBase fNativeAd = (NativeAdBase) nativeAd;
        contentAdView = adLayout;
        // adLayout is reused between ads, so it is detached from any previous parent before being
        // added to contentLayout again.
        if (contentAdView.getParent() != null) {
          ((ViewGroup) contentAdView.getParent()).removeView(contentAdView);
        }

        if (fNativeAd.getAdCoverImage() != null) {
          imageUrl = fNativeAd.getAdCoverImage().getUrl();
        }

        actionButton.setText(fNativeAd.getAdCallToAction());

        // The AdChoices container is looked up in this view, not in adLayout. It is emptied before
        // the badge is added.
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getContext(), fNativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        // Clears any earlier registration on the reused layout before registering this ad for
        // clicks.
        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      } else if (nativeAd instanceof HawkNativeAd) {
        HawkNativeAd adNtiveAd = (HawkNativeAd) nativeAd;
        contentAdView = adLayout;
        if (contentAdView.getParent() != null) {
          ((ViewGroup) contentAdView.getParent()).removeView(contentAdView);
        }

        // Hawk ads download their first image themselves, so the fallback block below sets nothing
        // for them.
        if (adNtiveAd.getAdImages() != null && adNtiveAd.getAdImages().size() > 0) {
          HawkNativeAd.downloadAndDisplayImage(getContext(), (Image) adNtiveAd.getAdImages().get(0), adImageView);
        }

        actionButton.setText(adNtiveAd.getAdCallToAction());

        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      } else if (nativeAd instanceof AdManager) {
        AdManager amNativeAd = (AdManager) nativeAd;
        contentAdView = adLayout;
        if (contentAdView.getParent() != null) {
          ((ViewGroup) contentAdView.getParent()).removeView(contentAdView);
        }

        // AdManager gives only a URL string, which Picasso loads below.
        imageUrl = amNativeAd.getBigimage();
        actionButton.setText(amNativeAd.getAdCallToAction());

        hkNativeAd.unregisterView();
        hkNativeAd.registerViewForInteraction(contentAdView);
      }

      // A Drawable wins, then a Uri, then a URL string.
      if (image != null) {
        adImageView.setImageDrawable(image);
      } else if (imageUri != null) {
        Picasso.with(getContext()).load(imageUri).into(adImageView);
      } else if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.with(getContext()).load(imageUrl).into(adImageView);
      }

      // The ad fills contentLayout and is centred vertically.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL,
          RelativeLayout.TRUE);

      contentLayout.addView(contentAdView, params);
    }
  }

  /**
   * Plays the scale animators over 250 ms while a second set, starting 150 ms in, moves the view
   * by the current translation animators; WelcomeAnimatorListener handles the end of the move. The
   * translation animators must already exist, and setPositionX, setPositionY or show create them.
   * The scale part plays whatever the fields hold: the 1 to 0.02 shrink from initViews, or the 0
   * to 1 growth if show ran since.
   */
  final void playExitAnimation() {
    AnimatorSet taskSet = new AnimatorSet();
    taskSet.setDuration(250);
    taskSet.setInterpolator(new LinearInterpolator());
    taskSet.play(scaleXAnimator).with(scaleYAnimator);
    taskSet.start();

    AnimatorSet viewSet = new AnimatorSet();
    viewSet.addListener(new WelcomeAnimatorListener(this));
    viewSet.setInterpolator(new LinearInterpolator());
    // This set has no duration of its own, so each move keeps its own length, such as the 100 ms
    // set by setPositionX.
    viewSet.play(translationXAnimator).with(translationYAnimator).after(150);
    viewSet.start();

    pendingTask = null;
  }

  /**
   * Notifies the callback, then fades alpha from 1 to 0 over 100 ms; HideAnimatorListener handles
   * the end. The fade is stored in scaleXAnimator, so that field no longer holds a scale animation
   * afterwards.
   */
  public void fadeOut() {
    if (statusListener != null) {
      statusListener.refresh();
    }

    scaleXAnimator = ObjectAnimator.ofFloat(this, "alpha",
                                            new float[]{ 1, 0 });
    scaleXAnimator.setDuration(100);
    scaleXAnimator.addListener(new HideAnimatorListener(this));
    scaleXAnimator.setTarget(this);
    scaleXAnimator.start();
  }

  /**
   * Tells the callback to hide and swaps the skip button for the close icon. It then grows the
   * view from zero scale while moving it from the stored offsets back to its place, all together
   * over 200 ms. Example: after setPositionX(300) the view starts 300 px to the right at scale 0
   * and ends at translation 0 and scale 1. All four animator fields are replaced by these reverse
   * animations.
   */
  public void show() {
    if (statusListener != null) {
      statusListener.hide();
    }

    skipButton.setVisibility(View.INVISIBLE);
    closeImage.setVisibility(VISIBLE);
    visible = true;
    setVisibility(View.VISIBLE);

    scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
    scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);

    translationXAnimator = ObjectAnimator.ofFloat(this, "translationX", positionX, 0f);
    translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", positionY, 0f);

    AnimatorSet set = new AnimatorSet();
    set.setDuration(200);
    set.setInterpolator(new LinearInterpolator());
    set.playTogether(scaleXAnimator, scaleYAnimator,
                     translationXAnimator, translationYAnimator);
    set.start();
  }

  /**
   * Stores the offset for show and builds a 100 ms move from 0 to it, which playExitAnimation
   * uses.
   */
  public void setPositionX(final float positionX) {
    this.positionX = positionX;
    translationXAnimator = ObjectAnimator.ofFloat(this, "translationX",  0f, positionX );
    translationXAnimator.setDuration(100);
  }

  /**
   * Same as setPositionX, on the vertical axis.
   */
  public void setPositionY(final float positionY) {
    this.positionY = positionY;
    translationYAnimator = ObjectAnimator.ofFloat(this, "translationY",  0f, positionY );
    translationYAnimator.setDuration(100);
  }

  @Override
  public void onLoaded(String slotId) {
    // take the stored ad and clear its entry
    this.nativeAd = (HKNativeAd) EventLogger
            .get("", (Object) null);
    EventLogger.remove("");
    // Only a stored ad counts as success; without one, nothing is logged here.
    if (nativeAd != null) {
      // Elapsed seconds with two decimals. The comma replacement keeps a dot in locales that
      // format decimals with a comma, so 1530 ms gives "1.53" rather than "1,53".
      String cost = String.format("%.2f", (System.currentTimeMillis() - requestStartTime) / (float)1000)
              .replace(",", ".");

      Bundle bundle = new Bundle();
      bundle.putInt("splash_adrequest_result", 1);
      bundle.putString("splash_adrequest_cost", cost);
      // The error entry is left null on success; onLoadFailed stores the reason code there as an
      // int.
      bundle.putString("splash_adrequest_erro", null);
      AnalyticsTracker.getInstance(getContext()).logEvent("splash_adrequest", bundle);
      setAdUI(nativeAd);
    }
  }

  @Override
  public void onLoadFailed(String slotId, int reason) {
    // Uses the same elapsed-seconds format as onLoaded, so success and failure times are
    // comparable.
    String cost = String.format("%.2f", (System.currentTimeMillis() - requestStartTime) / (float)1000)
            .replace(",", ".");
    Bundle bundle = new Bundle();
    bundle.putInt("splash_adrequest_result", 0);
    bundle.putInt("splash_adrequest_erro", reason);
    bundle.putString("splash_adrequest_cost", cost);
    AnalyticsTracker.getInstance(getContext()).logEvent("splash_adrequest", bundle);
  }

  /**
   * Answers false for every slot.
   */
  @Override
  public boolean isTimedOut(String slotId) {
    return false;
  }

  /**
   * May be replaced at any time; fadeOut and show check for null before calling it.
   */
  public void setOnStatusChangeListener(AdViewCallback statusListener) {
    this.statusListener = statusListener;
  }

  /**
   * True when the last onLoaded call found a stored ad.
   */
  public boolean hasAd() {
    return nativeAd != null;
  }
}
