/*
 * Lets the user drag a content view upward, then either finishes the hosting activity or springs
 * the view back. Touches go first to a GestureDetector, whose listener can dismiss on a fast
 * fling; otherwise the down, move and up events are handled here. The animator listeners set the
 * snapping and dismissing flags, which block touch handling while an animation runs. The content
 * view's context must be an Activity.
 */
package com.zalvilor.charge_protect.chargead;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDismissController {

    private View contentView;
    private View backgroundView;

    private final GestureDetector gestureDetector;
    private ValueAnimator animator;
    private float downY;
    private int screenHeight;

    boolean snapping;
    boolean dismissing;

    public SwipeDismissController(View contentView, View backgroundView) {
        this.contentView = contentView;
        this.backgroundView = backgroundView;
        this.screenHeight = contentView.getResources().getDisplayMetrics().heightPixels;
        gestureDetector = new GestureDetector(contentView.getContext(), new SwipeGestureListener(this));
    }

    public void onTouchEvent(MotionEvent event) {
        // A handled gesture or a running animation skips the manual drag handling for this event.
        if (!gestureDetector.onTouchEvent(event)
                && !dismissing
                && !snapping) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float dY = event.getY() - downY;
                if (dY < 0) {
                    // An upward drag of more than half the screen dismisses, e.g. 1200 px on a
                    // 2000 px screen. A shorter drag snaps back, and a downward release just
                    // resets the offset to 0.
                    if (Math.abs(dY) > screenHeight / 2) {
                        dismiss(dY);
                    } else {
                        snapBack(dY);
                    }
                }else{
                    updateTranslation(0);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dY = event.getY() - downY;
                if (dY <= 0) {
                    updateTranslation(dY);
                }
            }
        }
    }

    void updateTranslation(float y) {
        contentView.setTranslationY(y);
        backgroundView.getBackground().setAlpha(computeAlpha(y));
    }

    private int computeAlpha(float dY) {
        // Alpha falls from 255 in proportion to the upward distance, e.g. half the screen height
        // gives 188 and the full height gives 122.
        return (int) (0xFF - (Math.abs(dY) / screenHeight * 133));
    }

    private void snapBack(float dY) {
        // 4000 ms per screen height, capped at 800, e.g. 300 px on a 2000 px screen gives 600 ms.
        long duration = (long) ((Math.abs(dY) / screenHeight) * 4000.0F);
        duration = duration <= 800L ? duration : 800L;
        animator = ValueAnimator.ofFloat(dY, 0);
        animator.setDuration(duration);
        animator.setTarget(contentView);
        animator.setInterpolator(new SwipeInterpolator(this));
        animator.addListener(new SnapBackAnimatorListener(this));
        animator.addUpdateListener(new SnapBackUpdateListener(this));
        animator.start();
    }

    private void cancelAnimation(){
        if(animator != null){
            animator.cancel();
        }
    }

    final void dismiss(float dY) {
        if(!dismissing){
            cancelAnimation();
            // Scales 800 ms by the distance left to travel, e.g. dY -1200 on a 2000 px screen
            // gives 320 ms. At 100 ms or less, the activity finishes without animating.
            long duration = Math.abs((long) (((screenHeight + dY) * 800.0F) / screenHeight));

            if(duration > 100){
                ValueAnimator dismiss = ValueAnimator.ofFloat(dY, -screenHeight);
                dismiss.setTarget(contentView);
                dismiss.setDuration(duration);
                dismiss.addUpdateListener(new DismissUpdateListener(this));
                dismiss.addListener(new DismissAnimatorListener(this));
                dismiss.start();
            }else{
                finishActivity();
            }
        }
    }

    final void finishActivity() {
        ((Activity) contentView.getContext()).finish();
    }

}
