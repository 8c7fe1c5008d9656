/*
 * Timer task that sends the download test's report after an error: status 3000 and the collected
 * stats, under task type 3.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import java.util.TimerTask;

class DownloadReportTask extends TimerTask {

    final DownloadSpeedTask task;

    DownloadReportTask(DownloadSpeedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.result.setStatusCode(3000);
        task.result.setStats(task.stats);
        task.listener.onResult(3, task.result);
    }
}
