/*
 * HkNativeAdListener bound to one dialog and one ad key. Load and failure events are ignored, and
 * each click goes to the dialog's reportAdClick with that key.
 */
package com.free.vpn.proxy.shortcut.adview;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;

class DialogNativeAdListener implements HkNativeAdListener {

  final DialogAdView dialogView;
  final String adKey;

  DialogNativeAdListener(final DialogAdView dialogView, final String adKey) {
    this.dialogView = dialogView;
    this.adKey = adKey;
  }

  @Override
  public void onNativeAdLoaded(Object o) {

  }

  @Override
  public void onNativeAdFailed(int i) {

  }

  @Override
  public void onAdClick() {
    dialogView.reportAdClick(adKey);
  }
}
