/*
 * Lists installed apps that have launcher activities and keeps those whose package name contains
 * one of a fixed set of fragments. It then stores the list on the application and clears the flag
 * that scanTorrentApps set. Matching is by substring, so the last fragment, "torrent", on its own
 * matches any package containing that word.
 */
package com.free.vpn.proxy.shortcut.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.free.vpn.proxy.shortcut.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

final class TorrentAppFinder implements Runnable {
    final Context context;

    TorrentAppFinder(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<ResolveInfo> listLocal = new ArrayList<ResolveInfo>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        // An app with several launcher activities yields several entries, so it can appear more
        // than once in the stored list.
        List< ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            ResolveInfo ri = pkgAppsList.get(i);
            String pkgName = ri.activityInfo.packageName;
            if (pkgName.contains("com.utorrent.client") || pkgName.contains("com.fgrouptech.kickasstorrents") || pkgName.contains("megabyte.dm") ||
                    pkgName.contains("com.vuze.torrent.downloader") || pkgName.contains("dwleee.torrentsearch") || pkgName.contains("com.oidapps.bittorrent") ||
                    pkgName.contains("com.delphicoder.flud") || pkgName.contains("com.indris.yifytorrents") || pkgName.contains("com.AndroidA.DroiDownloader") ||
                    pkgName.contains("torrent")) {
                listLocal.add(ri);
            }
        }
        // Results are stored before the flag is cleared, so a new scan can start only after this
        // list is in place.
        BaseApplication.getInstance().setResolveInfos(listLocal);
        BaseApplication.getInstance().setReady(false);
    }
}
