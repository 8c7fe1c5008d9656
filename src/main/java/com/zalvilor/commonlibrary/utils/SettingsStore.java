/*
 * Wraps a private preferences file named vpn_settings. Each getInstance returns a new wrapper over
 * that same file, so all wrappers see the same values. Values are read and written by key through
 * generic getters and setters, and the last update time has its own.
 */
package com.zalvilor.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VPN engine's settings, kept in the app's preferences so that they outlive a restart.
 * The region, recommended region and connect info are each read under several key names; each
 * group shares one key.
 */
public class SettingsStore {

    public static final String KEY_REGION = "region";
    /**
     * putString(KEY_CURRENT_REGION, "x") followed by getString(KEY_REGION, null) gives "x".
     */
    public static final String KEY_SELECTED_REGION = KEY_REGION;
    public static final String KEY_CURRENT_REGION = KEY_REGION;
    public static final String KEY_ADVICE_REGION = "advice_region";
    public static final String KEY_RECOMMENDED_REGION = KEY_ADVICE_REGION;
    public static final String KEY_CONNECT_INFO = "connect_info";
    /**
     * KEY_CONFIG and KEY_SERVER_ADDRESS both name "connect_info", so storing a server address
     * replaces any stored config.
     */
    public static final String KEY_CONFIG = KEY_CONNECT_INFO;
    public static final String KEY_SERVER_ADDRESS = KEY_CONNECT_INFO;
    public static final String KEY_RECONNECT = "reconnect";

    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vpn_settings", Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    /**
     * Returns defValue when the key is absent; a key that holds another type throws
     * ClassCastException.
     */
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a boolean only, the same as putBoolean.
     */
    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public long getLastUpdateTime() {
        // Returns 0 when no update time was ever stored.
        return prefs.getLong(KEY_LAST_UPDATE_TIME, 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATE_TIME, time).apply();
    }
}
