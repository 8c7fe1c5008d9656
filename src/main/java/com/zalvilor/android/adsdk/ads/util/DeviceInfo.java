/*
 * Collects device, app and locale attributes and turns them into ad request parameters, either as
 * a string map (getCommonParams) or as a JSON object (getParams), each built once into a static
 * field. The unique id joins a per-process random session UUID, the Android ID, the serial number
 * and the advertising id, and is kept in shared preferences. When none is stored, getUniqueId
 * builds one at once and starts a background advertising-id lookup, whose task then rebuilds and
 * stores the id again. Most getters return "NIL" for empty values and log failures instead of
 * throwing, and openStore and openBrowser launch ACTION_VIEW intents.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalvilor.android.adsdk.ads.identifier.AdvertisingIdClient2;

public class DeviceInfo {
    /**
     * Generated once per process when the class loads, so each process rebuilds a different unique
     * id even on the same device.
     */
    private static String sessionId = UUID.randomUUID().toString();
    /**
     * Empty until AdvertisingIdTask or the fallback in fetchAdvertisingId sets it. It is
     * package-private so the task can write it.
     */
    static String advertisingId = "";

    public static String getModel() {
        String model = Build.MODEL;
        // These build getters return "NIL" for a null or empty value.
        return TextUtils.isEmpty(model) ? "NIL" : model;
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "NIL" : brand;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "NIL" : manufacturer;
    }

    public static String getOsVersion() {
        String osVer = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(osVer) ? "NIL" : osVer;
    }

    public static String getUniqueId(Context context) {
        // The value written by buildUniqueId; a new id is built only when it is missing or empty.
        String uniqueId = SharedPrefsHelper.getString(context, "unique_id", "");
        if (uniqueId == null || "".equals(uniqueId)) {
            uniqueId = buildUniqueId(context);
            // The first id is built before the advertising id is known, so its last field is
            // empty, as in "session,androidId,serial,". The background task later overwrites the
            // stored value, but this call still returns the first one.
            fetchAdvertisingId(context);
        }
        return TextUtils.isEmpty(uniqueId) ? "NIL" : uniqueId;
    }

    static String buildUniqueId(Context context) {
        StringBuilder sb = new StringBuilder();
        // Comma-joined fields in a fixed order: session UUID, Android ID, serial number,
        // advertising id. Every call stores the result, replacing any earlier id.
        sb.append(sessionId);
        sb.append(",");
        sb.append(getAndroidId(context));
        sb.append(",");
        sb.append(getSerialNumber());
        sb.append(",");
        sb.append(advertisingId);
        SharedPrefsHelper.putString(context, "unique_id", sb.toString());
        return sb.toString();
    }


    // Resolves the advertising id on a background thread, which then rebuilds the stored unique id
    private static String fetchAdvertisingId(Context context) {
        try {
            // AdvertisingIdClient2 is consulted only when starting the thread throws. On the
            // normal path the returned value is whatever was set before, usually still empty
            // because the task has not finished.
            new Thread(new AdvertisingIdTask(context)).start();
        } catch (Exception e1) {
            AdvertisingIdClient2.getInstance(context).fetchInBackground();
            advertisingId = AdvertisingIdClient2.getInstance(context).getAdvertisingId();
            AdLogger.error(e1, "can not find ad advertisingId");
        }
        return advertisingId;
    }

    public static String getImei(Context context) {
        String imei = "NIL";
        // Always returns the constant "NIL"; no telephony lookup is made.
        return !TextUtils.isEmpty(imei) ? imei : "NIL";
    }

    public static String getImsi(Context context) {
        String imsi = "NIL";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException here, or a null id that fails on getBytes below, is caught and
            // logged, and the method then returns "NIL".
            imsi = telephonyManager.getSubscriberId();
            // The raw value is passed to RsaEncryptor.encrypt and the result is Base64-encoded
            // before being returned.
            imsi = Base64.encodeToString(RsaEncryptor.encrypt(imsi.getBytes()), 0);
        } catch (Exception e1) {
            AdLogger.error("get imsi error", e1);
        }
        return !TextUtils.isEmpty(imsi) ? imsi : "NIL";
    }

    public static String getAndroidId(Context context) {
        // Android ID from secure settings; a null or empty value becomes the empty string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if(TextUtils.isEmpty(androidId)) {
            androidId = "";
        }else if (TextUtils.isEmpty(androidId)) {
            androidId = "NIL";
        }
        return androidId;
    }


    public static String getSerialNumber() {
        String serialNumber = "";
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection.
            // "unknown" is the default when the property is unset, and a reflection failure leaves
            // the empty string, which becomes "NIL".
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno", "unknown");
        } catch (Exception e1) {
            AdLogger.error(e1, "get serialno error");
        }

        return !TextUtils.isEmpty(serialNumber) ? serialNumber : "NIL";
    }



    public static String getAppVersion(Context context) {
        String versionName = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Name and code are joined with a dot, for example versionName 1.4 with versionCode 12
            // gives "1.4.12". On failure the value stays "0".
            versionName = packageInfo.versionName + "." + packageInfo.versionCode;
        }catch (Exception e1) {
            AdLogger.error(e1, "get versionName error");
        }
        return !TextUtils.isEmpty(versionName) ? versionName : "NIL";
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            // Uses the application label loaded through the package manager.
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        }catch (Exception e1) {
            AdLogger.error(e1, "get appName error");
        }
        return !TextUtils.isEmpty(appName) ? appName : "NIL";
    }

    public static String getTimezone() {
        // Only the raw offset is used, so daylight saving time does not change the result.
        return formatGmtOffset(true, true, TimeZone.getDefault().getRawOffset());
    }

    private static String formatGmtOffset(boolean includeGmt, boolean includeMinutes, int offset) {
        // The offset arrives in milliseconds and becomes whole minutes. Example: -19800000 ms is
        // -330 minutes, so the sign is '-' and the value 330, and 330/60 and 330%60 format as
        // GMT-05:30.
        offset /= 60000;
        char sign = '+';
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }
        // Capacity 9 fits the longest form, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendPadded(builder, 2, offset / 60);
        if (includeMinutes) {
            builder.append(':');
        }
        appendPadded(builder, 2, offset % 60);
        return builder.toString();
    }

    /**
     * Left-pads din with zeros to at least value digits, for example value 2 and din 5 give "05".
     * Longer numbers are appended without padding.
     */
    private static void appendPadded(StringBuilder builder, int value, int din) {
        String string = Integer.toString(din);
        for (int i = 0; i < value - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }



    /**
     * Built once by getCommonParams and never cleared here, so network type and orientation keep
     * their first values.
     */
    private static Map<String, String> cachedParams = null;

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> commonParams;
        long start = System.currentTimeMillis();
        // A missing or empty cache triggers a full build. Otherwise the same map instance is
        // returned, so a caller that changes it changes what later callers get.
        if(cachedParams == null || cachedParams.size() <=0 ){
            commonParams = new HashMap<>();
            // On the first call getUniqueId may start the advertising-id thread.
            commonParams.put("uid", getUniqueId(context));
            commonParams.put("imei", getImei(context));
            commonParams.put("mac", "NIL");
            commonParams.put("imsi", getImsi(context));
            commonParams.put("brand", getBrand());
            commonParams.put("model", getManufacturer() + "_" + getModel());
            commonParams.put("osVer", getOsVersion());
            commonParams.put("dev", "0");
            commonParams.put("sdkType", "1");
            commonParams.put("sdkVer", "2.2.8");
            commonParams.put("netOper", NetworkUtils.getSimOperator(context));
            commonParams.put("accPoint", String.valueOf(NetworkUtils.getNetworkType2(context)));
            commonParams.put("scrnW", String.valueOf(ScreenUtils.getScreenWidthPx(context)));
            commonParams.put("scrnH", String.valueOf(ScreenUtils.getScreenHeightPx(context)));
            commonParams.put("density", String.valueOf(ScreenUtils.getDensity(context)));
            commonParams.put("landscape", String.valueOf(context.getResources().getConfiguration().orientation));
            commonParams.put("crack", "0");
            commonParams.put("bundleId", TextUtils.isEmpty(context.getPackageName()) ? "NIL" : context.getPackageName());
            commonParams.put("appName", getAppName(context));
            commonParams.put("timezone", getTimezone());
            commonParams.put("language", context.getResources().getConfiguration().locale.getLanguage());
            commonParams.put("fuseAppVer", getAppVersion(context));

            // The time taken by the full build is written to the debug log.
            AdLogger.debug("addDefaultParams spend time : " + (System.currentTimeMillis() - start));

            cachedParams = commonParams;
        }else {
            commonParams = cachedParams;
        }
        return commonParams;
    }

    /**
     * store url 跳转market
     */
    public static void openStore(Context context, String storeOpenUrl, String appPackage, String storePkg) {
        try {
            // Nothing happens when appPackage is empty, even if storeOpenUrl is set.
            if (!TextUtils.isEmpty(appPackage)) {
                Uri uri = Uri.parse("market://details?id=" + appPackage);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(storePkg)) {
                    // Limits the intent to the given store app. If that app cannot handle it, the
                    // query below finds nothing and the browser fallback runs.
                    intent.setPackage(storePkg);
                }

                // NEW_TASK is needed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> list;
                // Checks that some activity can handle the market URI before starting it, since
                // startActivity would otherwise throw ActivityNotFoundException.
                if ((list = context.getPackageManager().
                        queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) !=
                        null && list.size() > 0) {
                    context.startActivity(intent);
                    AdLogger.debug("ResolveInfo list size is %1$d", list.size());
                } else {
                    // Falls back to storeOpenUrl; openBrowser does nothing for a null url.
                    openBrowser(context, storeOpenUrl);
                    AdLogger.debug("storeOpenUrl  list size is null");
                }
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }

    }

    public static void openBrowser(Context context, String url) {
        if (url != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Lets the intent start from a non-Activity context, as in openStore.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            } catch (Exception e1) {
                // Failures such as having no app to open the url are logged with the url, not
                // thrown.
                AdLogger.forceError(e1, "open broswer error: %1$s", url);
            }
        }

    }


    /**
     * The fixed part is built once by initParams, and getParams overwrites its device-state fields
     * on every call.
     */
    private static JSONObject paramsJson;
    public static JSONObject getParams(Context context) {
        if (paramsJson == null || paramsJson.length() <= 0) {
            // The second check inside the lock stops a thread that was waiting from rebuilding
            // params another thread has just built.
            synchronized ("lock") {
                if (paramsJson == null || paramsJson.length() <= 0) {
                    initParams(context);
                }
            }
        }
        try {
            // Read on every call so an app id stored later is picked up; the default is "NIL".
            String appId = SharedPrefsHelper.getString(context, "app_id", "NIL");
            if(appId == null){
                appId = "NIL";
            }
            // These fields follow current settings and network state and are written into the
            // shared object, so every caller receives the same updated instance.
            paramsJson.put("appId", appId);
            paramsJson.put("dev", "0");
            paramsJson.put("netOper", NetworkUtils.getSimOperator(context));
            paramsJson.put("accPoint", String.valueOf(NetworkUtils.getNetworkType2(context)));
            // Unlike getCommonParams, landscape here is 1 for portrait and 0 otherwise, not the
            // raw orientation constant.
            paramsJson.put("landscape", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0);
            paramsJson.put("language", context.getResources().getConfiguration().locale.getLanguage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return paramsJson;
    }

    private static void initParams(Context context) {
        // Built in a local object and assigned only after every put succeeds, so a JSONException
        // leaves paramsJson unchanged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", DeviceInfo.getUniqueId(context));
            String androidId = DeviceInfo.getAndroidId(context);
            // Empty values are sent as "0" here rather than "NIL".
            jsonObject.put("androidid", TextUtils.isEmpty(androidId) ? "0" : androidId);
            jsonObject.put("appkey", "YOUR_APP_KEY");
            // imei always resolves to "0" because the local value is empty, and mac is fixed at
            // "0".
            String imei = "";
            jsonObject.put("imei", TextUtils.isEmpty(imei) ? "0" : "");
            jsonObject.put("mac", "0");
            String imsi = DeviceInfo.getImsi(context);
            jsonObject.put("imsi", TextUtils.isEmpty(imsi) ? "0" : imsi);
            jsonObject.put("brand", DeviceInfo.getBrand());
            jsonObject.put("model", DeviceInfo.getManufacturer() + "_" + DeviceInfo.getModel());
            jsonObject.put("osVer", DeviceInfo.getOsVersion());
            jsonObject.put("sdkType", "1");
            jsonObject.put("sdkVer", "2.2.8");
            // The ad size fields start at zero; no width or height is set here.
            jsonObject.put("adW", String.valueOf(0));
            jsonObject.put("adH", String.valueOf(0));
            jsonObject.put("scrnW", String.valueOf(ScreenUtils.getScreenWidthPx(context)));
            jsonObject.put("scrnH", String.valueOf(ScreenUtils.getScreenHeightPx(context)));
            jsonObject.put("density", String.valueOf(ScreenUtils.getDensity(context)));
            jsonObject.put("crack", 0);
            jsonObject.put("bundleId", context.getPackageName());
            jsonObject.put("appName", DeviceInfo.getAppName(context));
            jsonObject.put("timezone", DeviceInfo.getTimezone());
            jsonObject.put("fuseAppVer", DeviceInfo.getAppVersion(context));
            paramsJson = jsonObject;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
