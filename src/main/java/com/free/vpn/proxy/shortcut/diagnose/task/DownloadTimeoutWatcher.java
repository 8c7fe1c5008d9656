/*
 * Polls continuously until the download task has reported or timeoutMs has passed since startTime.
 * On expiry it claims the report flag and sends the current stats, with status 3000 when the
 * measured speed is below 30 and 0 otherwise. For example, a speed of 25 gives 3000.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

class DownloadTimeoutWatcher implements Runnable {
    final DownloadSpeedTask task;
    final long startTime;
    final long timeoutMs;


    DownloadTimeoutWatcher(DownloadSpeedTask task, long startTime, long timeoutMs) {
        this.task = task;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        while (true) {
            if (!task.reported && (System.currentTimeMillis() - startTime > timeoutMs)) {
                task.reported = true;
                if ((int)task.stats.speed < 30) { // 速度小于30k
                    task.result.setStatusCode(3000);
                } else {
                    task.result.setStatusCode(0);
                }

                task.result.setStats(task.stats);
                task.listener.onResult(3, task.result);
                task.cancelTimeout();

                break;
            }
            // Another path has already reported, so the watcher exits without sending anything.
            if (task.reported) {
                break;
            }
        }
    }
}
