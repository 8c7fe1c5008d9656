/*
 * Decides what the server-selection screen shows, based on network availability, service state and
 * server-check results, and asks ServerListManager to connect to a chosen region. start() and
 * resume() check the network first, then VpnManager or ShadowService state. pause() posts a
 * state-4 StateEvent on the default EventBus for the connection side to handle. connectRequested,
 * set by update(), decides whether a state-5 event dismisses progress. The constructor registers
 * on EventBus, stop() or release() unregister it, and reset() clears the view, so reset() belongs
 * last.
 */
package com.zalvilor.vpnengine.presenter;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.zalvilor.shadowsockslib.ShadowService;
import com.zalvilor.vpnengine.R;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.control.StatusMonitor;
import com.zalvilor.vpnengine.server.ServerListManager;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.view.StatusView;
import com.valdetor.lib.event.CheckEvent;
import com.valdetor.lib.event.RepairEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkPresenter implements StatusMonitor {

    /**
     * Set once update() gets past the empty-map check; nothing in this class clears it.
     */
    private boolean connectRequested = false;

    private Context context = null;

    private VpnManager engine = null;

    private StatusView view = null;

    private ServerListManager serverRepo = null;

    private ShadowService ssService = null;

    public NetworkPresenter(StatusView view) {
        this.view = view;
        context = view.getContext().getApplicationContext();
        serverRepo = ServerListManager.getInstance(context);
        engine = VpnManager.getInstance(context);
        ssService = ShadowService.getInstance(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {
        if (!NetUtils.isNetworkAvailable(context)) {
            view.showErrorWithServers(getString(R.string.tip_no_network), serverRepo.getRegionMap());
        } else if (isMonitoring()) {
            view.onRelease();
        } else {
            engine.connect();
        }
    }

    @Override
    public boolean isMonitoring() {
        return ssService.isRunning();
    }

    @Override
    public void start() {
        if (!NetUtils.isNetworkAvailable(context)) {
            view.showErrorWithServers(getString(R.string.tip_no_network), serverRepo.getRegionMap());
        } else if (engine.isStarted()) { // 重新连接 reconnect
            resume();
        } else {
            showServerList();
        }
    }

    public void showServerList()  {
        view.showServers(serverRepo.getRegionMap());
    }

    @Override
    public void pause() {
        // Posts state 4 with reason "refresh disconnect"; ConnectPresenter.onEvent stops the
        // service and reports on it if the event passes its engine filter.
        EventBus.getDefault().post(new StateEvent(4, "refresh disconnect"));
    }

    @Override
    public void update(ServerRegion region, boolean fixedServer) {
        // With no regions, no connection is attempted, and the no-network message appears only
        // when the service is not running.
        if (serverRepo.getRegionMap().size() == 0) {
            if (!isMonitoring()) {
                view.showError(getString(R.string.tip_no_network));
            }
            return;
        }

        // -2: server full, -1: connection failed
        connectRequested = true;
        // Return codes other than -2 and -1 produce no message here.
        int ret = serverRepo.connect(region);
        if (ret == -2) {
            view.showError(getString(R.string.tip_ser_full));
        } else if (ret == -1) {
            view.showError(getString(R.string.tip_connect_server_failed));
        }
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    @Subscribe
    public void onRepairFinish(RepairEvent event) {
        showServerList();
    }

    @Subscribe
    public void onStateChanged(StateEvent event) {
        // Progress is dismissed on state 5 only before any update() call has set connectRequested.
        // No threadMode is given, so EventBus delivers on the posting thread.
        if (event.state == 5) {
            if (!connectRequested) {
                view.dismissProgress();
            }
        }
    }

    @Subscribe
    public void onCheckFinished(CheckEvent event) {
        // For 101, the list is shown, or the no-network error with the map when the map is empty;
        // 103 shows the list without a size check.
        if (event.value == 101) {
            if (serverRepo.getRegionMap().size() <= 0) {
                view.showErrorWithServers(getString(R.string.tip_no_network), serverRepo.getRegionMap());
            } else {
                view.showServers(serverRepo.getRegionMap());
            }
        }

        if (event.value == 103) {
            view.showServers(serverRepo.getRegionMap());
        }
    }

    /**
     * Stops taking events; the monitor is dropped after this.
     */
    @Override
    public void stop() {
        release();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Call this after release(): the subscribers, start, resume and update all use view.
     */
    @Override
    public void reset() {
        view = null;
    }
}
