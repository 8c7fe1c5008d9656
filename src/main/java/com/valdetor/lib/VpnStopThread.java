package com.valdetor.lib;

import com.zalvilor.commonlibrary.utils.events.StateEvent;
import com.mopub.mraid2.OpenVpnService;

import org.greenrobot.eventbus.EventBus;

class VpnStopThread extends Thread {

    final OpenVpnManager manager;

    VpnStopThread(OpenVpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        OpenVpnService.stopInstance();
        EventBus.getDefault().post(new StateEvent(5).setTag("OPEN"));
    }
}
