/*
 * Checks ConnectInfoActivity's report screen, which reads a Bundle stored under "connect_data"
 * before launch. With the data present, it formats the duration, the region and both byte counts,
 * and shows an ad once one is loaded. With no data, it closes at once.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.LoadedAd;
import com.free.vpn.proxy.shortcut.adview.ResultAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.commonlibrary.utils.EventLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectInfoActivityTest {

    private static String text(ConnectInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsDurationAndAmounts() {
        Bundle data = new Bundle();
        // The country value "default" is expected to show the fastest-server label rather than a
        // country name.
        data.putString("country", "default");
        // 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s, hence "01:02:03".
        data.putLong("time", 3723000L);
        data.putLong("inByte", 200L * 1024 * 1024);
        data.putLong("outByte", 0L);
        // Must be stored before the activity is built, since setup is where the test expects the
        // report to be read.
        EventLogger.put("connect_data", data);
        ConnectInfoActivity activity = Robolectric.buildActivity(ConnectInfoActivity.class).setup().get();

        assertEquals("01:02:03", text(activity, R.id.tv_duration));
        assertEquals(activity.getString(R.string.server_fastest_text), text(activity, R.id.tv_region_name));
        // 204801 KB is past five digits: shown as 200 MB; nothing sent still shows 1 KB
        assertEquals("200", text(activity, R.id.tv_downloaded));
        assertEquals("MB", text(activity, R.id.tv_downloaded_unit));
        assertEquals("1", text(activity, R.id.tv_uploaded));
        assertEquals("KB", text(activity, R.id.tv_uploaded_unit));

        // the report's ad comes in under its (blank) placement
        EventLogger.put("", new LoadedAd(new NativeAppInstallAd("Report ad")));
        ((ResultAdView) activity.findViewById(R.id.ad_view)).onLoaded("");
        assertEquals("Report ad", text(activity, R.id.tv_item_appname));
    }

    @Test
    public void closesWithoutData() {
        // Clears anything an earlier test left under this key, so the activity finds no data and
        // finishes during setup.
        EventLogger.remove("connect_data");
        assertTrue(Robolectric.buildActivity(ConnectInfoActivity.class).setup().get().isFinishing());
    }
}
