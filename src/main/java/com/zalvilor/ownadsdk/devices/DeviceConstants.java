/*
 * Static device fields shared by the whole process and inherited by every AdBaseData; the
 * DeviceInfos constructor writes most of them, and deviceInfos caches that instance.
 */
package com.zalvilor.ownadsdk.devices;

public class DeviceConstants {
    public static String androidId;
    public static String brand;
    public static String gaid;
    public static String imei;
    public static String imsi;
    public static String language;
    public static int network;
    public static String osVer;
    public static String phoneBrand;
    public static String phoneModel;
    public static String timezone;
    public static int appkey = 1;
    public static String lv;
    public static String country;
    public static DeviceInfos deviceInfos;
    public static String fuseAppVer;

    /**
     * v and sdkType are compile-time constants of 1, the same as the defaults DeviceInfos reports.
     */
    public static final int v = 1;

    public static final int sdkType = 1;
}
