/*
 * Writes each animated value into ringRadius and requests a redraw; the paired alpha updater
 * relies on these redraws.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.ValueAnimator;

class InnerRadiusUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BigMagicButton button;

    InnerRadiusUpdater(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        button.ringRadius = (Integer) valueAnimator.getAnimatedValue();
        button.postInvalidate();
    }
}
