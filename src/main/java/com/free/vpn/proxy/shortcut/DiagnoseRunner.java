package com.free.vpn.proxy.shortcut;

import com.free.vpn.proxy.shortcut.diagnose.task.NetworkTypeTask;

/**
 * Runs the network-type check on the calling thread, reporting back to the activity.
 */
class DiagnoseRunner implements Runnable {
    final ConnectDiagnoseActitvity activity;

    DiagnoseRunner(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetworkTypeTask networkTypeTask = new NetworkTypeTask();
        // Not marked running, the check first waits a moment, so the progress can be seen.
        networkTypeTask.setRunning(false);
        networkTypeTask.setListener(activity);
        networkTypeTask.run();
    }
}
