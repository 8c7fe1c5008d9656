/*
 * Robolectric tests of connection diagnosis. ConnectDiagnoseActitvity runs its checks against a
 * local StubServer and starts DiagnosisResultActivity with node, level and speed extras, and the
 * result screen is checked for each code. result builds result screens and records their
 * controllers so that destroy can tear each one down after every test. region makes a one-node
 * region whose latency decides whether the node is usable.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.vpnengine.server.ServerNode;
import com.zalvilor.vpnengine.server.ServerRegion;

import local.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection diagnosis: the run of the five checks, the result codes and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisTest {

    static ServerRegion region(String code, long latency) {
        ServerRegion region = new ServerRegion(code);
        // Every node points at the loopback address; regions differ only in latency and usability.
        ServerNode node = new ServerNode(code, "127.0.0.1", 1194, "udp", 10, "ovpn", null);
        node.setLatency(latency);
        // A negative latency marks the node unusable, as for JP below, which the list shows with
        // signal 0.
        node.setUsable(latency >= 0);
        ArrayList<ServerNode> nodes = new ArrayList<>();
        nodes.add(node);
        region.setNodes(nodes);
        return region;
    }

    private final List<ActivityController<DiagnosisResultActivity>> results = new ArrayList<>();

    /**
     * setup takes the activity through create, start and resume with the given extras; the
     * controller is kept so that destroy can end it.
     */
    private DiagnosisResultActivity result(int node, int level, int speed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosisResultActivity.class)
                .putExtra("node", node).putExtra("level", level).putExtra("speed", speed);
        results.add(Robolectric.buildActivity(DiagnosisResultActivity.class, intent).setup());
        // Returns the activity of the controller just added.
        return results.get(results.size() - 1).get();
    }

    /** A destroyed result screen releases its presenter, so the engine's next screen gets the callbacks. */
    @After
    public void destroy() {
        // Covers only the screens built through result; activities built directly with Robolectric
        // in other tests are not in the list.
        for (ActivityController<DiagnosisResultActivity> controller : results) {
            controller.destroy();
        }
    }

    private static String text(DiagnosisResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void diagnosisRunsTheFiveChecksAndOpensTheResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is installed as the active network so that the network check
        // passes.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written into the field directly, since newInstance takes no name
        // argument.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        StubServer stub = StubServer.start();
        try {
            stub.put("/ping", "ok");
            // 4 << 20 is 4 × 1,048,576 = 4,194,304 bytes of zeros, the file for the download speed
            // check.
            stub.put("/file", "application/octet-stream", new byte[4 << 20]);
            // These properties point the ping and download checks at the stub. The finally clears
            // them so that no other test sees them.
            System.setProperty("server.diagnose.ping", stub.url("/ping"));
            System.setProperty("server.diagnose.download", stub.url("/file"));

            ConnectDiagnoseActitvity activity = InfoScreensTest.open(IntentHelper::openConnectDiagnose,
                    ConnectDiagnoseActitvity.class);
            // running is checked at once, before any looper idling.
            activity.findViewById(R.id.diagnose_start).performClick();
            assertTrue(activity.running);
            // Polls for up to 40 seconds until the activity finishes after starting the result.
            // Each pass runs pending main-looper work, then sleeps 100 ms.
            long end = System.currentTimeMillis() + 40000;
            while (!activity.isFinishing() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DiagnosisResultActivity.class.getName(), next.getComponent().getClassName());
            // The network, ping and speed checks pass; with no VPN connected the server check fails.
            assertEquals(4, next.getIntExtra("node", -1));
            assertEquals(1, next.getIntExtra("level", -1));
            // The 4 MiB local download must give a speed of at least 30.
            assertTrue(next.getIntExtra("speed", 0) >= 30);
            assertTrue(stub.requests().stream().anyMatch(r -> r.path.equals("/ping")));
            assertTrue(stub.requests().stream().anyMatch(r -> r.path.equals("/file")));
            // The progress bar ends full: progress equals max with a tolerance of 0.
            assertEquals(activity.progressBar.getMaxProgress(), activity.progressBar.getProgress(), 0f);
        } finally {
            System.clearProperty("server.diagnose.ping");
            System.clearProperty("server.diagnose.download");
            stub.stop();
        }
    }

    @Test
    public void firstFailedCheckGivesTheResultCode() {
        // Status 0 passes and 3000 fails. If all five pass, the result is node 4 and level 0.
        // Otherwise node is the index of the first failure and level is 1. For example, row two
        // fails checks 0, 2 and 4 and gives node 0.
        int[][] cases = {
                // five statuses, then node and level
                {0, 0, 0, 0, 0, 4, 0},
                {3000, 0, 3000, 0, 3000, 0, 1},
                {0, 0, 0, 3000, 0, 3, 1},
                {0, 0, 0, 0, 3000, 4, 1}};
        for (int[] c : cases) {
            // A fresh activity for each row, so statuses from one case do not carry into the next.
            ConnectDiagnoseActitvity activity = Robolectric.buildActivity(ConnectDiagnoseActitvity.class)
                    .setup().get();
            for (int i = 0; i < 5; i++) {
                // After the fifth status is set, the result screen has been started and is read
                // below.
                activity.setResultItem(i, c[i]);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[5], next.getIntExtra("node", -1));
            assertEquals(c[6], next.getIntExtra("level", -1));
        }
    }

    @Test
    public void resultScreenShowsEachOutcome() {
        // Codes 0 to 2 all show the network error title, with hint_fix visible and no server list.
        for (int node = 0; node < 3; node++) {
            DiagnosisResultActivity activity = result(node, 1, 0);
            assertEquals(activity.getString(R.string.result_network_error_title), text(activity, R.id.hint_title));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_fix).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.server_layout).getVisibility());
        }

        // Code 3 with speed 12 shows the speed error title, and the content colours exactly one
        // span, holding the speed written as 12kb/s.
        DiagnosisResultActivity slow = result(3, 1, 12);
        assertEquals(slow.getString(R.string.result_network_speed_error_title), text(slow, R.id.hint_title));
        Spanned content = (Spanned) ((TextView) slow.findViewById(R.id.hint_content)).getText();
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("12kb/s", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0]))
                .toString());

        // Code 4 with level 1 hides both hint_fix and the server list; with level 0 the server
        // list is shown.
        DiagnosisResultActivity lost = result(4, 1, 0);
        assertEquals(lost.getString(R.string.result_vpn_server_type_error_title), text(lost, R.id.hint_title));
        assertEquals(View.GONE, lost.findViewById(R.id.hint_fix).getVisibility());
        assertEquals(View.GONE, lost.findViewById(R.id.server_layout).getVisibility());

        DiagnosisResultActivity other = result(4, 0, 0);
        assertEquals(other.getString(R.string.result_vpn_server_type_title), text(other, R.id.hint_title));
        assertEquals(View.VISIBLE, other.findViewById(R.id.server_layout).getVisibility());
    }

    @Test
    public void fixOpensWifiSettings() {
        // hint_fix opens the system Wi-Fi settings for code 0 and for code 1.
        DiagnosisResultActivity activity = result(0, 1, 0);
        activity.findViewById(R.id.hint_fix).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        DiagnosisResultActivity codeOne = result(1, 1, 0);
        codeOne.findViewById(R.id.hint_fix).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(codeOne).getNextStartedActivity().getAction());
    }

    @Test
    public void resultServerListPicksARegionAndClosesOnAGoodSignal() {
        DiagnosisResultActivity activity = result(4, 0, 0);
        Map<String, ServerRegion> regions = new HashMap<>();
        regions.put("US", region("US", 100));
        regions.put("JP", region("JP", -1));
        // Idling the main looper runs any work the load posted before the list is read.
        activity.onServersLoaded(regions);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.diagnosis_server_list);
        // Three rows: the fastest entry first, then US and JP.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.server_fastest_text), activity.getServerList().get(0).getRegionName());
        assertEquals("US", activity.getServerList().get(1).getRegionName());

        // JP has no usable node (signal 0): the screen stays.
        list.performItemClick(null, 2, 2);
        assertFalse(activity.isFinishing());
        // Position 1 is US, with latency 100 and a usable node, so picking it finishes the screen.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
    }
}
