/*
 * Marks the controller as dismissing when the slide-out starts, which blocks touch handling and
 * repeat dismisses, and finishes the activity when it ends.
 */
package com.zalvilor.charge_protect.chargead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimatorListener extends AnimatorListenerAdapter {
    final SwipeDismissController owner;

    DismissAnimatorListener(SwipeDismissController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.dismissing = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.finishActivity();
    }
}
