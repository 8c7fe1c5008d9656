/*
 * Singleton that reads the app's manifest meta-data once, on first use, and keeps the identifiers
 * the server needs: app ID, channel ID, version code and a package-name hash. It also builds a
 * device ID from a package-based hash, the device tag and the channel ID. The Context passed to
 * later getInstance calls is not used for loading.
 */
package com.zalvilor.vpnengine.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.valdetor.lib.utils.Device;

/**
 * 服务器端的客户唯一的识别信息，服务器ID号，客户渠道号，App包名哈希
 *
 * @see Device
 */
public class AppInfo {

    private static AppInfo instance = null;

    private String appId = null;
    private String cid = null;
    private String versionCode = null;
    private String packageHash = null;

    private AppInfo(Context context) {
        loadMetaData(context);
    }

    public static AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }

        return instance;
    }

    private void loadMetaData(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;

            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // AppID is read as an int, defaulting to 10000, and stored as a string; CID defaults
            // to "c01".
            setAppId(String.valueOf(ai.metaData.getInt("AppID", 10000)));
            setCid(ai.metaData.getString("CID", "c01"));
            versionCode = String.valueOf(NetUtils.getVersionCode(context));
            packageHash = NetUtils.hash(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup failure leaves all four fields null.
            e.printStackTrace();
        }
    }

    public String buildDeviceId(Context context) {
        String deviceId = "";
        String packageName = context.getPackageName();
        String uuid = Device.hash(context, packageName);
        // String.hashCode can be negative, so the ID may start with a minus sign.
        int uuidHash = uuid.hashCode();

        // For example, a uuid hash of -42, a tag of abc and the CID c01 give -42_abc_c01. A null
        // CID is concatenated as the text null.
        deviceId = String.valueOf(uuidHash) + "_" + NetUtils.getDeviceTag(context) + "_" + getCid();

        return deviceId;
    }

    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Public, so a caller can replace the manifest CID, which changes every device ID built
     * afterwards.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAppId() {
        return appId;
    }

    public String getCid() {
        return cid;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getPackageHash() {
        return packageHash;
    }
}
