/*
 * Drives WelcomeAdView under Robolectric through both ends of its countdown. start() gives the
 * overlay the four child views it expects by id, hooks a callback that writes each show, hide or
 * refresh call into a shared buffer, sets the icon offsets and begins loading. Each test then
 * moves the main looper's clock forward and checks which callbacks fired and that the overlay
 * ended GONE. When an ad is handed in during the countdown, it ends in show; when none arrives, it
 * ends in refresh.
 */
package com.free.vpn.proxy.shortcut.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.commonlibrary.utils.EventLogger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAdViewTest {

    /**
     * Each callback adds its name and a space, so a test compares the whole call sequence as one
     * string. A new test instance starts with it empty.
     */
    private final StringBuilder calls = new StringBuilder();

    /** The overlay as MainActivity's layout holds it, started as MainActivity starts it. */
    private WelcomeAdView start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomeAdView view = new WelcomeAdView(activity);
        // The ids pair up by index with the views on the next line: a layout for content, an image
        // for close, a button for skip and an image for the bottom cover.
        int[] ids = {R.id.content_view, R.id.ad_close, R.id.ad_skip, R.id.cover_bottom_image};
        View[] children = {new RelativeLayout(activity), new ImageView(activity), new Button(activity), new ImageView(activity)};
        for (int i = 0; i < ids.length; i++) {
            children[i].setId(ids[i]);
            view.addView(children[i]);
        }
        activity.setContentView(view);
        view.setOnStatusChangeListener(new AdViewCallback() {
            @Override public void show() { calls.append("show "); }
            @Override public void hide() { calls.append("hide "); }
            @Override public void refresh() { calls.append("refresh "); }
        });
        // Called only after the children are added and the listener is set, matching the order in
        // which the host activity prepares the overlay.
        view.initViews();
        // MainActivity gives the offsets of the shop icon once its window has focus
        view.setPositionX(100);
        view.setPositionY(-300);
        view.loadAd();
        return view;
    }

    /**
     * Moves the paused main looper's clock ahead and runs every task that falls due, so the
     * countdown's delayed steps fire without real waiting.
     */
    private static void waitMillis(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countdownEndsInTheShopIconWhenAnAdCame() {
        WelcomeAdView view = start();
        waitMillis(3500);
        assertEquals("Skip 5", view.skipButton.getText().toString());

        // The ad is stored under the empty key, the same key then passed to onLoaded.
        EventLogger.put("", new LoadedAd(new NativeAppInstallAd("Open ad")));
        view.onLoaded("");
        assertTrue(view.hasAd());
        // After 3.5 s plus 5.5 s, 9 s have passed in all, so the countdown has run out.
        waitMillis(5500);
        assertEquals("show ", calls.toString());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void countdownFadesOutWithoutAnAd() {
        WelcomeAdView view = start();
        // Runs the same 9 s with no ad ever stored, so only refresh is expected.
        waitMillis(9000);
        assertEquals("refresh ", calls.toString());
        assertEquals(View.GONE, view.getVisibility());
    }
}
