package com.valdetor.lib;

import android.content.Intent;
import android.net.VpnService;

import com.mopub.mraid2.OpenVpnService;

class VpnStartThread extends Thread {
    final OpenVpnManager manager;

    VpnStartThread(OpenVpnManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        super.run();
        while(manager.connected) {
            try
            {
                sleep(1000);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        prepareVpn();
        Intent intent = new Intent(manager.context, OpenVpnService.class);
        manager.context.startService(intent);
    }

    private void prepareVpn() {
        try {
            VpnService.prepare(manager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
