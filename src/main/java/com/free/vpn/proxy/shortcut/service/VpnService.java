package com.free.vpn.proxy.shortcut.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own background service, started with the app, that keeps its process alive (the
 * VPN tunnels themselves run in the engine's services).
 */
public class VpnService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system recreates a sticky service after killing it, passing a null intent; the
        // intent is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered.
        return null;
    }
}
