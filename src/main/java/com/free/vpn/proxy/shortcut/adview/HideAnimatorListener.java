/*
 * Animator listener that, when an animation finishes, marks a WelcomeAdView as neither visible nor
 * animating and takes it out of layout with GONE.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.animation.Animator;
import android.view.View;

class HideAnimatorListener implements Animator.AnimatorListener {
    final WelcomeAdView welcomeAdView;

    HideAnimatorListener(WelcomeAdView welcomeAdView) {
        this.welcomeAdView = welcomeAdView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android's Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled
        // animation still reaches this reset.
        welcomeAdView.visible = false;
        welcomeAdView.animating = false;
        welcomeAdView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
