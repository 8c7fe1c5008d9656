/*
 * Measures download throughput on Wi-Fi and reports it to the listener under task type 3. On Wi-Fi
 * it first starts a DownloadTimeoutWatcher thread and checks the configured download URL with a
 * quick ping. It then reads that URL in 4096-byte chunks while updating stats. The read loop, the
 * watcher, the error path and the ping-failure branch each check and set the shared volatile
 * reported flag, so once it is set the later paths skip their report. result and stats are
 * package-visible because the watcher and DownloadReportTask read them. Other network types get an
 * immediate fixed report.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;
import com.free.vpn.proxy.shortcut.model.SpeedInfo;
import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

/**
 * 下载速度任务
 */
public class DownloadSpeedTask extends SpeedTestTask {

    SpeedTestResult result;
    SpeedInfo stats;
    /**
     * The read loop stops on this flag, and the watcher exits on it; the read loop also sets it
     * itself when its own 5000 ms limit passes.
     */
    volatile boolean reported = false;
    private final int timeoutMs = 5000;
    private Thread timeoutThread = null;


    @Override
    public void run() {
        // When the task is not marked running, it waits 1.5 s before measuring.
        if (!getRunning()) {
            try{
                Thread.sleep(1500);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }

        // Fresh objects are created on each run, before startTimeout, so the watcher thread sees
        // this run's objects.
        result = new SpeedTestResult();
        stats = new SpeedInfo();

        if (NetUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("WIFI")) { // wifi
            startTimeout(timeoutMs);
            // Only HTTP 200 counts as reachable; a failed check reports 3000 with empty stats
            // right away.
            if (!pingUrl(ServerSettings.url("diagnose.download", ""))) {
                if (!reported) {
                    reported = true;
                    result.setStatusCode(3000);
                    result.setStats(stats);
                    listener.onResult(3, result);
                }
            } else { // 下载该链接
                Object bit = new Object();
                try {
                    URL url = new URL(ServerSettings.url("diagnose.download", ""));
                    URLConnection conn = url.openConnection();
                    long t0 = System.currentTimeMillis();

                    // getContentLength returns -1 when the length is unknown, and in that case now
                    // == total never matches.
                    stats.total = conn.getContentLength();
                    stats.now = 0;

                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] data = new byte[4096];

                    int pos = 0;
                    int count = 0;
                    // Stops at the end of the stream or as soon as any path has set reported,
                    // including the watcher after 5000 ms.
                    while ((count = bis.read(data)) != -1 && !reported) {
                        stats.now += count;

                        long t = System.currentTimeMillis() - t0;
                        // A separate 5000 ms limit, measured from just before reading: it marks
                        // timedOut, claims the report flag and interrupts the watcher.
                        if (t > timeoutMs) { // 下载超过5秒，停止下载
                            synchronized(bit) {
                                stats.timedOut = true;
                                reported = true;
                            }

                            cancelTimeout();
                        }
                        if (t != 0) {
                            // Recomputes speed on chunks 0, 3, 6 and so on, on timeout, and on the
                            // last byte of a known-length body. For example, 512000 bytes after
                            // 2000 ms gives 512000 / 2000 * 1000 / 1024 = 250. The t != 0 check
                            // guards the division.
                            if (pos % 3 == 0 || stats.timedOut || stats.now == stats.total) {
                                synchronized(stats) {
                                    stats.speed = (stats.now / t * 1000) / 1024;
                                }
                            }
                        }
                        pos++;
                    }

                    bis.close();
                    is.close();
                } catch(Exception e) {
                    // On any error before a report, it marks timeoutMillis as -2 and schedules
                    // DownloadReportTask 500 ms later to send 3000 with the partial stats.
                    if (!this.reported) {
                        synchronized (bit){
                            stats.timeoutMillis = -2;
                            reported = true;
                            (new Timer()).schedule(new DownloadReportTask(this), 500L);
                        }

                    }

                    e.printStackTrace();
                }
            }

        } else if (NetUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("")) {
            // An empty network type reports status 0 with empty stats.
            result.setStats(stats);
            result.setStatusCode(0);
            listener.onResult(3, result);

        } else if (NetUtils.getNetworkType(BaseApplication.getInstance().getApplicationContext()).equals("")) {
            result.setStats(stats);
            result.setStatusCode(0);
            listener.onResult(3, result);

        } else {
            // Any other non-empty type reports a fixed speed of 10 with status 3000.
            stats.speed = 10;
            result.setStats(stats);
            result.setStatusCode(3000);
            listener.onResult(3, result);
        }
    }

    /**
     * Connect and read each time out after 2500 ms. Redirects are not followed, so a 301 or 302
     * counts as unreachable. An IOException returns false, and the connection is disconnected in
     * finally.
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

    /**
     * The watcher takes the current time as its start, so the deadline falls expireTime ms after
     * this call.
     */
    private void startTimeout(long expireTime) {
        long now = System.currentTimeMillis();
        timeoutThread = new Thread(new DownloadTimeoutWatcher(this, now, expireTime));
        timeoutThread.setName("timeOutThread" + System.currentTimeMillis());
        timeoutThread.start();

    }

    /**
     * Interrupts and forgets the watcher thread; it is called from the read loop and from the
     * watcher itself after reporting.
     */
    final void cancelTimeout(){
        if (timeoutThread != null) {
            timeoutThread.interrupt();
            timeoutThread = null;
        }
    }
}
