/*
 * Polls continuously until the ping task has reported or timeoutMs has passed since startTime. On
 * expiry it claims the report flag, sends status 3000 under task type 2 and clears the task's
 * watcher thread reference.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

class PingTimeoutWatcher implements Runnable {
    final HttpPingTask task;
    final long startTime;
    final long timeoutMs;


    PingTimeoutWatcher(HttpPingTask task, long startTime, long timeoutMs) {
        this.task = task;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        while (true) {
            if (!task.reported && (System.currentTimeMillis() - startTime > timeoutMs)) {
                task.reported = true;
                task.result.setStatusCode(3000);
                task.listener.onResult( 2, task.result);
                task.cancelTimeout();

                break;
            }
            if (task.reported) {
                break;
            }
        }
    }
}
