/*
 * Checks the distance rule of SwipeDismissController. An upward drag over less than half the
 * screen height lets the content spring back to no offset, while one over more than half finishes
 * the activity. The controller is built from the content view and its root, which has an opaque
 * background. It is fed synthetic touch events directly rather than through view dispatch.
 */
package com.zalvilor.charge_protect.chargead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissControllerTest {

    private Activity activity;
    private FrameLayout content;
    private SwipeDismissController controller;

    private void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackground(new ColorDrawable(0xFF000000));
        content = new FrameLayout(activity);
        root.addView(content);
        activity.setContentView(root);
        controller = new SwipeDismissController(content, root);
    }

    /** A slow drag (no fling) upward by the given share of the screen height. */
    private void dragUp(float share) {
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The drag starts 10 px above the bottom edge. On an 800 px screen, a share of 0.4 goes
        // from 790 to 470, and 0.6 goes from 790 to 310.
        float startY = height - 10;
        float endY = startY - share * height;
        long t = SystemClock.uptimeMillis();
        controller.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, startY, 0));
        // The move comes a full second after the down, so the speed stays low and the release is
        // judged by distance, not as a fling.
        controller.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, endY, 0));
        controller.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, endY, 0));
        // Two seconds of looper time lets any spring-back or closing animation posted by the
        // controller run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dragUnderHalfTheScreenSpringsBack() {
        setUp();
        dragUp(0.4f);
        assertFalse(activity.isFinishing());
        // The half-pixel tolerance allows for float rounding at the end of the spring-back
        // animation.
        assertEquals(0f, content.getTranslationY(), 0.5f);
    }

    @Test
    public void dragPastHalfTheScreenCloses() {
        setUp();
        // 0.6 of the height is past the half-screen mark, so the release must close the activity.
        dragUp(0.6f);
        assertTrue(activity.isFinishing());
    }
}
