/*
 * NativeAdViewListenter for the home page ad view. Impressions are ignored, and each click logs a
 * main_adclick analytics event, with no parameters, through the view's context.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

class HomePageNativeAdViewListener implements NativeAdViewListenter {

  final HomePageAdView homePageView;

  HomePageNativeAdViewListener(final HomePageAdView homePageView) {
    this.homePageView = homePageView;
  }

  @Override public void onImpression() {

  }

  @Override public void onClick() {
    AnalyticsTracker.getInstance(homePageView.getContext()).logEvent("main_adclick", null);
  }
}
