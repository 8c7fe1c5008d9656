/*
 * Reads and writes single values in the preferences file named adSdk, committing each write
 * synchronously. Every method checks the context first. With no context, writes do nothing and
 * reads return a fixed fallback rather than the caller's default.
 */
package com.zalvilor.android.adsdk.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    /**
     * Opens the file with MODE_MULTI_PROCESS, while the other methods use MODE_PRIVATE.
     */
    public static void putString(Context context,String key,String value) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // commit blocks until the write reaches disk, and its boolean result is ignored.
            editor.commit();
        }
    }

    public static void putInt(Context context,String key,int value) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putBoolean(Context context,String key,boolean value) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public static void putLong(Context context,String key,long value) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    public static void remove(Context context,String key) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    public static String getString(Context context,String key,String defaultValue) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            return sp.getString(key, defaultValue);
        }
        // A null context gives the empty string, not defaultValue.
        return "";

    }

    /**
     * The only synchronized accessor; it locks on the class.
     */
    public static synchronized boolean getBoolean(Context context,String key,boolean defaultValue) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            return sp.getBoolean(key, defaultValue);
        }
        // A null context gives false, whatever defaultValue was.
        return false;

    }

    /**
     * Keys share one namespace across all value types, so reading a key with the wrong getter
     * throws ClassCastException.
     */
    public static int getInt(Context context,String key,int defaultValue) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            return sp.getInt(key, defaultValue);
        }
        // A null context gives -1, not defaultValue.
        return -1;

    }

    public static long getLong(Context context,String key,long defaultValue) {
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences("adSdk",Context.MODE_PRIVATE);
            return sp.getLong(key, defaultValue);
        }
        // Same -1 fallback as getInt.
        return -1;
    }

    /**
     * True only when a context is given and the is_init_config flag has been stored as true; a
     * missing flag reads as false.
     */
    public static boolean isInitConfigured(Context context){
        return context != null ? getBoolean(context, "is_init_config", false) : false;
    }


}
