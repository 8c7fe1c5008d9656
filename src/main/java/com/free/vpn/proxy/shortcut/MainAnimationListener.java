/*
 * Listens only for the end of a main-screen animation, to show the connect ad.
 */
package com.free.vpn.proxy.shortcut;

import android.animation.Animator;

class MainAnimationListener implements Animator.AnimatorListener {
    final MainActivity activity;

    MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The ad is shown only if the connected task requested it and the rate-star prompt has not
        // been shown.
        if (this.activity.pendingAdShow && !this.activity.rateStarShown) {
            this.activity.showConnectAd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
