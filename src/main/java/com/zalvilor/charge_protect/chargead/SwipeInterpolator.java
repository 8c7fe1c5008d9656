/*
 * Shapes the snap-back timing as a fast quadratic arrival, a small rebound and a settle.
 */
package com.zalvilor.charge_protect.chargead;

import android.view.animation.Interpolator;

class SwipeInterpolator implements Interpolator {
    final SwipeDismissController owner;

    SwipeInterpolator(SwipeDismissController owner) {
        this.owner = owner;
    }

    @Override
    public float getInterpolation(float fraction) {
        float result;
        // Fraction 0.4 gives 0.16 * 6.25 = 1, where the two curves meet. The later curve is
        // lowest, at 0.7, when the fraction is 0.7.
        if (fraction < 0.4f) {
            result = fraction * fraction * 6.25f;
        } else {
            //0.4时到达终点，之后回弹，在1时再回到终点
            result = 3.3333f * fraction * fraction
                    - 4.6666f * fraction
                    + 2.3333f;
        }
        return result;
    }
}
