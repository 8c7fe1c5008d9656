/*
 * Drives the charge-protect screen under Robolectric. A sticky ACTION_BATTERY_CHANGED broadcast,
 * at level 45 of 100 while charging, gives both the power-connected path and the activity a
 * battery state to read. One test checks that ACTION_POWER_CONNECTED starts ChargeProtectActivity
 * only after ChargePrefs turns the feature on. The other builds the activity and checks, in order,
 * its battery and clock views, the ad that arrives through the blank placement's listener, the
 * ad's close button, the settings popup and closing through onNewIntent.
 */
package com.zalvilor.charge_protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.LoadedAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zalvilor.charge_protect.prefs.ChargePrefs;
import com.zalvilor.charge_protect.receiver.ScreenReceiver;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdLoadListener;
import com.zalvilor.security.adlibary.NativeAdManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargeProtectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Level 45 on scale 100 is what the second test reads back as "45%", and the charging status
     * is what it reads back as "Charging".
     */
    private static Intent charging() {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    @Test
    public void powerConnectedOpensTheScreenOnlyWhenSwitchedOn() {
        // The broadcast is sent sticky so the battery state stays available after delivery, for
        // code that reads it later.
        app.sendStickyBroadcast(charging());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The screen-on intent goes straight to a new ScreenReceiver; with the switch still off,
        // it must not start an activity either.
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON)); // the open screen's receiver
        // Idling runs the queued broadcast deliveries before the check, so a missing activity
        // means none was started, not that delivery was pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the preference is on, the same power-connected broadcast must start
        // ChargeProtectActivity.
        ChargePrefs.setChargeProtectEnabled(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeProtectActivity.class.getName(), started.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void showsBatteryClockAndAdAndClosesOnRequest() throws Exception {
        app.sendStickyBroadcast(charging());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // filled from the sticky intent before the checks run.
        ChargeProtectActivity activity = Robolectric.buildActivity(ChargeProtectActivity.class).setup().get();

        assertEquals("45%", ((TextView) activity.findViewById(R.id.battery_percent_number_tv)).getText().toString());
        assertEquals("Charging", ((TextView) activity.findViewById(R.id.battery_status)).getText().toString());
        // Only the two-digit hours and minutes form is checked, because the shown time depends on
        // when the test runs.
        assertTrue(((TextView) activity.findViewById(R.id.hour_info)).getText().toString().matches("\\d\\d:\\d\\d"));

        // the ad placement is blank, so the ad comes in the way the diagnosis loader hands it on
        EventLogger.put("", new LoadedAd(new NativeAppInstallAd("Charge ad")));
        // Reflection reaches the private diagnosisListeners map, and the listener kept under the
        // blank key is then called as a finished load would call it. This works only after
        // EventLogger.put has stored the ad under the same key.
        Field listeners = NativeAdManager.class.getDeclaredField("diagnosisListeners");
        listeners.setAccessible(true);
        ((AdLoadListener) ((Map<String, Object>) listeners.get(NativeAdManager.getInstance())).get("")).onLoaded("");
        View container = activity.findViewById(R.id.charge_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Charge ad", ((TextView) container.findViewById(R.id.ad_app_name)).getText().toString());
        // The close button hides the whole ad container, not just the ad inside it.
        container.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, container.getVisibility());

        activity.findViewById(R.id.setting_icon).performClick();
        // The click posts the popup on the main looper, so the looper is idled before the popup is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // An intent whose "action" extra is "close" makes the running activity finish.
        activity.onNewIntent(new Intent().putExtra("action", "close"));
        assertTrue(activity.isFinishing());
    }
}
