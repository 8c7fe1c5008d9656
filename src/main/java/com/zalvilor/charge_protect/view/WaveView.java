/*
 * Animated view that draws two overlapping WaveLayer shapes in different colors, with the second
 * starting a third of a width ahead. The layers are sized on the first layout. Each onDraw paints
 * both layers and posts a delayed message, which WaveHandler turns into nextFrame; nextFrame
 * advances the layers and invalidates, giving roughly 30 frames per second for as long as the view
 * keeps drawing.
 */
package com.zalvilor.charge_protect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zalvilor.android.adsdk.ads.util.ScreenUtils;
import com.zalvilor.charge_protect.R;

public class WaveView extends View {

    private WaveLayer leftWave;
    private WaveLayer rightWave;

    /**
     * A 33 ms delay between frames gives about 30 frames per second.
     */
    private int frameDelay = 33;

    private boolean laidOut = false;

    private Handler frameHandler = new WaveHandler(this);
    private int waveSpeed;

    /**
     * Package-private so that WaveLayer can read it when building points and closing its path.
     */
    int viewHeight;
    private int viewWidth;

    /**
     * This constructor builds the view from code and sets up the wave layers.
     */
    public WaveView(Context context) {
        super(context);
        initWaves();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWaves();
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initWaves() {
        // The speed is 5 dp in pixels per frame, so the waves move the same physical distance on
        // screens of any density.
        waveSpeed = ScreenUtils.dpToPx(getContext(), 5.0F);
        leftWave = new WaveLayer(this);
        leftWave.setSpeed(waveSpeed);
        leftWave.setColor(getResources().getColor(R.color.first_wave));

        rightWave = new WaveLayer(this);
        rightWave.setSpeed(waveSpeed);
        rightWave.setColor(getResources().getColor(R.color.second_wave));

    }

    final void nextFrame() {
        leftWave.advance();
        rightWave.advance();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are captured only on the first layout; a later size change does not rebuild the
        // layers.
        if (!laidOut) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            leftWave.setSize(viewWidth, viewHeight);
            rightWave.setSize(viewWidth, viewHeight);
            rightWave.setShift(viewWidth / 3);
            laidOut = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right wave is drawn first, so the left wave paints over it where they overlap.
        rightWave.draw(canvas);
        leftWave.draw(canvas);
        // Every draw schedules the next frame, so the animation keeps running for as long as the
        // view is drawn.
        frameHandler.sendEmptyMessageDelayed(0, frameDelay);

    }
}
