package com.valdetor.lib;

import android.content.Context;

import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.mopub.mraid2.VpnEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OpenVpnManager {
    Context context = null;
    private static OpenVpnManager instance = null;
    boolean connected = false;


    private OpenVpnManager(Context context) {
        this.context = context;
        VpnEnvironment.getInstance().init(this.context);
        EventBus.getDefault().register(this);
    }

    private void logMessage(String msg) {
    }

    public static OpenVpnManager getInstance(Context context) {
        if (instance == null)
            instance = new OpenVpnManager(context.getApplicationContext());
        return instance;
    }

    public void startVpnService() {
      new VpnStartThread(this).start();
    }

    public void stopVpn() {
      new VpnStopThread(this).start();
    }


    public boolean isConnected() {
        return connected;
    }

    @Subscribe
    public void onEvent(StateEvent stateEvent) {
        if (stateEvent.state == 2)
            connected = true;
        if (stateEvent.state == 5)
            connected = false;
    }

    public void reset() {
        EventBus.getDefault().unregister(this);
        instance = null;
        logMessage("reset LaunchOpenvpn");
    }


}
