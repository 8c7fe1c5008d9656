/*
 * Reports status 0 under task type 1 without measuring anything, after a 2 s pause when the task
 * is not marked running.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;

/**
 * 固定结果任务
 */
public class FixedResultTask extends SpeedTestTask {

    private SpeedTestResult result = new SpeedTestResult();

    @Override
    public void run() {

        if (!getRunning()) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        result.setStatusCode(0);
        listener.onResult(1, result);
    }
}
