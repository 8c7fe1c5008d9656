/*
 * Checks that AdFullScreenActivity takes the ad stored under "adConnectContainer" before launch,
 * shows its app name, registers it and clears the stored entry, and that the home item finishes
 * it.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.LoadedAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdFetchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFullScreenActivityTest {

    @Test
    public void showsTheConnectAdHandedOverAndCloses() {
        LoadedAd ad = new LoadedAd(new NativeAppInstallAd("Connect ad"));
        // Stored before the activity is built, because the test expects the activity to pick it up
        // during setup.
        EventLogger.put("adConnectContainer", new AdFetchResult(ad, 0));
        AdFullScreenActivity activity = Robolectric.buildActivity(AdFullScreenActivity.class).setup().get();

        assertEquals("Connect ad", ((TextView) activity.findViewById(R.id.tv_item_appname)).getText().toString());
        assertTrue(ad.registered != null);
        // The entry is expected to be removed rather than only read, so a later launch would find
        // nothing under this key.
        assertNull(EventLogger.getValue("adConnectContainer", null));
        // Fires the click listener the activity set on the ad. No assertion follows, so this only
        // checks that the call does not throw.
        ad.listener.onAdClick();

        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
