/*
 * Starts and stops the tunnel through VpnManager and ShadowService, and turns StateEvent and
 * CheckEvent posts from EventBus into view callbacks and StatsReporter calls. connect() stamps
 * connectStartTime and sets the shared state to 6. The StateEvent handler then updates state, and
 * onServerCheck acts only while state is still 6. connectStartTime has two roles:
 * reportConnectTime resets it when the connection comes up, and each disconnect path turns it into
 * a duration for StatsReporter. Both fields are static, so every instance shares them. The
 * constructor registers on the default EventBus, and unregisterBus() must be called to stop
 * delivery.
 */
package com.zalvilor.vpnengine.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.shadowsockslib.ShadowService;
import com.zalvilor.shadowsockslib.ShadowUtils;
import com.zalvilor.vpnengine.R;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.control.VpnController;
import com.zalvilor.vpnengine.tracking.EventTracker;
import com.zalvilor.vpnengine.report.StatsReporter;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.view.ConnectView;
import com.valdetor.lib.event.CheckEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectPresenter implements VpnController {

    /**
     * Last state code, shared by all instances. connect() writes 6, abort() writes 5, and
     * StateEvent cases 2, 3, 4 and 5 copy the event's value; case 7 leaves it unchanged.
     */
    private static int state = 0;

    /**
     * Holds a start timestamp or, right after a disconnect, a duration in milliseconds; which one
     * it holds depends on the last call that wrote it.
     */
    private static long connectStartTime = 0;

    private Context context = null;

    private ConnectionInfo connectionInfo = null;

    private ShadowService ssService = null;

    private StatsReporter statsReporter = null;

    private ConnectView view = null;

    private VpnManager engine = null;

    public ConnectPresenter(ConnectView view) {
        // Only the application context is kept, taken once from the view; getString resolves
        // resources through it.
        context = view.getContext().getApplicationContext();
        engine = VpnManager.getInstance(context);
        this.view = view;
        this.statsReporter = StatsReporter.getInstance(context);
        ssService = ShadowService.getInstance(context);
        connectionInfo = new ConnectionInfo();
        // From here on, onEvent and onServerCheck receive posts on the main thread until
        // unregisterBus() is called.
        EventBus.getDefault().register(this);
    }

    private void logEvent(String action) {
    }

    /**
     * Fills the presenter's ConnectionInfo with the session length and the ShadowUtils byte
     * counters; the counters must be read before resetTraffic is called.
     */
    private void reportConnectStats(long time) {
        connectionInfo.setDuration(time);
        connectionInfo.setInBytes(ShadowUtils.getInBytes());
        connectionInfo.setOutBytes(ShadowUtils.getOutBytes());
        connectionInfo.setDetails(new StringBuilder("None"));
        connectionInfo.setEngine(VpnType.TYPE_SS.toString());
        ShadowUtils.resetTraffic();
    }

    @Override
    public void connect() {
        // The stamp lets reportConnectTime measure how long the connection took to come up, and
        // state 6 enables onServerCheck.
        connectStartTime = System.currentTimeMillis();
        state = 6;
        // When VpnManager is already started, the request goes through it; otherwise ShadowService
        // is started directly.
        if (engine.isStarted()) {
            engine.connect();
        } else {
            ssService.start();
        }
    }

    public void reconnect() {
        if (isConnected()) {
            // The mode string becomes the disconnect "type" that StatsReporter records.
            disconnect("reconnect disconnect");
        }
        view.onReconnect();
    }

    @Override
    public void disconnect(String mode) {
        ssService.stop();
        view.onVpnStopped();
        // Turns the start stamp into elapsed milliseconds in place. For example, connected at 4000
        // and stopped at 64000 gives 60000, which feeds both reportConnectStats and
        // reportDisconnect.
        connectStartTime = System.currentTimeMillis() - connectStartTime;
        reportConnectStats(connectStartTime);
        statsReporter.reportDisconnect(mode, connectStartTime);
    }

    @Override
    public void abort() {
        // State 5 makes onServerCheck ignore later check results; after that the service is
        // stopped and a connect_failed event is logged.
        state = 5;
        engine.checkDevice();
        ssService.stop();
        statsReporter.reportConnectFailed();
    }

    @Override
    public boolean isConnected() {
        // Asks VpnManager directly, unlike isEngineRunning, which only compares the locally stored
        // state with 6.
        return engine.isRunning();
    }

    private boolean isEngineRunning() {
        return state == 6;
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    @Override
    public ServerRegion getCurrentServer() {
        return engine.getCurrentServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StateEvent event) {
        // Events with an empty or null engine name pass, as do events naming SS in any letter
        // case; events for other engines are dropped.
        if (!TextUtils.isEmpty(event.engine) && !event.engine.equalsIgnoreCase("SS")) {
            return;
        }
        // State values not listed leave both state and the view untouched.
        switch (event.state) {
            case 2:
                view.onConnected();
                // Reports the time since connect() and restarts the clock, so a later disconnect
                // measures only the connected time.
                reportConnectTime();
                state = event.state;
                break;

            case 4:
                logEvent("ShadowMainBean event disconnecting");
                if (isConnected()) {
                    ssService.stop();
                }
                // Same in-place conversion as in disconnect(String). A second disconnect in a row would
                // subtract a duration from the current time.
                connectStartTime = System.currentTimeMillis() - connectStartTime;
                reportConnectStats(connectStartTime);
                statsReporter.reportDisconnect(event.reason, connectStartTime);
                view.onVpnStopped();
                state = event.state;
                break;

            case 5:
                state = event.state;
                break;

            case 7:
                // State is not changed here, so a state of 6 still lets onServerCheck act.
                view.showError("Start service fail");
                break;

            case 3:
                if (isConnected()) {
                    statsReporter.reportRegion();
                }
                // reconnect() only stops the session when the engine reports it is running, and it
                // always asks the view to connect again.
                reconnect();
                state = event.state;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerCheck(CheckEvent event) {
        // Check results count only while state is 6, that is, after connect() and before any
        // StateEvent or abort() has changed it.
        if (!isEngineRunning()) {
            return;
        }

        // 101 retries the service start, and 104, 105 and 102 each show their own message; any
        // other value is ignored.
        if (event.value == 101) {
            ssService.start();
        } else if (event.value == 104) {
            view.showError(getString(R.string.tip_no_network));
        } else if (event.value == 105) {
            view.showError(getString(R.string.tip_ser_full));
        } else if (event.value == 102) {
            view.showError(getString(R.string.tip_unknown_error));
        }
    }

    private void reportConnectTime() {
        Bundle bundle = new Bundle();
        // For example, connect() at 1000 and the state-2 event at 4000 sends time 3000 to
        // reportSuccess.
        bundle.putLong("time", System.currentTimeMillis() - connectStartTime);
        statsReporter.reportSuccess(bundle);
        // Reset to now, so a disconnect afterwards yields the connected duration rather than the
        // total since connect().
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void reset() {
        // Only flushes EventTracker; state, the time stamp and the bus registration stay as they
        // are.
        EventTracker.getInstance(context).flush();
    }
}
