/*
 * NativeAdViewListenter for a dialog's ad view. Impressions are ignored, and each click is
 * reported through the dialog's reportAdClick with the ad key given at construction.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.ownadsdk.nativeview.NativeAdViewListenter;

class DialogNativeAdViewListener implements NativeAdViewListenter {

  final DialogAdView dialogView;
  final String adKey;

  DialogNativeAdViewListener(final DialogAdView dialogView, final String adKey) {
    this.dialogView = dialogView;
    this.adKey = adKey;
  }

  @Override public void onImpression() {

  }

  @Override public void onClick() {
    dialogView.reportAdClick(adKey);
  }
}
