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
        // Synchronous mode keeps the check on this runnable's thread instead of spawning another.
        networkTypeTask.setRunAsync(false);
        networkTypeTask.setCallback(activity);
        networkTypeTask.run();
    }
}
