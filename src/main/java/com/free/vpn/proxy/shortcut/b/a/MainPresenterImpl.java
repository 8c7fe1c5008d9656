/*
 * Presenter between the main screen's ConnectionCallback view and the VPN engine's controller.
 * connect starts the controller and a ConnectTimerThread. The engine's ConnectView callbacks
 * (connected, stopped, error) stop that timer and forward the outcome to the view. When the VPN
 * stops, long sessions are recorded into two one-time duration slots kept in ConnectionHelper.
 */
package com.free.vpn.proxy.shortcut.b.a;

import android.content.Context;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.intent.NotificationHelper;
import com.free.vpn.proxy.shortcut.ui.activity.RateStarActivity;
import com.free.vpn.proxy.shortcut.view.ConnectionCallback;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.zalvilor.vpnengine.view.ConnectView;

// 主界面控制类
public class MainPresenterImpl implements ConnectView {

    private final static String TAG = MainPresenterImpl.class.getSimpleName();
    /**
     * Holds the running timer thread, or null. Written by this class and by the timer thread
     * itself, so a non-null value means a timeout countdown is in progress.
     */
    Thread connectThread = null;
    ConnectionCallback view = null;
    Context context = null;
    private VpnManager vpnManager = null;
    private ConnectionHelper prefs = null;

    public MainPresenterImpl(ConnectionCallback view) {
        // Requires BaseApplication.onCreate to have run; otherwise getInstance returns null and
        // this line throws.
        context = BaseApplication.getInstance().getBaseContext();
        this.view = view;
        vpnManager = VpnManager.getInstance(context);
        prefs = ConnectionHelper.getInstance(context);
        logMessage("main presenter impl init");
    }

    public void disconnect() {
        vpnManager.getController(this).disconnect("user disconnect");
    }

    public void connect() {
        // The view switches to its connecting state before the controller is asked to connect.
        view.onConnecting();
        vpnManager.getController(this).connect();
        // A second connect while a timer is running reuses that timer, so the 25-second limit
        // counts from the first request.
        startConnectTimer();

        // 点击链接
        AnalyticsTracker.getInstance(BaseApplication.getInstance()).logEvent("connect_click", null);
    }

    public void onConnectStart() {
    }

    @Override
    public void onReconnect() {
        view.onReconnect();
    }

    @Override
    public void onConnected() {
        view.onConnected();
        // Stopping the timer here keeps a late tick from turning a successful connection into a
        // timeout.
        stopConnectTimer();

        // Stores the connection time so onVpnStopped can work out how long the session lasted.
        EventLogger.put(TAG + "onConnectedTime", System.currentTimeMillis());
    }

    @Override
    public void onVpnStopped() {
        stopConnectTimer();
        view.onStopped();
        // Removes the notification with id 101.
        NotificationHelper.cancelNotification(BaseApplication.getInstance(), 101);

        // If no connection time was stored, the default is the current time, giving a duration of
        // about 0, which never passes the check below.
        long duration = System.currentTimeMillis() - EventLogger.get(TAG + "onConnectedTime", System.currentTimeMillis());

        // Only sessions longer than RATE_INTERVAL count. The first one fills the first slot, the
        // next fills the second, and any later ones are ignored once both are positive.
        if(duration > RateStarActivity.RATE_INTERVAL) {
            if(prefs.getFirstConnectDuration() <= 0) {
                prefs.setFirstConnectDuration(duration);
            } else if(prefs.getSecondConnectDuration() <= 0) {
                prefs.setSecondConnectDuration(duration);
            }
        }
    }

    @Override
    public void showError(String error) {
        view.showError(error);
        // The controller is aborted and the timer stopped after the view has shown the message;
        // the timeout path in ConnectTimerThread relies on this to end the attempt.
        vpnManager.getController(this).abort();
        stopConnectTimer();
    }

    @Override
    public void showWarning(String message) {
        view.showMessage(message);
    }

    public ServerRegion getConnectionInfo() {
        // Asks the controller for the server it is currently using.
        return vpnManager.getController(this).getCurrentServer();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return vpnManager.getController(this).isConnected();
    }

    private void logMessage(String messages) {

    }

    //连接计时
    private void startConnectTimer() {
        // Only one timer runs at a time; a new thread is created only when none is held.
        if (connectThread == null) {
            connectThread = new ConnectTimerThread(this,
                    "ConnectTimer");
            connectThread.start();
        }
    }

    //结束链接计时
    private void stopConnectTimer() {
        // Interrupting ends the thread's sleep, and clearing the field lets the next connect start
        // a fresh countdown.
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    /**
     * The home screen is hidden; the connection and its timeout go on.
     */
    public void pause() {
    }

    /**
     * The home screen is gone: the controller hands on what it still holds. A running VPN stays.
     */
    public void release() {
        // Makes the same controller call as resetVpn.
        vpnManager.getController(this).reset();
    }

    //重置vpn链接
    public void resetVpn() {
        vpnManager.getController(this).reset();
    }
}
