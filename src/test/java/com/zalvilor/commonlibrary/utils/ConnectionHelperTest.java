/*
 * Checks the stored switches of ConnectionHelper, kept in the "connection_helper" preferences
 * file, and its rate-prompt rule. With nothing stored, every ad switch reads true. Writing false
 * under "ad_connect" turns off only the connect ad, while false under "ad_enabled" also turns off
 * the result ad. The rate prompt needs both connect durations set, and stops after recordRateShown
 * or setConnectRated(true).
 */
package com.zalvilor.commonlibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adSwitchesAreOnUntilAStoredSwitchTurnsThemOff() {
        ConnectionHelper helper = ConnectionHelper.getInstance(context);
        assertTrue(helper.isAdAllowed());
        assertTrue(helper.isConnectAdEnabled());

        // commit() writes at once, and the same helper instance sees the change on its next call.
        prefs().edit().putBoolean("ad_connect", false).commit();
        assertFalse(helper.isConnectAdEnabled());
        assertTrue(helper.isResultAdEnabled());

        prefs().edit().putBoolean("ad_enabled", false).commit();
        assertFalse(helper.isAdEnabled());
        assertFalse(helper.isResultAdEnabled());
    }

    @Test
    public void ratePromptWaitsForTwoLongSessionsAndStopsOnceRated() {
        ConnectionHelper helper = ConnectionHelper.getInstance(context);
        // With only the first duration set, the prompt stays off; the second duration is also
        // needed.
        helper.setFirstConnectDuration(400000L);
        assertFalse(helper.isRateEnabled());
        helper.setSecondConnectDuration(500000L);
        // getInstance is called again here, so the answer does not depend on keeping the first
        // reference.
        assertTrue(ConnectionHelper.getInstance(context).isRateEnabled());

        helper.recordRateShown();
        assertFalse(helper.isRateEnabled());

        // Both durations are set again, so only the rated flag can keep the prompt off.
        helper.setFirstConnectDuration(400000L);
        helper.setSecondConnectDuration(500000L);
        helper.setConnectRated(true);
        assertFalse(helper.isRateEnabled());
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences("connection_helper", Context.MODE_PRIVATE);
    }
}
