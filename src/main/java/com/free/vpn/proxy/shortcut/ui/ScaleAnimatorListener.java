/*
 * Starts the ring animations when a scale pass begins and the pause when it ends. Both branches
 * refresh innerRadius and start the first ring, then post the glow start on the button's handler.
 * The delay is 1 ms for the single pulse and 400 ms for the double, and reset can still remove
 * that runnable before it runs.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.Animator;

class ScaleAnimatorListener implements Animator.AnimatorListener {

    final BigMagicButton button;
    final boolean expanding;

    ScaleAnimatorListener(final BigMagicButton button, final boolean expanding) {
        this.button = button;
        this.expanding = expanding;

    }

    @Override
    public void onAnimationStart(Animator animator) {

        if (expanding) {
            button.innerRadius = (button.buttonView.getWidth() / 2) - button.dpToPx(3);
            button.expand();
            button.uiHandler.postDelayed(new ShortDelayRunnable(this), 1);
        } else {
            button.innerRadius = (button.buttonView.getWidth() / 2) - button.dpToPx(3);
            button.expand();
            button.uiHandler.postDelayed(new LongDelayRunnable(this), 400);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        button.fadeAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
