/*
 * Copies each animated first-ring alpha into innerRingAlpha; the redraws come from
 * InnerRadiusUpdater in the same set.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class RingAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    RingAlphaUpdater(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        button.innerRingAlpha = (Integer) valueAnimator.getAnimatedValue();
    }
}
