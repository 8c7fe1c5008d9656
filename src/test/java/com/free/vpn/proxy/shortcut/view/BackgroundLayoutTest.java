package com.free.vpn.proxy.shortcut.view;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.snap.vpn.free.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLayoutTest {

    private static int[] settle(Activity activity, BackgroundLayout layout) throws InterruptedException {
        // 50 ticks of 10 ms on the animator's timer thread, then the posted recolouring
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        return ((GradientDrawable) layout.getBackground()).getColors();
    }

    private static int[] palette(Activity activity, int end, int center, int start) {
        return new int[] {activity.getColor(end), activity.getColor(center), activity.getColor(start)};
    }

    @Test
    public void connectionStatesBlendToTheirPalettes() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackgroundLayout layout = new BackgroundLayout(activity);
        layout.setBackground(new GradientDrawable());
        layout.onFinishInflate();
        activity.setContentView(layout);

        layout.setConnecting();
        assertArrayEquals(palette(activity, R.color.risk_end2, R.color.risk_center2, R.color.risk_start2),
                settle(activity, layout));
        layout.setConnected();
        assertArrayEquals(palette(activity, R.color.danger_end, R.color.danger_center, R.color.danger_start),
                settle(activity, layout));
    }
}
