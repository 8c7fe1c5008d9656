/*
 * Reports under task type 0 whether any network is connected: status 0 if so and 3000 if not. It
 * waits 1 s first when the task is not marked running. A new result object is made on each run.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;
import com.zalvilor.commonlibrary.utils.NetUtils;

/**
 * 判断连接类型任务
 */
public class NetworkTypeTask extends SpeedTestTask {

    private SpeedTestResult result;

    @Override
    public void run() {
        if (!getRunning()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        result = new SpeedTestResult();
        if (NetUtils.isNetworkConnected(BaseApplication.getInstance().getApplicationContext())) {
            result.setStatusCode(0);
        } else {
            result.setStatusCode(3000);
        }

        listener.onResult(0, result);
    }

}
