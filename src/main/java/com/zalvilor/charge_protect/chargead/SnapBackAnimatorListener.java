/*
 * Keeps the controller's snapping flag true while the snap-back animation runs, so touches are
 * ignored meanwhile. Both end and cancel clear it, since a dismiss can cancel a snap-back midway.
 */
package com.zalvilor.charge_protect.chargead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapBackAnimatorListener extends AnimatorListenerAdapter{
    final SwipeDismissController owner;

    SnapBackAnimatorListener(SwipeDismissController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.snapping = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.snapping = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.snapping = false;
    }
}
