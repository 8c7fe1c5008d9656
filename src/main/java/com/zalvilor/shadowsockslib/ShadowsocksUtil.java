package com.zalvilor.shadowsockslib;

import android.content.Context;

/**
 * Readies the Shadowsocks side before the server list is loaded again (VpnManager's StopThread,
 * when the network is gone): a session left running over the lost network is stopped.
 */
public class ShadowsocksUtil {

    public static void prepare(Context context) {
        // Does nothing when no session runs. State 5 is posted only when a session was stopped.
        ShadowService.getInstance(context).stop();
    }
}
