/*
 * Gathers device and app details once, from Build values, the context's configuration and helper
 * utilities, and keeps them in instance fields. It also copies them into the static
 * DeviceConstants fields, which is how AdBaseData getters see them. getDevices builds a single
 * instance on first use and caches it in DeviceConstants.deviceInfos. Calling the constructor
 * directly also overwrites those static fields.
 */
package com.zalvilor.ownadsdk.devices;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.identifier.AdvertisingIdClient2;
import com.zalvilor.android.adsdk.ads.util.DeviceInfo;
import com.zalvilor.android.adsdk.ads.util.NetworkUtils;

public class DeviceInfos {

    private String androidId;
    private String brand;
    private String model;
    private String gaid;
    private String imei;
    private String imsi;
    private String language;
    private int network;
    private String osVer;
    private int sdkType = 1;
    private String timezone;
    private int v = 1;
    private String fuseAppVer;

    /**
     * Later calls return the cached object and ignore their context argument.
     */
    public static DeviceInfos getDevices(Context context) {
        if (DeviceConstants.deviceInfos == null) {
            DeviceConstants.deviceInfos = new DeviceInfos(context);
        }
        return DeviceConstants.deviceInfos;
    }

    public DeviceInfos(Context context) {
        androidId = DeviceInfo.getAndroidId(context);
        // A null or empty build brand is stored as "NIL", the same placeholder AdEvent writes for
        // empty strings.
        brand = TextUtils.isEmpty(Build.BRAND) ? "NIL" : Build.BRAND;
        model = Build.MODEL;
        // The advertising ID is read only here, at construction time, and is never refreshed
        // afterwards.
        gaid = AdvertisingIdClient2.getInstance(context).getAdvertisingId();
        // imei and imsi are always empty strings.
        imei = "";
        imsi = "";
        language = context.getResources().getConfiguration().locale.getLanguage();
        network = NetworkUtils.getNetworkType2(context);
        osVer = Build.VERSION.RELEASE;
        timezone = DeviceInfo.getTimezone();
        fuseAppVer = DeviceInfo.getAppVersion(context);

        // brand is copied into phoneBrand and model into phoneModel; the remaining fields keep
        // their names.
        DeviceConstants.androidId = androidId;
        DeviceConstants.phoneBrand = brand;
        DeviceConstants.phoneModel = model;
        DeviceConstants.gaid = gaid;
        DeviceConstants.imei = imei;
        DeviceConstants.imsi = imsi;
        DeviceConstants.language = language;
        DeviceConstants.network = network;
        DeviceConstants.osVer = osVer;
        DeviceConstants.timezone = timezone;
        DeviceConstants.fuseAppVer = fuseAppVer;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getGaid() {
        return gaid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public int getNetwork() {
        return network;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public int getSdkType() {
        return sdkType;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getV() {
        return v;
    }

    @Override
    public String toString() {
        // Lists the fields for logging; fuseAppVer is not included.
        final StringBuffer sb = new StringBuffer("DeviceInfos{");
        sb.append("androidId='").append(androidId).append('\'');
        sb.append(", brand='").append(brand).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", gaid='").append(gaid).append('\'');
        sb.append(", imei='").append(imei).append('\'');
        sb.append(", imsi='").append(imsi).append('\'');
        sb.append(", language='").append(language).append('\'');
        sb.append(", network=").append(network);
        sb.append(", osVer='").append(osVer).append('\'');
        sb.append(", sdkType=").append(sdkType);
        sb.append(", timezone='").append(timezone).append('\'');
        sb.append(", v=").append(v);
        sb.append('}');
        return sb.toString();
    }
}
