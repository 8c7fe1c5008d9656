/*
 * Checks that the configured ping URL answers HTTP 200 and reports the outcome under task type 2.
 * With no network it reports 3000 at once. Otherwise it starts a PingTimeoutWatcher for 5000 ms
 * and then pings. A successful ping reports 0 if nothing has been reported yet. A failed ping
 * sends nothing here and leaves the watcher to report 3000 once the 5000 ms pass. The volatile
 * reported flag is shared with the watcher.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;
import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP PING任务
 */
public class HttpPingTask extends SpeedTestTask {

    SpeedTestResult result;

    /**
     * Read once when the task is constructed, not on each run.
     */
    private final String url = ServerSettings.url("diagnose.ping", "");
    volatile boolean reported = false;
    private final int timeoutMs = 5000;
    private Thread timeoutThread = null;

    @Override
    public void run() {

        if (!getRunning()) {
            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }

        result = new SpeedTestResult();
        if (!NetUtils.isNetworkConnected(BaseApplication.getInstance().getApplicationContext())) {
            result.setStatusCode(3000);
            listener.onResult(2, result);
            return;
        }

        startTimeout(timeoutMs);
        // Success does not cancel the watcher; the watcher sees that reported is set and exits on
        // its own.
        if (pingUrl(url)){
            if (!reported) {
                reported = true;
                result.setStatusCode(0);
                listener.onResult(2, result);
            }
        }

    }

    /**
     * Same checks as in the download task: 2500 ms connect and read limits, no redirect following,
     * and only a 200 response returns true.
     */
    private boolean pingUrl(String urlStr) {
        HttpURLConnection urlc = null;
        try {
            urlc = (HttpURLConnection) new URL(urlStr).openConnection();
            urlc.setInstanceFollowRedirects(false);
            urlc.setConnectTimeout(2500); // 2.5 sec
            urlc.setReadTimeout(2500); // 2.5 sec
            urlc.setUseCaches(false);

            return urlc.getResponseCode() == HttpURLConnection.HTTP_OK;

        } catch (IOException IOException) {
            IOException.printStackTrace();
            return false;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    private void startTimeout(long expireTime) {
        long now = System.currentTimeMillis();
        timeoutThread = new Thread(new PingTimeoutWatcher(this, now, expireTime));
        timeoutThread.setName(System.currentTimeMillis() + "");
        timeoutThread.start();
    }

    final void cancelTimeout() {
        if (timeoutThread != null){
            timeoutThread.interrupt();
            timeoutThread = null;
        }
    }
}
