package com.free.vpn.proxy.shortcut.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.snap.vpn.free.proxy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until BaseApplication builds
public class BigMagicButtonTest {

    /** The largest scale the button's inner view reaches over the given time. */
    private static float maxScale(BigMagicButton button, int millis) {
        float max = 0;
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            max = Math.max(max, button.buttonView.getScaleX());
        }
        return max;
    }

    @Test
    public void connectingPulsesAndConnectedStandsStill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BigMagicButton button = new BigMagicButton(activity);
        FrameLayout inner = new FrameLayout(activity);
        inner.setId(R.id.vpn_btn_view);
        button.addView(inner, 200, 200);
        button.onFinishInflate();
        activity.setContentView(button);

        button.setConnecting();
        assertTrue(maxScale(button, 400) > 1.01f);

        button.setConnected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1f, maxScale(button, 400), 0f);
    }
}
