/*
 * Performs one animation tick for a ColorAnimator while holding the animator's lock, the same lock
 * setState uses. Ticks 1 to 50 move each current component one step toward its target and notify
 * the listener. The tick after that copies the targets exactly, notifies once more and cancels the
 * timer.
 */
package com.free.vpn.proxy.shortcut.view;

import java.util.TimerTask;

/**
 * Runnable animator
 *
 */
class ColorAnimatorTask extends TimerTask {

	final ColorAnimator owner;

	ColorAnimatorTask(ColorAnimator animator) {
		owner = animator;
	}

	// ---------------------------------------------------------------------------------------------
	@Override
	public void run() {

		synchronized (owner) {

			// Pre-increment: setState resets step to 0, so this branch runs on the 51st tick.
			if (++owner.step > 50) {

				// Done
				if (owner.startTarget != null) {

					// Copying the targets exactly removes any float rounding left by summing fifty
					// fractional steps.
					owner.startColor[0] = owner.startTarget[0];
					owner.startColor[1] = owner.startTarget[1];
					owner.startColor[2] = owner.startTarget[2];
					owner.startColor[3] = owner.startTarget[3];

					owner.centerColor[0] = owner.centerTarget[0];
					owner.centerColor[1] = owner.centerTarget[1];
					owner.centerColor[2] = owner.centerTarget[2];
					owner.centerColor[3] = owner.centerTarget[3];

					owner.endColor[0] = owner.endTarget[0];
					owner.endColor[1] = owner.endTarget[1];
					owner.endColor[2] = owner.endTarget[2];
					owner.endColor[3] = owner.endTarget[3];

					
					owner.notifyListener();
				}
				// Cancelling nulls the animator's timer, so a later setState starts a fresh Timer.
				owner.cancelTimer();

			} else {

				// Reads the step fields set by setState, with element 0 paired with the step named
				// Red as it is there.
				owner.startColor[0] = owner.interpolate(owner.startTarget[0], owner.startColor[0], owner.startStepRed);
				owner.startColor[1] = owner.interpolate(owner.startTarget[1], owner.startColor[1], owner.startStepGreen);
				owner.startColor[2] = owner.interpolate(owner.startTarget[2], owner.startColor[2], owner.startStepBlue);
				owner.startColor[3] = owner.interpolate(owner.startTarget[3], owner.startColor[3], owner.startStepAlpha);

				owner.centerColor[0] = owner.interpolate(owner.centerTarget[0], owner.centerColor[0], owner.centerStepRed);
				owner.centerColor[1] = owner.interpolate(owner.centerTarget[1], owner.centerColor[1], owner.centerStepGreen);
				owner.centerColor[2] = owner.interpolate(owner.centerTarget[2], owner.centerColor[2], owner.centerStepBlue);
				owner.centerColor[3] = owner.interpolate(owner.centerTarget[3], owner.centerColor[3], owner.centerStepAlpha);

				owner.endColor[0] = owner.interpolate(owner.endTarget[0], owner.endColor[0], owner.endStepRed);
				owner.endColor[1] = owner.interpolate(owner.endTarget[1], owner.endColor[1], owner.endStepGreen);
				owner.endColor[2] = owner.interpolate(owner.endTarget[2], owner.endColor[2], owner.endStepBlue);
				owner.endColor[3] = owner.interpolate(owner.endTarget[3], owner.endColor[3], owner.endStepAlpha);

				owner.notifyListener();
			}
		}
	}
}
