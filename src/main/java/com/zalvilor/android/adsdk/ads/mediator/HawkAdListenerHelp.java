/*
 * Adapts one HawkAdListener to three other listener types so a single listener can receive events
 * from the Google Mobile Ads SDK, from HkAdListener sources and from HawkAdapter implementations.
 * Each factory returns null for a null listener and otherwise an anonymous wrapper that forwards
 * callbacks, renaming or dropping some of them.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import com.google.android.gms.ads.AdListener;
import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;

public class HawkAdListenerHelp {

  /**
   * Forwards every Google AdListener callback after the base implementation runs; the failure code
   * passes through unchanged.
   */
  public static AdListener warpGoogleAdListener(final HawkAdListener hkAdListner) {
    if (hkAdListner == null) return null;
    return new AdListener() {
      @Override public void onAdClosed() {
        super.onAdClosed();
        hkAdListner.onAdClosed();
      }

      @Override public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        hkAdListner.onAdFailedToLoad(i);
      }

      @Override public void onAdLeftApplication() {
        super.onAdLeftApplication();
        hkAdListner.onAdLeftApplication();
      }

      @Override public void onAdOpened() {
        super.onAdOpened();
        hkAdListner.onAdOpened();
      }

      @Override public void onAdLoaded() {
        super.onAdLoaded();
        hkAdListner.onAdLoaded();
      }
    };
  }

  /**
   * Maps HkAdListener callbacks onto the wrapped listener after each base call; a click is
   * reported as onAdOpened.
   */
  public static HkAdListener warpTclAdListener(final HawkAdListener hkAdListner) {
    if (hkAdListner == null) return null;
    return new HkAdListener() {
      @Override public void onAdLoaded() {
        super.onAdLoaded();
        hkAdListner.onAdLoaded();
      }

      @Override public void onAdFailedLoad(int errorCode) {
        super.onAdFailedLoad(errorCode);
        // The incoming errorCode is dropped; the wrapped listener always sees 0.
        hkAdListner.onAdFailedToLoad(0);
      }

      // Show events stop here and do not reach the wrapped listener.
      @Override public void onAdShowed() {
        super.onAdShowed();
      }

      @Override public void onAdClicked() {
        super.onAdClicked();
        hkAdListner.onAdOpened();
      }

      @Override public void onAdClosed() {
        super.onAdClosed();
        hkAdListner.onAdClosed();
      }
    };
  }

  /**
   * The HawkAdapter argument is dropped from every callback, and both onAdOpened and onAdClicked
   * arrive as onAdOpened, so the wrapped listener cannot tell them apart.
   */
  public static HawkAdapterListener warpAdListener(final HawkAdListener hkAdListner) {
    if (hkAdListner == null) return null;
    return new HawkAdapterListener() {
      @Override public void onAdLoaded(HawkAdapter adapter) {
        hkAdListner.onAdLoaded();
      }

      @Override public void onAdFailedToLoad(HawkAdapter adapter, int errorCode) {
        hkAdListner.onAdFailedToLoad(errorCode);
      }

      @Override public void onAdOpened(HawkAdapter adapter) {
        hkAdListner.onAdOpened();
      }

      @Override public void onAdClosed(HawkAdapter adapter) {
        hkAdListner.onAdClosed();
      }

      @Override public void onAdLeftApplication(HawkAdapter adapter) {
        hkAdListner.onAdLeftApplication();
      }

      @Override public void onAdClicked(HawkAdapter adapter) {
        hkAdListner.onAdOpened();

      }
    };
  }
}
