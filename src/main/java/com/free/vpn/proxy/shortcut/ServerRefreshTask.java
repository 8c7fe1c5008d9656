/*
 * Applies a server list refresh on the server screen: it shows the servers, stops the
 * pull-to-refresh spinner and reports the region.
 */
package com.free.vpn.proxy.shortcut;

import java.util.Map;

class ServerRefreshTask implements Runnable {
    final ServerActivity activity;
    final Map servers;
    final String region;

    ServerRefreshTask(ServerActivity activity, Map servers, String region) {
        this.activity = activity;
        this.servers = servers;
        this.region = region;
    }

    @Override
    public void run() {
        this.activity.showServers(this.servers);

        // The spinner is stopped only when it is still running.
        if (this.activity.progressSwipe.isRefreshing()) {
            this.activity.progressSwipe.setRefreshing(false);
        }

        // The region is reported after the list is shown, so the activity handles it with the new
        // servers in place.
        this.activity.onRegionChanged(this.region);
    }
}
