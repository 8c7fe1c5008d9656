/*
 * Downloads each named VPN profile that is not yet in the app's files directory, then reports all
 * the results in one call. ServerConnector starts it with the map from getServerFlags and joins
 * it. run clears owner.downloadThread when it is done, so a later download can start.
 */
package com.zalvilor.vpnengine.server;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import com.zalvilor.commonlibrary.utils.ServerSettings;
import com.zalvilor.vpnengine.net.ApiClient;
import com.zalvilor.vpnengine.report.StatsReporter;

class ConfigDownloadThread extends Thread {
    final ServerConnector owner;
    final Map configFiles;

    ConfigDownloadThread(ServerConnector owner, Map configFiles) {
        this.owner = owner;
        this.configFiles = configFiles;
    }

    @Override
    public void run() {
        boolean flag = true;
        Bundle b = new Bundle();
        // Keys must be String profile names; the Boolean values are not read.
        for (Map.Entry<String, Boolean> entry : ((Set<Map.Entry<String, Boolean>>) configFiles.entrySet())) {
            String name = entry.getKey();
            File target = new File(owner.filesPath, name);
            // Names that resolve outside filesPath, such as ones containing ../, are skipped and
            // not reported.
            if (!isInsideFilesDir(target)) {
                continue;
            }
            // Do not download again.
            if (!(target.exists())) {
                String url = ServerSettings.url("vpn.profiles", VpnConstants.downloadUrlPrefix) + name;
                flag = ApiClient.downloadConfig(owner.context, url, owner.filesPath + name);
                if (flag == false) {
                    // A failure records ApiClient.lastError under the profile name; a success
                    // records true.
                    b.putString(name, ApiClient.lastError);
                } else {
                    b.putBoolean(name, flag);
                }
            }
        }
        StatsReporter.getInstance(owner.context).reportNetwork(b);
        owner.downloadThread = null;
    }

    private boolean isInsideFilesDir(File file) {
        try {
            // The trailing separator keeps a sibling directory such as files2 from matching the
            // prefix; a path that cannot be resolved counts as outside.
            String base = new File(owner.filesPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
