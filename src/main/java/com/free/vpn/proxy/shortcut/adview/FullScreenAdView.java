/*
 * Shows one native ad as a vertically centred child view. initViews must run before loadAd,
 * because loadAd hands the ad to the binder it creates. loadAd keeps the ad, attaches listeners
 * that hold this view, and swaps in the bound ad view. destroy removes that view and unregisters
 * the kept ad.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.snap.vpn.free.proxy.R;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.security.adlibary.AdFetchResult;

/**
 * The connect ad page's native ad: shows the ad handed over in an AdFetchResult. Clicks are
 * logged as connect ad clicks.
 */
public class FullScreenAdView extends RelativeLayout {

    private AdContentBinder binder;
    private HKNativeAd nativeAd;

    public FullScreenAdView(Context context) {
        super(context);
    }

    public FullScreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViews() {
        // Must run before any loadAd call, which uses binder without a null check.
        binder = new AdContentBinder(inflate(getContext(), R.layout.ad_result, null));
    }

    /**
     * A null result, or one without an ad, leaves the view empty.
     */
    public void loadAd(AdFetchResult result) {
        // Each check guards the next dereference, so a partly filled result returns early and
        // keeps any earlier ad on screen.
        if (result == null || result.nativeAd == null || result.nativeAd.getAd() == null) {
            return;
        }
        nativeAd = result.nativeAd;
        nativeAd.setNativeAdListener(new FullScreenNativeAdListener(this));
        View adView = binder.bind(nativeAd, new FullScreenNativeAdViewListener(this));
        // Clearing first means at most one ad view is ever shown.
        removeAllViews();
        if (adView != null) {
            // A view can have only one parent, and addView throws while it still has one. This can
            // happen when the binder reuses an already attached view.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            addView(adView, lp);
        }
    }

    /**
     * Safe to call twice: the second call finds nativeAd null and only clears the views.
     */
    public void destroy() {
        removeAllViews();
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd = null;
        }
    }
}
