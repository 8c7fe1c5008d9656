/*
 * Checks RateStarActivity opened with type 1001. It builds a usage message from the stored total
 * bytes, and its OK button finishes with RESULT_OK and turns rating off. Cancel finishes with
 * RESULT_CANCELED.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.snap.vpn.free.proxy.R;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateStarActivityTest {

    /**
     * The prompt type travels in the "key_rate_star_type" extra. Both tests use 1001, the connect
     * prompt.
     */
    private Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateStarActivity.class)
                .putExtra("key_rate_star_type", type);
        return Robolectric.buildActivity(RateStarActivity.class, intent).setup().get();
    }

    @Test
    public void connectPromptShowsUsageAndOkRates() {
        ConnectionHelper prefs = ConnectionHelper.getInstance(RuntimeEnvironment.getApplication());
        // 5 × 1024 × 1024 bytes is exactly 5 MB, which is the figure the message should show.
        prefs.setTotalBytes(5L * 1024 * 1024);
        Activity activity = open(1001);
        String text = ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
        // 5 MB used; under 5 minutes connected counts as 5
        assertTrue(text, text.contains("5 MB in 5 minutes"));

        activity.findViewById(R.id.tv_btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Besides the result, OK is expected to turn off the rate prompt in the shared preferences
        // helper.
        assertFalse(prefs.isRateEnabled());
    }

    @Test
    public void cancelGivesCanceled() {
        Activity activity = open(1001);
        activity.findViewById(R.id.tv_btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
