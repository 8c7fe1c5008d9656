/*
 * Closes the pulse loop: when the fadeAnimator pause ends, it restarts the button's scaleSet.
 * reset breaks the loop by removing this listener before it cancels.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.Animator;

class ChainAnimatorListener implements Animator.AnimatorListener {

    final BigMagicButton button;

    ChainAnimatorListener(final BigMagicButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        button.scaleSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
