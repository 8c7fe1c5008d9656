/*
 * Tests the server screen against the engine's real loading. StubServer and VpnServers serve two
 * regions, US and JP, once per class, before the first screen asks for them. Each test builds
 * ServerActivity into the controller field, and @After destroys it. The first test waits in real
 * time for the list to fill, then checks the "auto" row, the regions, the ad's place above the
 * rows, and that picking a row finishes the screen. The second calls onServersUpdated directly, as
 * the engine does when it reports a message.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.LoadedAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.security.adlibary.AdBufferStand;
import com.zalvilor.vpnengine.server.ServerRegion;

import local.StubServer;
import local.VpnServers;
import local.VpnServers.Node;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server list: the engine's regions behind a "fastest" row; a pick goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    /**
     * Static, so both tests share one server for the class's lifetime.
     */
    private static StubServer stub;
    private static VpnServers servers;

    /** The engine loads its list at the app's start, so the stand-in servers come first. */
    @BeforeClass
    public static void serveRegions() throws Exception {
        stub = StubServer.start();
        // Each region gets a single UDP node.
        servers = new VpnServers(stub).region("US", Node.udp(0)).region("JP", Node.udp(0)).serve();
    }

    @AfterClass
    public static void stopServers() {
        servers.close();
        stub.stop();
        // These properties are cleared so they do not carry over to later test classes in the same
        // JVM.
        System.clearProperty("server.vpn.list");
        System.clearProperty("server.vpn.profiles");
    }

    private ActivityController<ServerActivity> controller;

    /** A destroyed screen releases its presenter, so the engine's next screen gets the callbacks. */
    @After
    public void destroy() {
        controller.destroy();
    }

    @Test
    public void serverListShowsTheEngineRegionsAndAPickGoesBack() throws Exception {
        // The ad is put in place before the screen is built, so the screen's ad view finds it
        // ready.
        AdBufferStand.loaded("YOUR_AD_SLOT_ID", new LoadedAd(new NativeAppInstallAd("Server ad")));
        controller = Robolectric.buildActivity(ServerActivity.class).setup();
        ServerActivity activity = controller.get();
        // The list arrives from background work, so each pass idles the main looper to run its
        // callbacks and sleeps to let that work go on. After 20 s the loop gives up and the
        // asserts below fail.
        long end = System.currentTimeMillis() + 20000;
        while (activity.getServerList().size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        ListView list = activity.findViewById(R.id.server_list);
        // 3 = the "auto" row plus US and JP.
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(activity.progressSwipe.isRefreshing());
        // Row 0 is the fastest entry, labelled "auto".
        TextView auto = list.getAdapter().getView(0, null, list).findViewById(R.id.item_rtt);
        assertEquals(activity.getString(R.string.server_list_auto), auto.getText().toString());
        List<String> codes = new ArrayList<>();
        // subList(1, 3) skips the "auto" row; the region order is not fixed, hence containsAll.
        for (ServerRegion region : activity.getServerList().subList(1, 3)) {
            codes.add(region.getRegionName());
        }
        assertTrue(codes.containsAll(Arrays.asList("US", "JP")));

        // the loaded ad sits above the rows, which keep the screen's rest
        View ad = activity.findViewById(R.id.server_ad_view);
        // A positive height shows the ad view was filled and laid out.
        assertTrue(ad.getHeight() > 0);
        // Lets the pending layout pass finish, so the row positions below are final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(1);
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown));
        int[] adAt = new int[2];
        ad.getLocationInWindow(adAt);
        // The row's visible top sits at or below the ad's bottom edge, so the ad covers no row.
        assertTrue(shown.top >= adAt[1] + ad.getHeight());

        // Position 1 is the first region; a pick closes the screen.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineMessageIsShownWithTheCachedList() {
        controller = Robolectric.buildActivity(ServerActivity.class).setup();
        ServerActivity activity = controller.get();
        Map<String, ServerRegion> regions = new LinkedHashMap<>();
        regions.put("US", DiagnosisTest.region("US", 100));
        // Called on the main thread, as the engine does with no network.
        activity.onServersUpdated("No network", regions);

        // 2 = the "auto" row plus the one US region; the list is rebuilt from the map even when a
        // message comes with it.
        assertEquals(2, activity.getServerList().size());
        // The engine's message is shown as a toast.
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
    }
}
