/*
 * Carries one diagnosis step's result to the activity so that result can be applied later as a
 * Runnable.
 */
package com.free.vpn.proxy.shortcut;

import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;

class DiagnoseResultTask implements Runnable {
    final ConnectDiagnoseActitvity activity;
    final int index;
    final SpeedTestResult result;

    DiagnoseResultTask(ConnectDiagnoseActitvity activity, int index, SpeedTestResult result) {
        this.activity = activity;
        this.index = index;
        this.result = result;
    }

    @Override
    public void run() {
        // Only the result's status code is passed on, together with the index of the row it fills.
        this.activity.setResultItem(this.index, this.result.getStatusCode());
    }
}
