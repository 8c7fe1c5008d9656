/*
 * Pulses its child vpn_btn_view and draws two expanding, fading rings around it. turnOn and
 * turnOff first stop everything through reset, then post a delayed scale run on a main-looper
 * handler. animateScale starts a scale AnimatorSet whose listener launches the ring animations.
 * When the set ends it starts an alpha animator used as a pause, and the pause's end restarts the
 * scale set, so the pulse loops until the next reset. Update listeners write ringRadius,
 * glowRadius and both alpha fields, which onDraw reads.
 */
package com.free.vpn.proxy.shortcut.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.snap.vpn.free.proxy.R;

public class BigMagicButton extends RelativeLayout implements MagicTouchListener {

    /**
     * Values for currentState, which stays stateNone until turnOn or turnOff runs.
     */
    private final int stateOff = 0;
    private final int stateOn = 1;
    private final int stateNone = -1;

    private int currentState = stateNone;
    /**
     * Keyframes shared by scaleX and scaleY: pressScales has two 1.05 peaks and gives a double
     * pulse over 400 ms, while releaseScales has one peak over 150 ms.
     */
    private final float pressScales[] = { 1f, 1.05f, 1f, 1f, 1f, 1f, 1f, 1.05f, 1f };
    private final float releaseScales[] = { 1f, 1.05f, 1f };

    FrameLayout buttonView = null;
    private Paint fillPaint = null;
    private Paint ringPaint = null;
    Handler uiHandler;

    private int restRadius = 0;
    int innerRadius = 0;
    /**
     * Replaced with innerRadius on the first layout and zeroed by reset; onDraw paints rings only
     * while this is above 0.
     */
    int ringRadius = 200;
    int glowRadius = 0;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int centerX = 0;
    private int centerY = 0;

    int innerRingAlpha;
    int outerRingAlpha;

    private ValueAnimator radiusAnimator = null;
    private ValueAnimator alphaAnimator = null;
    private ValueAnimator glowRadiusAnimator = null;
    private ValueAnimator glowAlphaAnimator = null;
    private AnimatorSet expandAnimSet = null;
    private AnimatorSet shrinkAnimSet = null;

    AnimatorSet scaleSet = null;
    ObjectAnimator fadeAnimator = null;

    private int ringColor = 0x33ffffff;

    private OnMagicClickListener magicListener = null;

    private Drawable innerRingDrawable = null;
    private Drawable outerRingDrawable = null;
    Bitmap openBitmap = null;
    Bitmap closeBitmap = null;

