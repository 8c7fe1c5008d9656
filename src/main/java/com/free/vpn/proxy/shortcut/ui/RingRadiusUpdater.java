/*
 * Writes each animated value into glowRadius and requests a redraw; the glow shows only while
 * ringRadius is also above 0.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class RingRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    RingRadiusUpdater(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        button.glowRadius = (Integer) valueAnimator.getAnimatedValue();
        button.postInvalidate();
    }
}
