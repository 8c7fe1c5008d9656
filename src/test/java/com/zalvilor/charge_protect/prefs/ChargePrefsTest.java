package com.zalvilor.charge_protect.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargePrefsTest {

    @Test
    public void chargeProtectFollowsOnlyTheSmartChargeSwitch() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(ChargePrefs.isChargeProtectEnabled(context));
        ChargePrefs.setAdChargeEnabled(context, true);
        assertFalse(ChargePrefs.isChargeProtectEnabled(context));
        ChargePrefs.setSmartChargeEnabled(context, true);
        assertTrue(ChargePrefs.isChargeProtectEnabled(context));
    }
}
