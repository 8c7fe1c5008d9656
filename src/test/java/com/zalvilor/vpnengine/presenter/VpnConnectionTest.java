/*
 * Robolectric tests that connect, check and disconnect VPN sessions through VpnController, for
 * OpenVPN and for Shadowsocks. setUp resets the engine, points it at the OpenVPN program via
 * system properties, installs that program and starts a StubServer. appStart serves a VpnServers
 * list, lets the engine load and probe it, and returns a controller bound to a RecordingView.
 * connect() then starts the service the controller requested and waits for onConnected. The tests
 * check view calls, OpenVpnState, the tunnel text recorded by VpnBuilderShadow, the "connect_data"
 * report in EventLogger and FirebaseAnalytics log lines.
 */
package com.zalvilor.vpnengine.presenter;

import static com.zalvilor.vpnengine.VpnTestSupport.await;
import static com.zalvilor.vpnengine.VpnTestSupport.awaitListLoad;
import static com.zalvilor.vpnengine.VpnTestSupport.resetEngine;
import static com.zalvilor.vpnengine.VpnTestSupport.startRequestedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.mopub.mraid2.OpenVpnService;
import com.mopub.mraid2.VpnBuilderShadow;
import com.valdetor.lib.OpenVpnManager;
import com.valdetor.lib.openvpn.OpenVpnState;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnTestSupport.RecordingView;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.control.VpnController;
import com.zalvilor.vpnengine.report.StatsReporter;

