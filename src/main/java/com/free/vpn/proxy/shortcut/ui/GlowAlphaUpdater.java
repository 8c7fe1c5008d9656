/*
 * Copies each animated glow alpha into outerRingAlpha without invalidating, and relies on
 * RingRadiusUpdater's redraws in the same set.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class GlowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    GlowAlphaUpdater(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        button.outerRingAlpha = (Integer) valueAnimator.getAnimatedValue();
    }
}
