/*
 * Passes each offset of the slide-out animation to the controller, which moves the content and
 * fades the background to match.
 */
package com.zalvilor.charge_protect.chargead;

import android.animation.ValueAnimator;

class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissController owner;

    DismissUpdateListener(SwipeDismissController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        owner.updateTranslation(value);
    }
}
