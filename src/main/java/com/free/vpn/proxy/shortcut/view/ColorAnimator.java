/*
 * Animates three colors (start, center, end) toward one of three preset palettes, safe, risk or
 * danger, picked by state 1, 2 or 3, and reports every frame to a ColorListener. setState works
 * out per-component steps of one fiftieth of each gap and starts a java.util.Timer that runs
 * ColorAnimatorTask every 10 ms. Each tick moves the current arrays with interpolate and calls
 * notifyListener. The current, target and step fields are package-private and shared with the
 * task, and both sides lock on this animator while touching them.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;

import com.snap.vpn.free.proxy.R;

import java.util.Timer;

/**
 * Main coordinator class for this animator
 *
 */
public class ColorAnimator {

	/**
	 * Current colors are four-element arrays, and notifyListener reads elements 1 to 3 as red,
	 * green and blue. initColors overwrites these start values with the safe palette.
	 */
	float[] startColor = {256, 106, 192, 79}; // Safe state
	float[] startTarget = null;
	float[] centerColor = {256, 106, 192, 79}; // Safe state
	float[] centerTarget = null;
	float[] endColor = {256, 0, 0, 0};
	float[] endTarget = {256, 0, 0, 0};

	private Timer timer = null;
	/**
	 * Starts at 1, the safe state, so a first setState(1) does nothing; the colors are already
	 * safe after initColors.
	 */
	private int state = 1;
	int step = 0;
	private ColorListener listener = null;

	// Below colors correlate with their name
	private float[] safeStartColor = new float[4];
	private float[] riskStartColor = new float[4];
	private float[] dangerStartColor = new float[4];

	private float[] safeCenterColor = new float[4];
	private float[] riskCenterColor = new float[4];
	private float[] dangerCenterColor = new float[4];

	private float[] safeEndColor = new float[4];
	private float[] riskEndColor = new float[4];
	private float[] dangerEndColor = new float[4];

	float startStepRed = 0;
	float startStepGreen = 0;
	float startStepBlue = 0;
	float startStepAlpha = 0;

	float centerStepRed = 0;
	float centerStepGreen = 0;
	float centerStepBlue = 0;
	float centerStepAlpha = 0;

	float endStepRed = 0;
	float endStepGreen = 0;
	float endStepBlue = 0;
	float endStepAlpha = 0;

	private final Context context;

	// ---------------------------------------------------------------------------------------------
	public ColorAnimator(Context context) {
		this.context = context;
		initColors();
	}

	// ---------------------------------------------------------------------------------------------
	private void initColors() {

		// Without a context or its resources, the nine palette arrays stay zero-filled, so every
		// state animates toward all zeros.
		if (context != null && context.getResources() != null) {

			this.safeStartColor = toRgbArray(context.getResources().getColor(R.color.safe_start2));
			this.riskStartColor = toRgbArray(context.getResources().getColor(R.color.risk_start2));
			this.dangerStartColor = toRgbArray(context.getResources().getColor(R.color.danger_start));

			this.safeCenterColor = toRgbArray(context.getResources().getColor(R.color.safe_center2));
			this.riskCenterColor = toRgbArray(context.getResources().getColor(R.color.risk_center2));
			this.dangerCenterColor = toRgbArray(context.getResources().getColor(R.color.danger_center));

			this.safeEndColor = toRgbArray(context.getResources().getColor(R.color.safe_end2));
			this.riskEndColor = toRgbArray(context.getResources().getColor(R.color.risk_end2));
			this.dangerEndColor = toRgbArray(context.getResources().getColor(R.color.danger_end));
		}
		// Copies instead of assigning, so later frames write into startColor and the others
		// without altering the safe palette arrays.
		copyColors(startColor, safeStartColor);
		copyColors(centerColor, safeCenterColor);
		copyColors(endColor, safeEndColor);
	}

	// ---------------------------------------------------------------------------------------------
	// Set the listener that will be notified -- a 'onColorChanged' override
	public void setListener(ColorListener listener) {
		this.listener = listener;
	}

