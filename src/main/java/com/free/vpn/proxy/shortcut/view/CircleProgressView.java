/*
 * Draws a dashed circular progress ring with a sweep-gradient arc and a fixed centred caption.
 * initPaints reads the stroke sizes from resources when the view is built and measures the caption
 * once. onDraw rebuilds the bounds and gradient from the current width on every pass. The arc
 * sweeps progress over maxProgress times 360 degrees, starting from the top, and setProgress
 * stores a new value and redraws.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.snap.vpn.free.proxy.R;

/**
 * 轮轮view
 */
public class CircleProgressView extends View {
    private Paint basePaint;
    private Paint trackPaint;
    private Paint dashPaint;
    private Paint progressPaint;
    private Paint textPaint;

    /**
     * Overwritten from the cirle_progress_width dimension in initPaints, so 15 is only the
     * initializer.
     */
    private float strokeWidth = 15.0f;

    private float spaceWidth = 20.0f;

    private RectF arcBounds;

    private RectF progressBounds;

    /**
     * Starts at 30 of 100, so an untouched view shows a 108-degree arc.
     */
    private float progress = 30.0f;

    private float maxProgress = 100.0f;

    private float textWidth;

    private float center;

    /**
     * onDraw places these colours at stops 0.15, 0.3, 0.45 and 1.0 of the sweep.
     */
    private int[] gradientColors = new int[] {
            Color.parseColor("#4FCDFF"),
            Color.parseColor("#8FFEAD"),
            Color.parseColor("#82E4BD"),
            Color.parseColor("#4E86F0")
    };

    public CircleProgressView(Context context) {
        super(context);
        initPaints();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        spaceWidth = (float) getResources().getDimensionPixelSize(R.dimen.cirle_Sspace);
        strokeWidth = (float) getResources().getDimensionPixelSize(R.dimen.cirle_progress_width);
        basePaint = new Paint();
        
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#4B5462"));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cirle_circle_paint));
        trackPaint.setStyle(Paint.Style.STROKE);
        
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setColor(Color.parseColor("#42FFFFFF"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[] {7.0f, 6.5f}, 0));
        
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setPathEffect(new DashPathEffect(new float[] {7.0f, 6.5f}, 0));
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.cirle_progress_text_size));
        
        // The caption is measured once here, so onDraw can centre it without measuring it on each
        // frame.
        textWidth = textPaint.measureText("Diagonsing...");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is sized from the width alone, so the circle's diameter equals the view
        // width. Integer division drops half a pixel on odd widths.
        center = getWidth() / 2;
        // keep the stroke inside the view bounds
        float inset = strokeWidth / 2.0f;
        
        arcBounds = new RectF();
        // With a width of 400 and a stroke of 20, the inset is 10, giving bounds from 10 to 390 on
        // both axes.
        arcBounds.set(inset, inset, (center + center - inset), (center + center - inset));
        // circle line
        canvas.drawArc(arcBounds, 0.0f, 360.0f, false, dashPaint);
        
        // progress
        Shader shader = new SweepGradient(center, center, gradientColors, new float[] {0.15f, 0.3f, 0.45f, 1.0f});
        Matrix mx = new Matrix();
        // Rotating the gradient by -90 degrees about the centre starts its colours at the top,
        // where the arc also begins.
        mx.setRotate(-90.0f, center, center);
        shader.setLocalMatrix(mx);
        progressPaint.setShader(shader);
        progressBounds = new RectF();
        progressBounds.set(inset, inset, (center + center - inset), (center + center - inset));
        // Progress 30 with a maximum of 100 gives a 108-degree clockwise sweep from twelve
        // o'clock.
        canvas.drawArc(progressBounds, -90.0f, progress * 360.0f / maxProgress, false, progressPaint);
        
        // text
        mx = new Matrix();
        mx.setRotate(90.0f, center, center);
        // The caption's baseline sits on the centre line, so the text appears just above the exact
        // centre.
        canvas.drawText("Diagonsing...", center- textWidth / 2, center, textPaint);
    }

    public void setProgress(float p) {
        // Values above maxProgress are ignored rather than clamped, leaving the previous progress.
        // Any other value, including a negative one, is stored and redrawn.
        if (p <= maxProgress) {
            progress = p;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setMaxProgress(float maxP) {
        // Neither redraws nor adjusts progress; the new maximum takes effect on the next draw.
        maxProgress = maxP;
    }

    public float getMaxProgress() {
        return maxProgress;
    }
}
