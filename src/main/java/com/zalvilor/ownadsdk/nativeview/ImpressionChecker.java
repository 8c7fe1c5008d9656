/*
 * Watches the ad view's pre-draw passes and decides when it counts as seen. The view must be
 * attached, visible and filled (per the owner's isFillAdView), be at least minWidth by minHeight
 * pixels, and have at least minAreaPercent of its area inside its global visible rectangle. On the
 * first pass that meets all of this, it calls the listener and unregisters itself; until then the
 * check repeats before every frame. NativeAdView reads the impressed flag and adData directly when
 * it reports.
 */
package com.zalvilor.ownadsdk.nativeview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalvilor.ownadsdk.devices.AdBaseData;

final class ImpressionChecker implements ViewTreeObserver.OnPreDrawListener {
    private ImpressionListener listener;
    /**
     * NativeAdView sets this after construction and reads it back when reporting; the checker's
     * own logic never reads it.
     */
    AdBaseData adData;
    /**
     * Goes true as soon as any part of the view has a visible rectangle, even if the size and area
     * checks later fail; NativeAdView reports clicks only when this is true.
     */
    boolean impressed;
    private NativeAdView owner;
    private int minAreaPercent = 15;
    private int minWidth = 50;
    private int minHeight = 10;

    public ImpressionChecker(NativeAdView nativeAdView) {
        this.owner = nativeAdView;
        this.impressed = false;
    }

    /**
     * Has no effect when the owner has no view or the observer is no longer alive; onImpression
     * then never fires.
     */
    public final void startListening(ImpressionListener impressionListener) {
        this.listener = impressionListener;
        View currentView = this.owner.getView();
        if (currentView != null) {
            ViewTreeObserver observer = currentView.getViewTreeObserver();
            if (observer != null && observer.isAlive()) {
                observer.addOnPreDrawListener(this);
            }
        }
    }

    @Override
    public final boolean onPreDraw() {
        boolean validImpression;
        long viewArea;
        long totalArea;
        if (this.listener != null) {
            NativeAdView currentView = this.owner;
            if (currentView == null || currentView.getView() == null || this.owner.getView().getParent() == null || this.owner.getView().getVisibility() != 0 || !this.owner.isFillAdView()) {
                validImpression = false;
            } else {
                Rect clip = new Rect();
                if (this.owner.getView().getGlobalVisibleRect(clip)) {
                    this.impressed = true;
                    viewArea = ((long) clip.height()) * ((long) clip.width());
                    int totalHeight = this.owner.getView().getHeight();
                    int totalWidth = this.owner.getView().getWidth();
                    // Areas use long so large views cannot overflow. Example: a 200x100 view with
                    // a 200x10 visible strip gives 100*2000 = 200000 against 20000*15 = 300000, so
                    // 10% fails the 15% threshold.
                    totalArea = ((long) totalWidth) * ((long) totalHeight);
                    // at least minAreaPercent of the view must be on screen
                    if (totalArea > 0 && totalHeight >= this.minHeight && totalWidth >= this.minWidth && 100 * viewArea >= totalArea * ((long) this.minAreaPercent)) {
                        validImpression = true;
                    } else {
                        validImpression = false;
                    }
                } else {
                    validImpression = false;
                }
            }
            if (validImpression) {
                this.listener.onImpression();
                // Removing the listener here makes the impression fire once per registration.
                this.owner.getView().getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }
        // Returning true lets the frame draw; the check only observes.
        return true;
    }
}
