/*
 * Paints a ring drawable through a freshly allocated offscreen bitmap on every draw, and turns raw
 * touches into press, click and drag callbacks on a MagicTouchListener. A drag begins once the
 * finger moves beyond the system touch slop on either axis, and a release after a drag is not
 * reported as a click. Two bitmaps decoded from the same resource are swapped into currentBitmap
 * on press and release. Standard touch listeners are ignored so every event reaches onTouchEvent.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.snap.vpn.free.proxy.R;

public class MagicImageView extends ImageView {

    private Context context;
    private float reservedFloat = 0f;
    private Paint.FontMetrics fontMetrics = null;
    private int strokeColor;
    private int blueColor;
    private int yellowColor;
    private int redColor;
    private float reservedX = 0f;
    private float reservedY = 0f;

    private Bitmap currentBitmap = null;
    private Paint bitmapPaint = null;
    private Rect clipRect = null;
    private Bitmap drawBuffer = null;
    private MagicTouchListener touchListener = null;

    private Drawable ringDrawable = null;

    private Bitmap pressedBitmap = null;
    private Bitmap normalBitmap = null;

    private int touchSlop = 0;
    private float downX = 0f;
    private float downY = 0f;
    private boolean isDragging = false;
    private boolean dragNotified = false;

    public MagicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;

        blueColor = context.getResources().getColor(R.color.stroke_blue);
        yellowColor = context.getResources().getColor(R.color.stroke_yellow);
        redColor = context.getResources().getColor(R.color.stroke_red);
        strokeColor = blueColor;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setAntiAlias(true);

        // loadDrawable swallows failures, so ringDrawable may be null, which onDraw checks.
        ringDrawable = loadDrawable(R.drawable.ic_vpn_button);
        pressedBitmap = decodeBitmapSafely(R.drawable.ic_vpn_button);
        normalBitmap = decodeBitmapSafely(R.drawable.ic_vpn_button);
        currentBitmap = normalBitmap;


        // The slop is in pixels and already scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The previous frame's buffer is recycled before a new one sized to the current view is
        // allocated, so at most one buffer is held between draws.
        if (drawBuffer != null && !drawBuffer.isRecycled()) {
            drawBuffer.recycle();
            drawBuffer = null;
        }
        drawBuffer = createBuffer();

        Canvas bufferCanvas = new Canvas(drawBuffer);
        // Flag 0 clears nothing, while filtering and anti-aliasing are forced on for all drawing
        // into the buffer.
        bufferCanvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        if (ringDrawable != null) {
            ringDrawable.setBounds(0, 0, getWidth(), getHeight());
            ringDrawable.draw(bufferCanvas);
        }

        canvas.drawBitmap(drawBuffer, 0, 0, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * The empty body keeps outside touch listeners from intercepting the events handled in
     * onTouchEvent.
     */
    @Override
    public void setOnTouchListener(final View.OnTouchListener l) {
        // Do nothing.
    }

    public void setListener(final MagicTouchListener l) {
        this.touchListener = l;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                // Cleared for each gesture so that onDragStart can fire again on the next drag.
                dragNotified = false;

                currentBitmap = pressedBitmap;
                postInvalidate();

                if (touchListener != null) {
                    touchListener.onPressDown();
                }
                break;

            case MotionEvent.ACTION_UP:
                currentBitmap = normalBitmap;

                postInvalidate();
                // A release after a drag is not a click; isDragging is then cleared for the next
                // gesture.
                if (touchListener != null && !isDragging) {
                    touchListener.onClick(this);
                }

                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // dragging 拖动
                if (Math.abs(downX - ev.getX()) > touchSlop || Math.abs(downY - ev.getY()) > touchSlop) {
                    // Either axis past the slop counts: with a slop of 16 and a down at (100,
                    // 100), a move to (110, 120) has dy 20 and starts a drag. dragNotified limits
                    // onDragStart to once per gesture.
                    isDragging = true;

                    if (!dragNotified) {
                        dragNotified = true;

                        currentBitmap = normalBitmap;
                        this.postInvalidate();
                        if (touchListener != null) {
                            touchListener.onDragStart();
                        }
                    }
                }
                break;
        }

        // Consuming every event keeps MOVE and UP coming to this view for the rest of the gesture.
        return true;
    }

    private Bitmap decodeBitmapSafely(int resId) {
        Bitmap b;
        try {
            b = BitmapFactory.decodeResource(getResources(), resId);
        } catch (Throwable e) {
            e.printStackTrace();
            // The retry uses inSampleSize 2, which halves width and height, so a 400×400 image
            // decodes as 200×200 with a quarter of the pixels.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            b = BitmapFactory.decodeResource(getResources(), resId, opts);
        }

        return b;
    }

    private Drawable loadDrawable(int resId) {
        Drawable drawable = null;
        try {
            drawable = getResources().getDrawable(resId);
        } catch (Exception e) {
        }
        return drawable;
    }

    public Bitmap createBuffer() {
        Bitmap buff = null;
        try {
            // ARGB_8888 takes 4 bytes a pixel. On OutOfMemoryError it falls back to RGB_565 at 2
            // bytes, so a 300×300 buffer drops from 360,000 to 180,000 bytes. Other exceptions,
            // such as one for a zero width, return null.
            buff = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return createLowMemoryBuffer();
        } catch (Exception e) {
        }

        return buff;
    }

    private Bitmap createLowMemoryBuffer() {
        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return b;
    }
}
