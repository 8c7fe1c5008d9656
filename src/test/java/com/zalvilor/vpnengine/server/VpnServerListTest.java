/*
 * Runs the server-list path of the VPN engine against a local StubServer. The stub serves a US
 * region over UDP and a DE region over TCP before the application starts. Each test waits for the
 * start's ServerConnector thread to end and listens on EventBus for CheckEvent, RepairEvent and
 * StateEvent; some serve their own list through reload. tearDown serves the class list again and
 * clears the engine's singletons by reflection, so each test starts on a new engine. The tests
 * cover the fetched regions, the probe-based choice, the written config, list freshness, the
 * Shadowsocks switch, region changes from the list screen and the offline path.
 */
package com.zalvilor.vpnengine.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valdetor.lib.event.CheckEvent;
import com.valdetor.lib.event.RepairEvent;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.control.StatusMonitor;
import com.zalvilor.vpnengine.view.StatusView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import local.StubServer;
import local.VpnServers;
import local.VpnServers.Node;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server-list side of the VPN engine, from the app's start with the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class VpnServerListTest {

    /** The servers that the app's start (BaseApplication -> VpnManager.connect()) finds. */
    private static StubServer stub;
    private static VpnServers servers;

    @BeforeClass
    public static void serveBeforeTheAppStarts() throws Exception {
        stub = StubServer.start();
        servers = new VpnServers(stub).region("US", Node.udp(0)).region("DE", Node.tcp()).serve();
        freshEngine(); // an engine left by another test class would keep its list
    }

    @AfterClass
    public static void stopServers() {
        // The served nodes are closed before the stub that serves their list.
        servers.close();
        stub.stop();
    }

    /**
     * Events queues the three event types in arrival order; waitForTheStart registers it once per
     * test.
     */
    public static class Events {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(CheckEvent e) {
            queue.add(e);
        }

        @Subscribe
        public void on(RepairEvent e) {
            queue.add(e);
        }

        @Subscribe
        public void on(StateEvent e) {
            queue.add(e);
        }

        <T> T next(Class<T> type) throws InterruptedException {
            // next() skips events of other types and polls in 500 ms steps for up to 20 s. On
            // timeout it throws an AssertionError naming the missing type.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                Object o = queue.poll(500, TimeUnit.MILLISECONDS);
                if (type.isInstance(o)) {
                    return type.cast(o);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /** A test's own list, served in place of the start's. */
    private VpnServers own;

    @Before
    public void waitForTheStart() throws Exception {
        // If the context is a plain Application, the start's connect did not run, so the test
        // makes that call itself.
        if (context.getClass() == android.app.Application.class) {
            VpnManager.getInstance(context).connect(); // as BaseApplication.onCreate does
        }
        // Joining the connector thread first means the start's events are over before the listener
        // registers, so they never reach the queue.
        ServerConnector.getInstance(context).join();
        EventBus.getDefault().register(events);
    }

    /** Serves the test's own list and starts the engine again on it. */
    private void reload(VpnServers list) throws InterruptedException {
        own = list.serve();
        // An update time of 0 makes the list stale, so the following connect fetches the test's
        // own list.
        SettingsStore.getInstance(context).setLastUpdateTime(0);
        connect();
    }

    @After
    public void tearDown() throws Exception {
        // Only a test that served its own list puts the class list back.
        if (own != null) {
            own.close();
            servers.serve();
        }
        freshEngine();
    }

    /** The engine's singletons live as long as the process: give the next test a fresh engine. */
    private static void freshEngine() throws Exception {
        for (Class<?> c : new Class<?>[] {VpnManager.class, ServerListManager.class, ServerConnector.class,
                com.zalvilor.vpnengine.server.VpnManager.class, com.zalvilor.vpnengine.info.AppInfo.class,
                com.zalvilor.vpnengine.report.StatsReporter.class, com.valdetor.lib.OpenVpnManager.class,
                EventBus.class}) {
            // Each listed field name is tried on each class, and classes without that field are
            // skipped. Clearing EventBus.defaultInstance makes getDefault build a new bus, which
            // also drops the test's registration.
            for (String name : new String[] {"instance", "regionMap", "defaultInstance"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
    }

    /** Starts the engine as the app does, once the run before has ended (a running one is kept). */
    private void connect() throws InterruptedException {
        // The join keeps a new connect from starting while the previous connector thread is still
        // running.
        ServerConnector.getInstance(context).join();
        VpnManager.getInstance(context).connect();
    }

    private int listRequests() {
        // List fetches are counted among all requests the stub has recorded, so tests compare
        // counts before and after.
        return (int) stub.requests().stream().filter(r -> r.path.equals("/vpn/list")).count();
    }

    private String config() throws Exception {
        // The path of the written config file is kept in SettingsStore under "ConfPath".
        File conf = new File(SettingsStore.getInstance(context).getString("ConfPath", ""));
        return new String(Files.readAllBytes(conf.toPath()));
    }

    @Test
    public void theAppsStartFetchesProbesPicksAndWritesTheConfig() throws Exception {
        Map<String, ServerRegion> regions = ServerListManager.getInstance(context).getRegionMap();
        // The key order follows the served list, US then DE.
        assertEquals("[US, DE]", regions.keySet().toString());
        assertTrue(regions.get("US").hasAvailableNodes());
        assertTrue(regions.get("DE").hasAvailableNodes());
        // A node's profile is written to the app's files dir under its profile name.
        assertTrue(new File(context.getFilesDir(), regions.get("US").getNodes().get(0).getProfileName()).exists());
        String config = config();
        // The config is an OpenVPN client file with a tun device, pointing at a loopback node.
        assertTrue(config, config.startsWith("client\ndev tun\n"));
        assertTrue(config, config.contains("remote 127.0.0.1 "));
        // After a successful load, the list does not ask to be reloaded.
        assertFalse(ServerListManager.getInstance(context).needsReload());
    }

    @Test
    public void theFastestRegionIsPickedAndNodesThatDoNotAnswerAreUnusable() throws Exception {
        // The assertions expect DE's udp(0) node to be chosen over US's udp(400). They expect JP's
        // silent node and NL's closed TCP node to end unusable at signal level 0.
        Node fast = Node.udp(0);
        Node closed = Node.tcp();
        // The TCP node is closed before the list is served, so connections to its port are
        // refused.
        closed.close();
        reload(new VpnServers(stub).region("DE", fast).region("US", Node.udp(400)).region("JP", Node.silent())
                .region("NL", closed));

        // STATE_SUCCESS marks the end of the reload. The config then names the fast node's port
        // with "udp".
        assertEquals(RepairEvent.STATE_SUCCESS, events.next(RepairEvent.class).type);
        assertTrue(config(), config().contains("remote 127.0.0.1 " + fast.port() + " udp"));
        for (String code : new String[] {"JP", "NL"}) {
            ServerRegion region = ServerListManager.getInstance(context).getRegionMap().get(code);
            assertFalse(code, region.hasAvailableNodes());
            assertEquals(code, 0, region.getSignalLevel());
        }
    }

    @Test
    public void aFreshListIsNotFetchedAgainAndAStaleOneIs() throws Exception {
        int fetched = listRequests();
        connect();
        // On a fresh list, connect posts CheckEvent 101 without another fetch.
        assertEquals(101, events.next(CheckEvent.class).value);
        assertEquals(fetched, listRequests());

        // An update time one hour old counts as stale. The connect posts a RepairEvent, then the
        // same 101, and makes one more fetch.
        SettingsStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis() - 3600 * 1000);
        connect();
        events.next(RepairEvent.class);
        assertEquals(101, events.next(CheckEvent.class).value);
        assertEquals(fetched + 1, listRequests());
    }

    @Test
    public void aShadowsocksListSwitchesTheEngine() throws Exception {
        // A list marked shadowsocks switches the engine to TYPE_SS, and the written config becomes
        // JSON with a "server" field.
        reload(new VpnServers(stub).region("SG", Node.udp(0)).shadowsocks());

        assertEquals(RepairEvent.STATE_SUCCESS, events.next(RepairEvent.class).type);
        assertEquals(VpnType.TYPE_SS, VpnManager.getInstance(context).getVpnType());
        assertTrue(config(), config().contains("\"server\":\"127.0.0.1\""));
    }

    /** What the server list screen gives the engine (ServicePresenter's part). */
    static class ListView implements StatusView {
        /**
         * One queue holds both kinds of result. Error strings, including those from
         * showErrorWithServers, are queued alongside shown region maps.
         */
        final BlockingQueue<Object> shown = new LinkedBlockingQueue<>();

        public void showError(String error) {
            shown.add(error);
        }

        public void showErrorWithServers(String error, Map<String, ServerRegion> serverList) {
            shown.add(error);
        }

        public void showServers(Map<String, ServerRegion> serverList) {
            shown.add(serverList);
        }

        public void dismissProgress() {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void onRelease() {
        }
    }

    @Test
    public void theRegionListIsShownAndARegionChangeWritesItsConfig() throws Exception {
        ListView view = new ListView();
        StatusMonitor monitor = VpnManager.getInstance(context).getMonitor(view);
        // Starting the monitor makes it push the current region map to the view.
        monitor.start();
        Map<?, ?> shown = (Map<?, ?>) view.shown.poll(5, TimeUnit.SECONDS);
        assertEquals("[US, DE]", shown.keySet().toString());

        // A change to DE posts a StateEvent with state 3 and stores "DE" under KEY_REGION. It also
        // rewrites the config with the remote line of DE's first node.
        monitor.update(ServerListManager.getInstance(context).getRegionMap().get("DE"), true);
        assertEquals(3, events.next(StateEvent.class).state);
        assertEquals("DE", SettingsStore.getInstance(context).getString(SettingsStore.KEY_REGION, null));
        ServerNode de = ServerListManager.getInstance(context).getRegionMap().get("DE").getNodes().get(0);
        assertTrue(config(), config().contains(de.toRemoteLine()));
        monitor.stop();
    }

    @Test
    public void withoutNetworkNothingIsFetchedAndTheListLoadsWhenItComesBack() throws Exception {
        int fetched = listRequests();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active network is kept so the second half can restore it.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        // With a stale list and no network, connect posts CheckEvent 104 and fetches nothing.
        SettingsStore.getInstance(context).setLastUpdateTime(0);
        connect();
        assertEquals(104, events.next(CheckEvent.class).value);
        assertEquals(fetched, listRequests());

        shadowOf(cm).setActiveNetworkInfo(network);
        ListView view = new ListView();
        // The offline run has to end before resume, so that resume starts a new load instead of
        // finding one still running.
        ServerConnector.getInstance(context).join();
        // With the network back, resuming the monitor loads the list. It posts 101, makes one
        // fetch, and gives the view either the list or an error.
        VpnManager.getInstance(context).getMonitor(view).resume();
        assertEquals(101, events.next(CheckEvent.class).value);
        assertEquals(fetched + 1, listRequests());
        assertNotNull(view.shown.poll(5, TimeUnit.SECONDS));
    }
}
