/*
 * Fills the diagnosis result screen's server list from a map of regions. With a non-empty map it
 * replaces the list with the sorted regions and refreshes the adapter. With an empty map it clears
 * the list, but only while the diagnosis manager reports a connection. A null map changes nothing.
 */
package com.free.vpn.proxy.shortcut;

import com.zalvilor.vpnengine.server.ServerRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

class DiagnosisListUpdater implements Runnable {
    final DiagnosisResultActivity activity;
    final Map regions;

    DiagnosisListUpdater(DiagnosisResultActivity activity, Map regions) {
        this.activity = activity;
        this.regions = regions;
    }

    @Override
    public void run() {
        int level;
        level = -1;

        if (this.regions != null && this.regions.size() > 0) {
            Iterator iterator = this.regions.keySet().iterator();

            ArrayList list = new ArrayList();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Each map value is cast to ServerRegion; a value of another type throws
                // ClassCastException here.
                ServerRegion region = (ServerRegion) this.regions.get(key);
                list.add(region);
                int nextLevel = level;

                if (region.getSignalLevel() != 1) {
                    nextLevel = region.getSignalLevel();
                }

                region.getSignalLevel();
                level = nextLevel;
            }

            // The old entries are cleared before the new ones are added, so repeated runs do not
            // duplicate servers.
            this.activity.clearServerList();
            // Sorting uses the regions' natural ordering.
            Collections.sort(list);
            this.activity.getServerList().addAll(list);
            // The adapter is given the activity's serverNodes and then told to redraw.
            this.activity.serverAdapter.setServerNodes(this.activity.serverNodes);
            this.activity.serverAdapter.notifyDataSetChanged();
            return;
        }

        // Only a connected manager combined with an empty, non-null map clears the list; otherwise
        // the previous contents stay.
        if (this.activity.diagnosisManager.isConnected()) {
            if (this.regions != null && this.regions.size() == 0) {
                level = 0;
                this.activity.getServerList().clear();
                this.activity.serverAdapter.notifyDataSetChanged();
            }
        }
    }
}
