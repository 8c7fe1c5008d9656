/*
 * Animator listener for a WelcomeAdView. When the animation ends, it tells the view's
 * statusListener to show, if one is set, and then marks the view as neither animating nor visible
 * and hides it with GONE.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.animation.Animator;
import android.view.View;

class WelcomeAnimatorListener implements Animator.AnimatorListener {
    final WelcomeAdView welcomeAdView;

    WelcomeAnimatorListener(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is told to show before the flags are cleared and the view is hidden.
        if (welcomeAdView.statusListener != null) {
            welcomeAdView.statusListener.show();
        }
        welcomeAdView.animating = false;
        welcomeAdView.visible = false;
        welcomeAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
