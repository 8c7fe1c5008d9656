/*
 * Keeps two on/off flags in a private SharedPreferences file, each reading as false until it has
 * been set. The setters use commit(), which writes synchronously, so a read straight after a set
 * sees the new value. The charge-protect getter and setter only forward to the smart-charge pair,
 * so both names share one key.
 */
package com.zalvilor.charge_protect.prefs;

import android.content.Context;

public class ChargePrefs {

    private static final String SETTINGS_SMART_CHARGE_ENABLED = "setting_smart_charge_enabled";
    /**
     * The ad-charge flag has its own key and is read and written only through its own getter and
     * setter.
     */
    private static final String SETTINGS_AD_CHARGE_ENABLED = "ad_charge_enabled";

    private static final String PREF_NAME = "charge_protect";

    public static boolean isSmartChargeEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(SETTINGS_SMART_CHARGE_ENABLED, false);
    }

    public static void setSmartChargeEnabled(Context context, boolean enable) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SETTINGS_SMART_CHARGE_ENABLED, enable).commit();
    }

    public static boolean isAdChargeEnabled(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(SETTINGS_AD_CHARGE_ENABLED, false);
    }

    public static void setAdChargeEnabled(Context context, boolean enable) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SETTINGS_AD_CHARGE_ENABLED, enable).commit();
    }

    /**
     * Charge protect has no key of its own: enabling it is the same as enabling smart charge.
     */
    public static boolean isChargeProtectEnabled(Context context) {
        return ChargePrefs.isSmartChargeEnabled(context);
    }

    public static void setChargeProtectEnabled(Context context, boolean enable) {
        ChargePrefs.setSmartChargeEnabled(context, enable);
    }

}
