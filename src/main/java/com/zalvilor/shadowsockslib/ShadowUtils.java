package com.zalvilor.shadowsockslib;

import com.zalvilor.shadowsockslib.jni.SsLocal;

/**
 * Traffic of the current Shadowsocks session: ss-local counts from its start, so a reset keeps
 * the counts at that moment and the getters give what came since.
 */
public class ShadowUtils {

    private static long inBase = 0;
    private static long outBase = 0;

    public static long getInBytes() {
        return SsLocal.getRxBytes() - inBase;
    }

    public static long getOutBytes() {
        return SsLocal.getTxBytes() - outBase;
    }

    public static void resetTraffic() {
        // Example: rx is 5000 at the reset and 8000 later, so getInBytes gives 3000.
        inBase = SsLocal.getRxBytes();
        outBase = SsLocal.getTxBytes();
    }
}
