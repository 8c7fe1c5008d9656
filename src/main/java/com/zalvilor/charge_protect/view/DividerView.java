/*
 * Draws a white bar with a dashed horizontal line and a circular cut centered on each end, giving
 * a ticket-edge look. The paints and sizes are loaded from resources once, at construction. onDraw
 * paints the background, then the dashed line, then clears the two circles.
 */
package com.zalvilor.charge_protect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.zalvilor.charge_protect.R;

public class DividerView extends View {

    private Paint bgPaint;
    private Paint clearPaint;
    private Paint linePaint;

    private int circleRadius;

    private int lineHeight;
    private int dashWidth;


    public DividerView(Context context) {
        super(context);
        initPaints();
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.white));

        clearPaint = new Paint();
        clearPaint.setAlpha(0xFF);
        // The CLEAR transfer mode makes shapes drawn with this paint erase pixels instead of
        // adding color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        circleRadius = getResources()
                .getDimensionPixelSize(R.dimen.charge_ad_divider_circle_radius);

        lineHeight = getResources()
                .getDimensionPixelSize(R.dimen.charge_ad_divider_line_height);

        dashWidth = getResources()
                .getDimensionPixelSize(R.dimen.charge_ad_divider_line_dash_width);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.clean_ad_divider_line_color));
        // The dash and gap lengths are equal, so each dashWidth-long dash is followed by an
        // equally long gap.
        linePaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashWidth}, 0));
        linePaint.setStrokeWidth(lineHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), bgPaint);
        // The line starts and ends one radius in from each edge, so it stops where the cuts begin.
        // With a height of 20 and lineHeight 2, y is 9 and the stroke covers 8 to 10.
        canvas.drawLine(circleRadius, (getMeasuredHeight() - lineHeight) / 2.0f,
                getMeasuredWidth() - circleRadius, (getMeasuredHeight() - lineHeight) / 2.0f,
                linePaint);
        // The circles are centered exactly on x = 0 and x = width, so only half of each lies
        // inside the view and shows as a notch.
        canvas.drawCircle(0, getMeasuredHeight()/2, circleRadius, clearPaint);
        canvas.drawCircle(getMeasuredWidth(), getMeasuredHeight()/2, circleRadius, clearPaint);
    }
}
