/*
 * Initializes the SDK. Each initialize overload checks the context and appKey, passes the keys to
 * ConfigManager, then starts the Google Mobile Ads SDK by reflection, so this class needs no
 * compile-time dependency on that library. A missing class or method is only logged. The class
 * also holds a process-wide log switch: openLog sets it and forwards the request to a separate
 * logging class by reflection. Configuration state is reported through SharedPrefsHelper.
 */
package com.zalvilor.android.adsdk.ads;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.config.ConfigManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HkMobileAds {
    /**
     * Static, so it applies to the whole process; only openLog sets it, and nothing here sets it
     * back to false.
     */
    private static boolean isOpenLog = false;

    public static void initialize(Context context, String appKey, String... spaceKeys) {
        try {
            // The IllegalArgumentException thrown by these checks is not among the caught types,
            // so it reaches the caller.
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            if (TextUtils.isEmpty(appKey)){
                throw new IllegalArgumentException("appkey can not be null");
            }
            // When no spaceKeys are passed, the varargs array is empty and initConfig only logs
            // and returns, yet the reflective MobileAds.initialize call below still runs.
            initConfig(context, null, appKey, spaceKeys);
            // The class is looked up by name; when the library is absent, ClassNotFoundException
            // is only logged, and any ConfigManager setup done on the line above stays in place.
            Class clazz = Class.forName("com.google.android.gms.ads.MobileAds");
            Method initialize = clazz.getDeclaredMethod("initialize", Context.class);
            initialize.invoke(null, context);
        } catch (ClassNotFoundException e) {
            AdLogger.error(e);
        } catch (NoSuchMethodException e) {
            AdLogger.error(e);
        } catch (InvocationTargetException e) {
            AdLogger.error(e);
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
        }
    }

    /**
     * Same steps as the first overload, but the listener is handed to ConfigManager so it can
     * receive the InitListener callbacks.
     */
    public static void initialize(Context context, InitListener listener, String appKey, String... spaceKeys) {
        try {
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            if (TextUtils.isEmpty(appKey)){
                throw new IllegalArgumentException("appkey can not be null");
            }
            initConfig(context, listener, appKey, spaceKeys);
            Class clazz = Class.forName("com.google.android.gms.ads.MobileAds");
            Method initialize = clazz.getDeclaredMethod("initialize", Context.class);
            initialize.invoke(null, context);
        } catch (ClassNotFoundException e) {
            AdLogger.error(e);
        } catch (NoSuchMethodException e) {
            AdLogger.error(e);
        } catch (InvocationTargetException e) {
            AdLogger.error(e);
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
        }
    }

    /**
     * Goes through ConfigManager.initWithDefault instead of init, also passing categoryId and
     * version.
     */
    public static void initialize(Context context, InitListener listener, String version, int categoryId, String appKey, String... spaceKeys) {
        try {
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            if (TextUtils.isEmpty(appKey)){
                throw new IllegalArgumentException("appkey can not be null");
            }
            initConfig(context, listener, version, categoryId, appKey, spaceKeys);
            Class clazz = Class.forName("com.google.android.gms.ads.MobileAds");
            Method initialize = clazz.getDeclaredMethod("initialize", Context.class);
            initialize.invoke(null, context);
        } catch (ClassNotFoundException e) {
            AdLogger.error(e);
        } catch (NoSuchMethodException e) {
            AdLogger.error(e);
        } catch (InvocationTargetException e) {
            AdLogger.error(e);
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
        }
    }

    private static void initConfig(Context context, InitListener listener, String appKey, String... spaceKeys) {
        // Rejects an empty spaceKeys array as well as a null one; it logs once and leaves
        // ConfigManager untouched.
        if (context == null || TextUtils.isEmpty(appKey) || spaceKeys == null || spaceKeys.length <= 0){
            AdLogger.forceInfo("param error ：params can not be null");
            return;
        }
        ConfigManager cm = ConfigManager.getInstance(context);
        cm.init(appKey, spaceKeys, listener);
    }

    private static void initConfig(Context context, InitListener listener, String version, int categoryId, String appKey, String... spaceKeys) {
        if (context == null || TextUtils.isEmpty(appKey) || spaceKeys == null || spaceKeys.length <= 0){
            AdLogger.forceInfo("param error ：params can not be null");
            return;
        }
        ConfigManager cm = ConfigManager.getInstance(context);
        cm.initWithDefault(appKey, spaceKeys, listener, categoryId, version);
    }

    public static boolean isOpenLog(){
        return isOpenLog;
    }

    /**
     * 打开sdk的日志输出
     */
    public static void openLog(){
        isOpenLog = true;
        openHKAdLog();
    }

    private static void openHKAdLog() {
        try{
            // A missing class only logs its message, while any other Throwable, including one
            // thrown by OpenAdLog itself, is logged in full. The flag is set before this call, so
            // it stays true even when this call fails.
            Class clazz = Class.forName("com.zalvilor.ownadsdk.HKAdLogControl");
            Method m = clazz.getDeclaredMethod("OpenAdLog");
            m.invoke(null);
        }catch (ClassNotFoundException e1){
            AdLogger.errorMessage(e1.getMessage());
        }catch (Throwable e){
            AdLogger.error(e);
        }
    }

    /**
     * Answers from SharedPrefsHelper, not from ConfigManager or from any state held in this class.
     */
    public static boolean isInitConfigSuccess(Context context){
        return SharedPrefsHelper.isInitConfigured(context);
    }

    /**
     * Passed through initialize to ConfigManager; onInitFail carries an int code.
     */
    public interface InitListener {
        void onInitSuccess();
        void onInitFail(int code);
    }
}