    public BigMagicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the main looper, so delayed runnables start animators and change views on the UI
        // thread.
        uiHandler = new ButtonHandler(this, Looper.getMainLooper());
    }

    public void setMagicListener(OnMagicClickListener listener) {
        magicListener = listener;
    }

    public BigMagicButton(Context context) {
        this(context, null);
    }

    public BigMagicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs here rather than in a constructor because vpn_btn_view can only be found after the
        // children are inflated.
        init(getContext());
    }

    private void init(Context context) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ringColor);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);

        // 注意 mutate，如果不 mutate，那多个调一个修改，所有实例引用都会有效果
        innerRingDrawable = getResources().getDrawable(R.drawable.vpn_button_ring);
        outerRingDrawable = getResources().getDrawable(R.drawable.vpn_button_ring);
        innerRingDrawable.mutate();
        outerRingDrawable.mutate();

        findButtonView(context);
    }

    private void findButtonView(Context context) {
        buttonView = (FrameLayout) findViewById(R.id.vpn_btn_view);
    }

    private void startExpand() {
        // expand is called on every loop pass; a ring pass that is still running is left alone
        // rather than restarted. Radius and alpha run together for 1000 ms.
        if (radiusAnimator != null && radiusAnimator.isRunning()) {
            return;
        }
        radiusAnimator = ValueAnimator.ofInt(innerRadius, restRadius);
        radiusAnimator.addUpdateListener(new InnerRadiusUpdater(this));
        radiusAnimator.setDuration(1000);

        alphaAnimator = ValueAnimator.ofInt(100, 0);
        alphaAnimator.addUpdateListener(new RingAlphaUpdater(this));
        alphaAnimator.setDuration(1000);

        expandAnimSet = new AnimatorSet();
        expandAnimSet.play(radiusAnimator).with(alphaAnimator);
        expandAnimSet.start();
    }

    private void startShrink() {
        // Cancelling the earlier glow set first lets each call start a fresh 800 ms glow from
        // innerRadius instead of leaving the old one running.
        if (shrinkAnimSet != null) {
            shrinkAnimSet.cancel();
        }

        if (glowRadiusAnimator != null && glowRadiusAnimator.isRunning()) {
            return;
        }

        glowRadiusAnimator = ValueAnimator.ofInt(innerRadius, restRadius);
        glowRadiusAnimator.addUpdateListener(new RingRadiusUpdater(this));

        glowAlphaAnimator = ValueAnimator.ofInt(100, 0);
        glowAlphaAnimator.addUpdateListener(new GlowAlphaUpdater(this));

        shrinkAnimSet = new AnimatorSet();
        glowAlphaAnimator.setDuration(800);
        glowRadiusAnimator.setDuration(800);
        shrinkAnimSet.play(glowRadiusAnimator).with(glowAlphaAnimator);
        shrinkAnimSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are taken on a layout only while restRadius is still 0. At density 2, a 300×400
        // view with a 200-wide button gives center (150, 200), restRadius 150 − 4 = 146 and
        // innerRadius 100 − 6 = 94.
        if (restRadius == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;

            restRadius = viewWidth > viewHeight ? centerY : centerX;
            restRadius -= dpToPx(2);

            innerRadius = (buttonView.getWidth() / 2) - dpToPx(3);

            ringRadius = innerRadius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 内圈
        if (isRingVisible()) {
            innerRingDrawable.setAlpha(innerRingAlpha);
            innerRingDrawable.setBounds(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
            innerRingDrawable.draw(canvas);

            // The glow check is nested inside the ring check, so after reset both stay hidden
            // until the ring animator raises ringRadius again.
            if (isGlowVisible()) {
                outerRingDrawable.setAlpha(outerRingAlpha);
                outerRingDrawable.setBounds(centerX - glowRadius, centerY - glowRadius, centerX + glowRadius, centerY + glowRadius);
                outerRingDrawable.draw(canvas);
            }
        }
    }

    private boolean isRingVisible() {
        return ringRadius > 0;
    }

    private boolean isGlowVisible() {
        return glowRadius > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves touches to the child views; press, click and drag arrive through
        // the MagicTouchListener methods below.
        return false;
    }

    public void reset() {
        // Listeners are removed before cancel because cancelling also calls onAnimationEnd, which
        // would start fadeAnimator or restart scaleSet and revive the loop.
        if (scaleSet != null) {
            scaleSet.removeAllListeners();
            scaleSet.cancel();
        }

        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        // Drops pending scale and delayed glow runnables. The scale reset is posted afterwards so
        // it survives, and it returns the button to scale 1 after 100 ms.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new ScaleResetRunnable(this), 100);
        ringRadius = 0;
        glowRadius = 0;
        postInvalidate();
    }

    final void expand() {
        startExpand();
    }

    final void shrink() {
        startShrink();
    }

    void animateScale(boolean expand) {
        float[] scaleValue;
        if (expand) {
            scaleValue = releaseScales;
        } else {
            scaleValue = pressScales;
        }


        ObjectAnimator scalex =
                ObjectAnimator.ofFloat(buttonView, "scaleX", scaleValue);
        scalex.setDuration(expand ? 150 : 400);
        scalex.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaley =
                ObjectAnimator.ofFloat(buttonView, "scaleY", scaleValue);

        //set duration for zoom out and zoom in animation respectively
        scaley.setDuration(expand ? 150 : 400);
        scaley.setInterpolator(new LinearInterpolator());

        // Alpha goes from 1 to 1, so this is only a timed pause between scale passes. One loop
        // lasts 150 + 1600 = 1750 ms when expand is true and 400 + 3000 = 3400 ms otherwise.
        fadeAnimator =
                ObjectAnimator.ofFloat(buttonView, "alpha", 1f, 1f);

        fadeAnimator.setDuration(expand ? 1600 : 3000);


        scaleSet = new AnimatorSet();
        scaleSet.play(scalex).with(scaley);
        scaleSet.addListener(new ScaleAnimatorListener(this, expand));

        scaleSet.start();

        // Adding this listener after start is enough, since fadeAnimator only starts from the
        // scale set's end callback.
        fadeAnimator.addListener(new ChainAnimatorListener(this));
    }

    public void turnOff() {
        // Locks the same monitor as the synchronized toggle, so a toggle and a direct turnOff or
        // turnOn cannot interleave their reset and state change.
        synchronized (BigMagicButton.this) {
            this.reset();
            currentState = stateOff;
            // Posted after reset's scale reset with the same 100 ms delay, so the reset runs
            // first; this path plays the single pulse.
            uiHandler.postDelayed(new ScaleInRunnable(this), 100);
        }
    }

    public void turnOn() {
        synchronized (BigMagicButton.this) {
            reset();
            currentState = stateOn;
            // The double pulse starts one second later.
            uiHandler.postDelayed(new ScaleOutRunnable(this), 1000);
        }
    }

    /**
     * While connecting the button keeps the short, fast pulse.
     */
    public void setConnecting() {
        turnOff();
    }

    /**
     * Once connected the button stands still at its normal size.
     */
    public void setConnected() {
        reset();
    }

    public synchronized void toggle() {
        // stateNone and stateOff both lead to turnOff; only stateOn leads to turnOn.
        if (currentState == stateNone) {
            turnOff();
        } else if (currentState == stateOff) {
            turnOff();
        } else {
            turnOn();
        }
    }

    public void recycleBitmaps() {
        // Nulling each bitmap after recycling it makes the next applyIcons decode fresh ones.
        if (closeBitmap != null && !closeBitmap.isRecycled()) {
            closeBitmap.recycle();
            closeBitmap = null;
        }
        if (openBitmap != null && !openBitmap.isRecycled()) {
            openBitmap.recycle();
            openBitmap = null;
        }
    }

    public void applyIcons(ImageView iconOpen, ImageView iconClose) {

        // Decoded once and then cached; the 1.1 scale with filtering turns, say, a 100×100 icon
        // into 110×110.
        if (openBitmap == null) {
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vpn_button);
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            //取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(1.1f, 1.1f);
            openBitmap = Bitmap.createBitmap(mBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        if (closeBitmap == null) {

            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_vpn_button_close);
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();

            //取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(1.1f, 1.1f);

            closeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        }

        iconOpen.setImageBitmap(openBitmap);
        iconClose.setImageBitmap(closeBitmap);
    }

    public void onStartAnimating() {

    }

    public void onStopAnimating() {

    }

    public void onShowRing() {

    }

    public void onHideRing() {

    }

    public void onReset() {

    }

    // dp 转换成像素
    int dpToPx(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the cast round to the nearest integer: 3 at density 2.75 gives 8.25 +
        // 0.5, which casts to 8.
        return (int) (scale * px + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (magicListener != null) {
            magicListener.onClick(v);
        }
    }

    @Override
    public void onPressDown() {
        // A finger down stops the pulse and hides the rings at once.
        reset();
    }

    @Override
    public void onDragStart() {
        toggle();
    }

    public View getMagicView() {
        // Null until onFinishInflate has run.
        return this.buttonView;
    }
}
