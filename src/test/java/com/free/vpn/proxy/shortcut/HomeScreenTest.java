/*
 * Robolectric tests of the app's start-up and MainActivity, with one StubServer and VpnServers set
 * shared by every test in the class. start() builds and resumes the home screen and drains the
 * main looper with the bounded idle(). connect() presses the button with VPN permission already
 * given, then brings the tunnel up by posting a StateEvent on the default EventBus. Tests check
 * views, notifications 101 and 201, dialogs, toasts and the activities started, which started()
 * takes off the queue in order. tearDown stops the button's pulse and resets the engine so the
 * next test's start is unaffected.
 */
package com.free.vpn.proxy.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvilor.vpnengine.VpnTestSupport.resetEngine;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.b.a.MainPresenterImpl;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.free.vpn.proxy.shortcut.receiver.NetworkStateChangedReceiver;
import com.free.vpn.proxy.shortcut.service.VpnService;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.free.vpn.proxy.shortcut.ui.activity.RateStarActivity;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.charge_protect.prefs.ChargePrefs;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.commonlibrary.utils.events.StateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import local.StubServer;
import local.VpnServers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The home screen's jobs, from the app's start (BaseApplication) under Robolectric, with the
 * server list, VPN nodes and OpenVPN program stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static StubServer stub;
    /**
     * Started on top of stub and closed before it once the last test has run.
     */
    private static VpnServers servers;
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by start() and by the charge-dialog test so tearDown can stop the last home screen's
     * pulse; tests that build the activity otherwise leave it as it was.
     */
    private MainActivity home;

    @BeforeClass
    public static void startStandIns() throws Exception {
        stub = StubServer.start();
        servers = VpnServers.serveDefault(stub);
    }

    @AfterClass
    public static void stopStandIns() {
        servers.close();
        stub.stop();
        // Clears server.vpn.list and server.vpn.profiles once the servers are gone, so a later
        // test class cannot read URLs of a stopped stub.
        for (String name : new String[] {"vpn.list", "vpn.profiles"}) {
            System.clearProperty("server." + name);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.magicButton.reset(); // its pulse re-posts itself
        }
        resetEngine(); // each test's app start makes its own engine
    }

    /** Runs what is due on the main looper; bounded, as the button's pulse re-posts itself. */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One task per pass and at most 200 passes, so the loop ends even while new tasks keep
        // arriving.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    private MainActivity start() {
        // setup() runs create, start and resume; idle() then runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity;
        idle();
        return activity;
    }

    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    private String text(int res) {
        return app.getString(res);
    }

    /** The next started activity whose component or action is the given one. */
    private Intent started(String nameOrAction) {
        // Each call to getNextStartedActivity removes an intent, so intents skipped here are gone
        // for later calls; null comes back once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component, so the null check lets them be matched by action
            // without failing.
            if (nameOrAction.equals(i.getAction()) || i.getComponent() != null
                    && nameOrAction.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Connects from the button (VPN permission given before) through the presenter and the
     * engine, which starts the VPN service; the engine then gets the tunnel's "connected" state.
     */
    private MainActivity connect(MainActivity activity) {
        // A null prepare result means permission is already given, so the click goes straight to
        // connecting with no permission screen.
        ShadowVpnService.setPrepareResult(null);
        activity.vpnBtnView.performClick();
        assertEquals(text(R.string.vpn_conecting), activity.hintView.getText().toString());
        tunnelUp();
        assertTrue(activity.connected);
        return activity;
    }

    /** What the OpenVPN state reader posts once the tunnel is up. */
    private static void tunnelUp() {
        EventBus.getDefault().post(new StateEvent(2));
        idle();
    }

    @Test
    public void startUpRunsAndHomeShowsRegionAndButton() {
        // BaseApplication's start-up alone has already started VpnService and registered
        // NetworkStateChangedReceiver, before any activity exists.
        assertEquals(VpnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        boolean receiver = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Becomes true once any registered receiver is of that class.
            receiver |= w.broadcastReceiver instanceof NetworkStateChangedReceiver;
        }
        assertTrue(receiver);
        MainActivity activity = start();
        // An idle home screen shows the fastest-server region, the connect_condition4 button
        // colour and the pulsing button, with the no-network panel hidden.
        assertEquals(text(R.string.server_fastest_text), activity.regionName.getText().toString());
        assertEquals(app.getResources().getColor(R.color.connect_condition4),
                ((TextView) activity.findViewById(R.id.main_conn_btn)).getCurrentTextColor());
        assertNotNull(activity.findViewById(R.id.main_conn_region_icon));
        assertEquals(View.VISIBLE, activity.magicButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_net_parent).getVisibility());
    }

    @Test
    public void connectAsksPermissionThenShowsConnectingThenConnected() {
        MainActivity activity = start();
        // A non-null prepare intent means permission is needed, so the click must start it for a
        // result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        activity.vpnBtnView.performClick();
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.net.vpn.PREPARE", permission.getAction());
        // Cleared before the result comes back so the next prepare check passes and the connect
        // goes ahead.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals(text(R.string.vpn_conecting), activity.hintView.getText().toString());
        assertEquals(text(R.string.vpn_conecting), shadowOf(notification(101)).getContentText());
        // The button stays disabled while connecting.
        assertFalse(activity.vpnBtnView.isEnabled());

        tunnelUp();
        assertTrue(activity.connected);
        assertEquals(View.VISIBLE, activity.connectAnimation.getVisibility());
        assertEquals(text(R.string.vpn_conected), activity.hintView.getText().toString());
        assertEquals(text(R.string.vpn_notify_click_disconnect), shadowOf(notification(101)).getContentText());
        // The rate test shows the prompt needs two long sessions on record first.
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // no rate prompt yet
    }

    @Test
    public void pressedWhenConnectedAsksThenDisconnectsAndShowsReport() throws Exception {
        MainActivity activity = connect(start());
        // Pressing while connected asks in a dialog; its negative button is the disconnect choice,
        // which opens the ConnectInfoActivity report and removes notification 101.
        activity.vpnBtnView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative_button).performClick();
        idle();
        assertFalse(activity.connected);
        assertNotNull(started(ConnectInfoActivity.class.getName()));
        assertEquals(text(R.string.vpn_click_connect), activity.hintView.getText().toString());
        assertNull(notification(101));
    }

    @Test
    public void failedConnectShowsDialogWithDiagnose() {
        MainActivity activity = start();
        ShadowVpnService.setPrepareResult(null);
        activity.vpnBtnView.performClick();
        assertNotNull(notification(101)); // "Connecting..."
        // showError is called directly to fake a failed connect: it toasts the message, drops the
        // connecting notification, re-enables the button and shows a dialog whose negative button
        // opens ConnectDiagnoseActitvity.
        activity.showError("Connection timeout,Please retry!");
        idle();
        assertEquals("Connection timeout,Please retry!", ShadowToast.getTextOfLatestToast());
        assertNull(notification(101));
        TextView diagnose = ShadowDialog.getLatestDialog().findViewById(R.id.negative_button);
        assertEquals(text(R.string.vpn_dialog_negative_diagnosis), diagnose.getText().toString());
        diagnose.performClick();
        assertNotNull(started(ConnectDiagnoseActitvity.class.getName()));
        assertTrue(activity.vpnBtnView.isEnabled());
    }

    @Test
    public void torrentAppIsListedInsteadOfConnecting() throws Exception {
        waitScan(); // the start-up scan found none
        // Putting a torrent launcher into the app's list makes the next connect show a dialog
        // instead, with no notification and no connection.
        ResolveInfo torrent = launcherApp("com.delphicoder.flud");
        app.setResolveInfos(Collections.singletonList(torrent));
        MainActivity activity = start();
        ShadowVpnService.setPrepareResult(null);
        activity.vpnBtnView.performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(notification(101));
        assertFalse(activity.connected);
    }

    @Test
    public void torrentScanKeepsOnlyTorrentApps() throws Exception {
        waitScan();
        // Of three launcher apps, only the flud and torrentclient packages survive the scan, in
        // the order they were added; the notes app is dropped.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcherApp("com.delphicoder.flud"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcherApp("com.example.notes"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcherApp("org.any.torrentclient"));
        IntentHelper.scanTorrentApps(app);
        waitScan();
        assertEquals(2, app.getResolveInfos().size());
        assertEquals("com.delphicoder.flud", app.getResolveInfos().get(0).activityInfo.packageName);
        assertEquals("org.any.torrentclient", app.getResolveInfos().get(1).activityInfo.packageName);
    }

    private void waitScan() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, until isReady() turns false, and fails if it
        // never does.
        for (int i = 0; i < 100 && app.isReady(); i++) {
            Thread.sleep(50);
        }
        assertFalse(app.isReady());
    }

    /**
     * Minimal launcher entry for pkg; its activity name is pkg plus ".Main", e.g.
     * com.example.notes.Main.
     */
    private static ResolveInfo launcherApp(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        return info;
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        Intent facebookPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleVpnPage/"));
        // Gives the page's VIEW intent a handler so the drawer item that opens it can start an
        // activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(facebookPage, launcherApp("com.example.browser"));
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.snap_navigation_menu_list);
        // Expected target for each drawer position 0 to 8, matched by class name or by action;
        // items 4 and 6 are matched only by ACTION_VIEW and item 5 by ACTION_CHOOSER.
        String[] targets = {"com.free.vpn.proxy.shortcut.ServerActivity", "com.free.vpn.proxy.shortcut.SettingsActivity",
                FAQActivity.class.getName(), FeedBackActivity.class.getName(), Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
                Intent.ACTION_VIEW, InnerBrowserActivity.class.getName(), "com.free.vpn.proxy.shortcut.AboutActivity"};
        for (int i = 0; i < targets.length; i++) {
            // Position and id are both i; idle() lets the click's posted work start the target.
            list.performItemClick(null, i, i);
            idle();
            assertNotNull("drawer item " + i, started(targets[i]));
        }
    }

    @Test
    public void networkLossShowsPanelWhoseButtonsOpenSettings() throws Exception {
        MainActivity activity = connect(start());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the broadcast reaches the receiver registered
        // at start-up.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        View panel = activity.findViewById(R.id.no_net_parent);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel shows, the button is hidden and notification 101 is gone even though the
        // VPN was connected.
        assertEquals(View.GONE, activity.magicButton.getVisibility());
        assertNull(notification(101));
        ((android.view.ViewGroup) panel).getChildAt(1).performClick();
        // The panel's child 1 opened Wi-Fi settings; child 2, clicked next, opens wireless
        // settings.
        assertNotNull(started(Settings.ACTION_WIFI_SETTINGS));
        ((android.view.ViewGroup) panel).getChildAt(2).performClick();
        assertNotNull(started(Settings.ACTION_WIRELESS_SETTINGS));

        // back on a Wi-Fi network other than the last one: notification 201
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID carries quotes, in the form WifiInfo reports it.
        shadowOf(wifi).setSSID("\"home\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // A connected Wi-Fi network becomes active again, which must hide the panel.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(notification(201));
    }

    @Test
    public void aClosedHomeScreenNoLongerFollowsTheNetwork() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // After destroy the screen no longer reacts to connectivity broadcasts, so the panel stays
        // hidden.
        controller.pause().stop().destroy();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.no_net_parent).getVisibility());
    }

    @Test
    public void noNetworkOnlyTips() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        MainActivity activity = start();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A permission intent is set so a permission screen would start if the click got that far;
        // only the no-network toast appears and nothing is started.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        activity.vpnBtnView.performClick();
        assertEquals(text(R.string.tip_no_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void openCounterShowsChargeDialogOnSecondResumeOnly() {
        // The controller is kept so the screen can be resumed again: the first resume shows no
        // dialog, the second shows the charge dialog, whose negative button turns charge
        // protection on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative_button).performClick();
        assertTrue(ChargePrefs.isChargeProtectEnabled(app));
        // Later resumes put up no new dialog: the latest one is still the answered, closed dialog,
        // and the open count then reads 4.
        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
        }
        idle();
        assertEquals(4, ConnectionHelper.getInstance(app).getOpenCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twoSessionsLongerThanRateIntervalBringTheRatePromptAfterConnect() throws Exception {
        MainActivity activity = start();
        // A second presenter on the same activity lets onVpnStopped run without a real connection;
        // the time stored under MainPresenterImplonConnectedTime serves as the session's start.
        MainPresenterImpl presenter = new MainPresenterImpl(activity);
        ConnectionHelper prefs = ConnectionHelper.getInstance(app);
        long now = System.currentTimeMillis();
        // A session of 1 s is too short and leaves the first duration at 0.
        EventLogger.put("MainPresenterImplonConnectedTime", now - 1000);
        presenter.onVpnStopped();
        assertEquals(0, prefs.getFirstConnectDuration());
        // A session 1 s longer than RATE_INTERVAL is recorded as the first duration; the second
        // still reads 0.
        EventLogger.put("MainPresenterImplonConnectedTime", now - RateStarActivity.RATE_INTERVAL - 1000);
        presenter.onVpnStopped();
        assertTrue(prefs.getFirstConnectDuration() > RateStarActivity.RATE_INTERVAL);
        assertEquals(0, prefs.getSecondConnectDuration());
        // Stopping again with the same start time records a second long session.
        presenter.onVpnStopped();
        assertTrue(prefs.getSecondConnectDuration() > RateStarActivity.RATE_INTERVAL);

        // With two long sessions on record, the next connect starts RateStarActivity with request
        // code 1001, and an OK result opens a VIEW intent aimed at the com.android.vending
        // package.
        connect(activity);
        ShadowActivity.IntentForResult rate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, rate.requestCode);
        assertEquals(RateStarActivity.class.getName(), rate.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(rate.intent, Activity.RESULT_OK, null);
        assertEquals("com.android.vending", started(Intent.ACTION_VIEW).getPackage());
    }

    @Test
    public void backWithoutExitAdLeavesWithoutDialog() {
        MainActivity activity = start();
        // Back is reported as handled, yet with no exit ad content no dialog appears and the
        // screen does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(ShadowDialog.getLatestDialog()); // the exit ad has no content
        assertFalse(activity.isFinishing());
    }

    @Test
    public void speedIconOpensSpeedScreenWithConnectState() {
        MainActivity activity = start();
        activity.findViewById(R.id.network_speed).performClick();
        Intent speed = started(NetWorkSpeedActivity.class.getName());
        // The getter's default is true, so false proves the extra was set, to the disconnected
        // state.
        assertFalse(speed.getBooleanExtra("isConnect", true));
        // The same intent with isConnect set to true makes the speed screen show the connected
        // text.
        NetWorkSpeedActivity screen = Robolectric.buildActivity(NetWorkSpeedActivity.class,
                speed.putExtra("isConnect", true)).setup().get();
        assertEquals(text(R.string.vpn_conected), ((TextView) screen.findViewById(R.id.speed_state)).getText().toString());
    }
}
