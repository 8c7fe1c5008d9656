/*
 * NativeAdViewListenter for the full-screen ad view. Impressions are ignored, and each click logs
 * the connect_adclick analytics event, with no parameters, through the view's context.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

class FullScreenNativeAdViewListener implements NativeAdViewListenter {

  final FullScreenAdView fullScreenView;

  FullScreenNativeAdViewListener(final FullScreenAdView fullScreenView) {
    this.fullScreenView = fullScreenView;
  }

  @Override public void onImpression() {

  }

  @Override public void onClick() {
    AnalyticsTracker.getInstance(fullScreenView.getContext()).logEvent("connect_adclick", null);
  }
}
