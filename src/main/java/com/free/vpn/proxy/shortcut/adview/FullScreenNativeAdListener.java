/*
 * HkNativeAdListener for the full-screen ad view. Load and failure events are ignored. Each click
 * logs a connect_adclick analytics event, with no parameters, through the view's context.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class FullScreenNativeAdListener implements HkNativeAdListener {

  final FullScreenAdView fullScreenView;

  FullScreenNativeAdListener(final FullScreenAdView fullScreenView) {
    this.fullScreenView = fullScreenView;
  }

  @Override
  public void onNativeAdLoaded(Object o) {

  }

  @Override
  public void onNativeAdFailed(int i) {

  }

  @Override
  public void onAdClick() {
    AnalyticsTracker.getInstance(fullScreenView.getContext()).logEvent("connect_adclick", null);
  }
}
