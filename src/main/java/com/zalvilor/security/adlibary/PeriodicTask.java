package com.zalvilor.security.adlibary;

/**
 * The work that LifecycleMonitor times: a full pass, or a re-check of the buffered ads.
 */
interface PeriodicTask {
    void run();

    /**
     * Run by the wake timer, separately from the full pass in run.
     */
    void recheck();
}
