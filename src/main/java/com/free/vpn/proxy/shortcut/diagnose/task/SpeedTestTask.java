/*
 * Base for the diagnostic steps: it holds the listener and a running flag. When running is false,
 * the subclasses' run methods sleep before measuring.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

public abstract class SpeedTestTask implements Runnable {

    protected SpeedTestCallback listener = null;

    public boolean running;

    /**
     * Keeps the first non-null listener; later calls are ignored.
     */
    public void setListener(SpeedTestCallback listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public boolean getRunning() {
        return running;
    }

    public void setRunning(boolean value) {
        running = value;
    }
}
