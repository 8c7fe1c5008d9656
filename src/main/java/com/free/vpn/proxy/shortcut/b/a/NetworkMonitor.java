/*
 * Fans one network-type string out to every registered StatusCallback through a lazily created,
 * lock-guarded singleton. Listeners sit in a copy-on-write list, so updateNetType walks a snapshot
 * while others add or remove. addListener drops a listener already present, so each listener is
 * called once per update.
 */
package com.free.vpn.proxy.shortcut.b.a;

import com.free.vpn.proxy.shortcut.b.StatusCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the network type that the receiver reads on to every registered listener ("" = no
 * network).
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private final List<StatusCallback> listeners = new CopyOnWriteArrayList<>();

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public void addListener(StatusCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(StatusCallback listener) {
        listeners.remove(listener);
    }

    public void updateNetType(String netType) {
        for (StatusCallback listener : listeners) {
            listener.onStatusChanged(netType);
        }
    }
}