	private float[] toRgbArray(int color) {
		final int alpha = color >> 32 & 0xFF;
		final int red = color >> 16 & 0xFF ;
		final int green = color >> 8 & 0xFF;
		final int blue = color & 0xFF;

		return new float[]{alpha, red, green, blue};
	}

	/**
	 * Copies exactly four elements; a null array on either side makes it a no-op.
	 */
	private void copyColors(float[] dst, float[] src) {
		if (dst != null && src != null) {
			System.arraycopy(src, 0, dst, 0, 4);
		}
	}

	// ---------------------------------------------------------------------------------------------
	public void setState(int state) {

		synchronized (this) {

			// A repeated state or one outside 1..3 is ignored, so a repeated call does not restart
			// a running animation.
			if (state == this.state) {
				return;
			}
			if (state > 3 || state < 1) {
				return;
			}

			startTarget = null;
			endTarget = null;

			switch (state) {

				case 1:
					startTarget = safeStartColor;
					endTarget = safeEndColor;
					centerTarget = safeCenterColor;
					break;

				case 2:
					startTarget = riskStartColor;
					centerTarget = riskCenterColor;
					endTarget = riskEndColor;
					break;

				case 3:
					startTarget = dangerStartColor;
					centerTarget = dangerCenterColor;
					endTarget = dangerEndColor;
					break;
			}

			if (startTarget != null) {

				step = 0;
				this.state = state;

				// Each step is one fiftieth of the gap. For example, current 0 and target 200
				// gives 4 per tick, which reaches 200 after 50 ticks.
				startStepRed = (startTarget[0] - startColor[0]) / 50;
				startStepGreen = (startTarget[1] - startColor[1]) / 50;
				startStepBlue = (startTarget[2] - startColor[2]) / 50;
				startStepAlpha = (startTarget[3] - startColor[3]) / 50;

				centerStepRed = (centerTarget[0] - centerColor[0]) / 50;
				centerStepGreen = (centerTarget[1] - centerColor[1]) / 50;
				centerStepBlue = (centerTarget[2] - centerColor[2]) / 50;
				centerStepAlpha = (centerTarget[3] - centerColor[3]) / 50;

				endStepRed = (endTarget[0] - endColor[0]) / 50;
				endStepGreen = (endTarget[1] - endColor[1]) / 50;
				endStepBlue = (endTarget[2] - endColor[2]) / 50;
				endStepAlpha = (endTarget[3] - endColor[3]) / 50;

				// Cancels the previous timer before starting a new one. The new steps are measured
				// from the partial colors the old animation left, so a change mid-animation
				// carries on from where it was.
				cancelTimer();

				// Start new timer to animate the colors
				timer = new Timer();
				// With delay 0 and period 10 ms, the task's 50 ticks plus a final snap take about
				// half a second. The listener is called on the timer's background thread.
				timer.schedule(new ColorAnimatorTask(this), 0, 10);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Moves value one step toward target without overshooting it
	final float interpolate(float target, float value, float step) {

		// Clamps at the target: target 200, value 198 and step 4 give 202, so 200 is returned. The
		// sign of step decides which side is the limit.
		float nv = value + step;
		if (step > 0) {
			value = nv > target ? target : nv;
		} else {
			value = nv < target ? target : nv;
		}

		return value;
	}

	// ---------------------------------------------------------------------------------------------
	final void cancelTimer() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// ---------------------------------------------------------------------------------------------
	public void notifyListener() {

		// Alpha is always fully opaque
		final int sColor = 0xFF000000 + (((int) startColor[1]) << 16) + (((int) startColor[2]) << 8) + (int) startColor[3],
				cColor = 0xFF000000 + (((int) centerColor[1]) << 16) + (((int) centerColor[2]) << 8) + (int) centerColor[3],
				eColor = 0xFF000000 + (((int) endColor[1]) << 16) + (((int) endColor[2]) << 8) + (int) endColor[3];

		// Float components are cast to int, which drops fractions; components 16, 32 and 48 in
		// elements 1 to 3 give 0xFF102030.
		if (listener != null) {
			listener.onColorChanged(sColor, cColor, eColor);
		}
	}
}
