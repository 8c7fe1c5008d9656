/*
 * HkNativeAdListener for the home page ad view. Only clicks act: each one logs a main_adclick
 * analytics event, with no parameters, through the view's context. Load and failure events are
 * ignored.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;

class HomePageNativeAdListener implements HkNativeAdListener {

  final HomePageAdView homePageView;

  HomePageNativeAdListener(final HomePageAdView homePageView) {
    this.homePageView = homePageView;
  }

  @Override
  public void onNativeAdLoaded(Object o) {

  }

  @Override
  public void onNativeAdFailed(int i) {

  }

  @Override
  public void onAdClick() {
    AnalyticsTracker.getInstance(homePageView.getContext()).logEvent("main_adclick", null);
  }
}
