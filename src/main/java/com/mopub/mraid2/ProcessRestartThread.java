package com.mopub.mraid2;

class ProcessRestartThread extends Thread {

    final OpenVpnProcessThread owner;

    ProcessRestartThread(OpenVpnProcessThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try
        {
            owner.runProcess(OpenVpnProcessThread.configPath);
        } catch (InterruptedException e)
        {
            owner.logError(e.getMessage());
        }
    }
}
