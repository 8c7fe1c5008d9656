/*
 * checkUpdate hands the URL to a new thread that runs check. check reads the whole response body,
 * compares versions and posts through ActivityHelper. Any failure is printed and dropped rather
 * than passed on.
 */
package com.free.vpn.proxy.shortcut.intent;

import android.content.Context;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.snap.vpn.free.proxy.R;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (setting server.home.update; the app names no address) for the latest
 * version, {"versionCode": n}, in the background, and posts notification 301 when it is newer
 * than the installed one.
 */
public class UpdateManager {
    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate() {
        // An empty setting turns the check off without starting a thread.
        final String url = ServerSettings.url("home.update", "");
        if (url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                check(url);
            }
        }, "UpdateCheck").start();
    }

    void check(String url) {
        Context context = BaseApplication.getInstance();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read wait at most 10 seconds, so a silent server ends the check
            // with an exception.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                // Runs even when reading throws, so the connection is released on every path.
                connection.disconnect();
            }
            // optInt gives 0 when versionCode is missing or not a number, so such a reply posts
            // nothing.
            int latest = new JSONObject(body.toString("UTF-8")).optInt("versionCode");
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Example: latest 42 with installed 41 posts the notice; 41 or lower does nothing.
            if (latest > installed) {
                ActivityHelper.showEmptyNotification(context, 301, context.getString(R.string.app_name),
                        context.getString(R.string.update_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
