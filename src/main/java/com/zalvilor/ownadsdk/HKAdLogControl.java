/*
 * Holds one process-wide log flag that is off until OpenAdLog is called; nothing shown turns it
 * off again.
 */
package com.zalvilor.ownadsdk;

/**
 * 广告Log打印总开关， 默认是关闭，要打开的话调用OpenAdLog();
 */


public class HKAdLogControl {
    private static boolean isOpen = false;

    /**
     * 打开广告log打印开关
     */
    public static void OpenAdLog() {
        isOpen = true;
    }

    /**
     * 判断log打印是否开启
     */
    public static boolean isOpen() {
        return isOpen;
    }

}
