package com.zalvilor.vpnengine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mopub.mraid2.OpenVpnService;
import com.valdetor.lib.OpenVpnManager;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.shadowsockslib.ShadowService;
import com.zalvilor.vpnengine.report.StatsReporter;
import com.zalvilor.vpnengine.server.ServerConnector;
import com.zalvilor.vpnengine.server.ServerListManager;
import com.zalvilor.vpnengine.tracking.EventTracker;
import com.zalvilor.vpnengine.view.ConnectView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Helpers for driving the VPN engine's jobs under Robolectric. */
public final class VpnTestSupport {

    private VpnTestSupport() {
    }

    /**
     * Drops the engine's process-wide singletons and the event bus, which outlive one test, once the
     * list load that the app's start began is over.
     */
    public static void resetEngine() throws Exception {
        // Waits first so that no ServerConnector thread is still using the singletons while their
        // fields are cleared below.
        awaitListLoad("the app start's list load");
        // Stops the service while its static reference is still set; the loop below would clear
        // that reference without stopping it.
        OpenVpnService.stopInstance();
        Class<?>[] singletons = {VpnManager.class, com.zalvilor.vpnengine.server.VpnManager.class,
                ServerListManager.class, ServerConnector.class, StatsReporter.class, EventTracker.class,
                AnalyticsTracker.class, OpenVpnManager.class, OpenVpnService.class, ShadowService.class,
                EventBus.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                // A static final field cannot be set by reflection, and a primitive field cannot
                // take null, so both are skipped.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    // This also clears EventBus's default instance, so subscribers that an earlier
                    // test registered are dropped with it.
                    field.set(null, null);
                }
            }
        }
    }

    /** Waits until the list load is over: list, probe, config and the result that it posts. */
    public static void awaitListLoad(String what) throws InterruptedException {
        // ServerConnector is a Thread, and getAllStackTraces lists only live threads, so the load
        // is over once none of that type is left.
        await(what, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof ServerConnector));
    }

    /** Runs the main looper until the condition holds, for at most 40 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, so time spent idling the looper and sleeping counts
        // toward the 40 s.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, so results that the engine posts there are
            // delivered before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives the engine's background threads time to progress between checks.
            Thread.sleep(20);
        }
        // fail throws, so a timeout never returns to the caller as if the condition had held.
        fail("timed out waiting for " + what);
    }

    /** Plays the system's part in startService: creates and starts the service asked for. */
    public static OpenVpnService startRequestedService(Application app) throws InterruptedException {
        // Under Robolectric, startService only records the intent, so the service has to be built
        // here from that intent.
        await("the VPN service start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(OpenVpnService.class, intent).create().startCommand(0, 1).get();
    }

    /** A ConnectView that records the calls it gets. */
    public static class RecordingView implements ConnectView {
        /**
         * Engine threads add calls while the test thread reads and clears the list.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();
        private final Context context;

        public RecordingView(Context context) {
            this.context = context;
        }

        @Override
        public void showError(String error) {
            calls.add("showError " + error);
        }

        @Override
        public void showWarning(String message) {
            calls.add("showWarning " + message);
        }

        @Override
        public void onReconnect() {
            calls.add("onReconnect");
        }

        @Override
        public void onConnected() {
            calls.add("onConnected");
        }

        @Override
        public void onVpnStopped() {
            calls.add("onVpnStopped");
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