import local.StubServer;
import local.VpnServers;
import local.VpnServers.Node;
import openvpn.OpenVpnProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Connect, status and disconnect through the engine's controller: OpenVPN with the OpenVPN program
 * stand-in, Shadowsocks with the ss-local stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnConnectionTest {

    private Application app;
    private StubServer stub;
    /**
     * Set by appStart; every test here calls appStart or shadowsocksStart, which tearDown relies
     * on when it closes the list.
     */
    private VpnServers servers;
    /**
     * Collects the controller's view callbacks as strings such as "onConnected" or "showError
     * Start service fail".
     */
    private RecordingView view;

    @Before
    public void setUp() throws Exception {
        resetEngine();
        app = RuntimeEnvironment.getApplication();
        // System properties stay set for the rest of the JVM, since tearDown does not clear them.
        System.setProperty("server.ovpn.binary", "/openvpn");
        System.setProperty("server.ovpn.socket", "mgmt");
        // Installed under the parent of the files directory, which is the app's data directory.
        OpenVpnProgram.install(app.getFilesDir().getParentFile());
        // A new server on a free loopback port for every test, stopped in tearDown.
        stub = StubServer.start();
        view = new RecordingView(app);
    }

    @After
    public void tearDown() {
        OpenVpnService.stopInstance();
        servers.close();
        stub.stop();
    }

    /** The app's start: the list is loaded and probed and the node's config written. */
    private VpnController appStart(Node node) throws Exception {
        // A single US node with OpenVPN expected as the engine type.
        return appStart(new VpnServers(stub).region("US", node), VpnType.TYPE_OVPN);
    }

    private VpnController appStart(VpnServers list, VpnType type) throws Exception {
        // The served list is kept so tearDown can close it.
        servers = list.serve();
        VpnManager engine = VpnManager.getInstance(app);
        engine.connect();
        // The list phase counts as finished once isStarted turns false.
        await("the server list", () -> !engine.isStarted());
        // its result comes before the session's presenter, which would start the session again
        awaitListLoad("the list's probe and result");
        // Checks that the list chose the engine: TYPE_OVPN for a plain list, TYPE_SS for a
        // Shadowsocks one.
        assertEquals(type, engine.getVpnType());
        return engine.getController(view);
    }

    /** A Shadowsocks list switches the engine to it. */
    private VpnController shadowsocksStart(Node node) throws Exception {
        return appStart(new VpnServers(stub).shadowsocks().region("US", node), VpnType.TYPE_SS);
    }

    /** Connects and plays the system's part in starting the VPN service. */
    private OpenVpnService connect(VpnController controller) throws Exception {
        // Cleared so the contains checks see only this connect; revokeAndNetworkLossEndTheSession
        // connects twice.
        view.calls.clear();
        controller.connect();
        OpenVpnService service = startRequestedService(app);
        await("connected", () -> view.calls.contains("onConnected"));
        assertTrue(controller.isConnected());
        return service;
    }

    private Bundle awaitStoppedAndReported() throws InterruptedException {
        // Waits for both the view callback and OpenVpnManager to report the session down, so the
        // report is complete.
        await("the stop", () -> view.calls.contains("onVpnStopped") && !OpenVpnManager.getInstance(app).isConnected());
        Bundle report = EventLogger.getValue("connect_data", null);
        // Removed after reading, so a second stop in the same test reads its own report, and later
        // null checks hold.
        EventLogger.removeValue("connect_data");
        // Only OpenVPN sessions use this helper; the Shadowsocks test reads its "SS" report
        // itself.
        assertEquals("OPEN", report.getString("engine"));
        return report;
    }

    private boolean logged(String event, String part) {
        // The space after the event name keeps "connect" from matching "connect_failed" lines; an
        // empty part matches any message of that event.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith(event + " ") && log.msg.contains(part));
    }

    @Test
    public void connectsThroughTheOpenVpnProgramAndDisconnects() throws Exception {
        VpnController controller = appStart(Node.udp(0));
        connect(controller);
        assertEquals("CONNECTED", OpenVpnState.getLastState());
        String tunnel = VpnBuilderShadow.lastTunnel;
        assertTrue(tunnel, tunnel.contains("address 10.8.0.2/24\n") && tunnel.contains("route 0.0.0.0/1\n")
                && tunnel.contains("route 128.0.0.0/1\n") && tunnel.contains("dns 10.8.0.1\n"));
        // the post-connect check runs and reports its result
        await("the connection check", () -> logged("config", "engine=OPEN"));

        controller.disconnect("user disconnect");
        assertEquals("user disconnect", awaitStoppedAndReported().getString("type"));
    }

    @Test
    public void revokeAndNetworkLossEndTheSession() throws Exception {
        VpnController controller = appStart(Node.udp(0));
        // Called directly on the service, as if the system revoked the VPN.
        connect(controller).onRevoke();
        awaitStoppedAndReported();

        // a new session starts once the old one has stopped
        connect(controller);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, then the connectivity broadcast the app listens for.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitStoppedAndReported();
        assertFalse(controller.isConnected());
    }

    @Test
    public void aSecondStartOfTheServiceBuildsTheTunnelAfresh() throws Exception {
        OpenVpnService service = connect(appStart(Node.udp(0)));
        VpnBuilderShadow.lastTunnel = null;
        // A null intent with start id 2, as for a second start of the service.
        service.onStartCommand(null, 0, 2);
        await("the second tunnel", () -> VpnBuilderShadow.lastTunnel != null);
        String tunnel = VpnBuilderShadow.lastTunnel;
        // indexOf equals lastIndexOf only when the dns line occurs once, so the rebuilt tunnel
        // must not carry the first build's entry again.
        assertEquals(tunnel, tunnel.indexOf("dns 10.8.0.1\n"), tunnel.lastIndexOf("dns 10.8.0.1\n"));
    }

    @Test
    public void aSessionThatDoesNotComeUpIsAbortedAtTheTimeout() throws Exception {
        Node node = Node.udp(0);
        VpnController controller = appStart(node);
        // Closed after the list load, so the probe has run but the OpenVPN program cannot reach
        // the node.
        node.close();
        controller.connect();
        OpenVpnService service = startRequestedService(app);
        await("the program's failure", () -> "EXITING".equals(OpenVpnState.getLastState()));

        // what the home screen's 25 s timer does
        controller.abort();
        // The report that follows abort in that timer.
        StatsReporter.getInstance(app).reportConnect(true);
        await("the service stop", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(logged("connect_failed", ""));
        assertTrue(logged("connect", "reason=State[EXITING]"));
        assertFalse(view.calls.contains("onConnected"));
        // An aborted session must leave no "connect_data" report, only the analytics events above.
        assertNull(EventLogger.getValue("connect_data", null));
    }

    @Test
    public void shadowsocksConnectsThroughSsLocalAndDisconnects() throws Exception {
        VpnController controller = shadowsocksStart(Node.tcp());
        controller.connect();
        await("connected", () -> view.calls.contains("onConnected"));
        assertTrue(controller.isConnected());

        controller.disconnect("user disconnect");
        // Checked straight after disconnect, without an await, unlike the OpenVPN stop.
        assertTrue(view.calls.contains("onVpnStopped"));
        assertFalse(controller.isConnected());
        Bundle report = EventLogger.getValue("connect_data", null);
        assertEquals("SS", report.getString("engine"));
        assertEquals("user disconnect", report.getString("type"));
        // A byte count above zero shows that traffic was counted during the session.
        assertTrue(report.getLong("outByte") > 0);
    }

    @Test
    public void aShadowsocksServerThatCannotBeReachedShowsTheStartFailure() throws Exception {
        Node node = Node.tcp();
        VpnController controller = shadowsocksStart(node);
        // Closed after the probe, so connect fails and the view gets the start-failure error.
        node.close();
        controller.connect();
        await("the start failure", () -> view.calls.contains("showError Start service fail"));
        assertFalse(view.calls.contains("onConnected"));
        assertFalse(controller.isConnected());
    }
}
