package com.zalvilor.commonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void settingsWrittenBeforeARestartAreReadAfterItUnderEveryKeyName() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsStore before = SettingsStore.getInstance(context);
        before.putString(SettingsStore.KEY_REGION, "rcmd default[US]");
        before.putString(SettingsStore.KEY_ADVICE_REGION, "DE");
        before.putString(SettingsStore.KEY_CONNECT_INFO, "1.2.3.4:443");
        before.put("tls_x", true);
        before.setLastUpdateTime(1234L);

        SettingsStore after = SettingsStore.getInstance(context);
        assertEquals("rcmd default[US]", after.getString(SettingsStore.KEY_SELECTED_REGION, "-"));
        assertEquals("rcmd default[US]", after.getString(SettingsStore.KEY_CURRENT_REGION, "-"));
        assertEquals("DE", after.getString(SettingsStore.KEY_RECOMMENDED_REGION, "-"));
        assertEquals("1.2.3.4:443", after.getString(SettingsStore.KEY_CONFIG, "-"));
        assertEquals("1.2.3.4:443", after.getString(SettingsStore.KEY_SERVER_ADDRESS, "-"));
        assertTrue(after.getBoolean("tls_x", false));
        assertEquals(1234L, after.getLastUpdateTime());
    }
}
