/*
 * Receives each diagnostic step's result; taskType is the number of the step that reported it.
 */
package com.free.vpn.proxy.shortcut.diagnose.task;

import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;

public interface SpeedTestCallback {
    void onResult(int taskType, SpeedTestResult result);
}
