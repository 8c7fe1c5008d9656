/*
 * Reads and writes a private preferences file named connection_helper. Each getInstance returns a
 * new wrapper, but every wrapper uses that same file, so a value written through one is seen by
 * all. Ad switches combine a global flag with per-placement flags. The rate prompt depends on two
 * stored connect durations, which recording a showing resets. Several getters and setters are
 * second names for the same key.
 */
package com.zalvilor.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's switches and counters, kept in preferences: the ad switches (all on until a stored
 * switch turns one off; "ad_enabled" turns off all of them), the rate prompt, the open count,
 * the connect durations and totals, and the last network seen.
 */
public class ConnectionHelper {

    private static final String AD_ENABLED = "ad_enabled";
    private static final String CONNECT_RATED = "connect_rated";
    private static final String FIRST_CONNECT_DURATION = "first_connect_duration";
    private static final String SECOND_CONNECT_DURATION = "second_connect_duration";
    private static final String NET_TYPE = "last_net_type";
    private static final String WIFI_SSID = "last_wifi_ssid";
    private static final String TOTAL_BYTES = "total_bytes";
    private static final String TOTAL_TIME = "total_time";

    private final SharedPreferences prefs;

    private ConnectionHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("connection_helper", Context.MODE_PRIVATE);
    }

    public static ConnectionHelper getInstance(Context context) {
        return new ConnectionHelper(context);
    }

    // ---- ad switches ----

    public boolean isAdEnabled() {
        return prefs.getBoolean(AD_ENABLED, true);
    }

    public boolean isAdAllowed() {
        // Gives the same result as isAdEnabled.
        return isAdEnabled();
    }

    private boolean isAdEnabled(String placement) {
        // The key is "ad_" plus the placement; for example, "open_screen" reads "ad_open_screen".
        // With ad_enabled false the result is false, whatever that key holds.
        return isAdEnabled() && prefs.getBoolean("ad_" + placement, true);
    }

    public boolean isOpenScreenAdEnabled() {
        return isAdEnabled("open_screen");
    }

    public boolean isDisconnectAdEnabled() {
        return isAdEnabled("disconnect");
    }

    public boolean isExitAdEnabled() {
        return isAdEnabled("exit");
    }

    public boolean isInterstitialAdEnabled() {
        return isAdEnabled("interstitial");
    }

    public boolean isAdShopEnabled() {
        return isAdEnabled("shop");
    }

    public boolean isHomePageAdEnabled() {
        return isAdEnabled("home_page");
    }

    public boolean isConnectAdEnabled() {
        return isAdEnabled("connect");
    }

    public boolean isResultAdEnabled() {
        return isAdEnabled("result");
    }

    // ---- rate prompt ----

    /**
     * The connect rate prompt shows once two sessions longer than the rate interval have been
     * counted, until the user rates; each showing starts the count again.
     */
    public boolean isRateEnabled() {
        // Returns true only when connect_rated was never stored as true and both stored durations
        // are above zero; a duration of 0, the default, blocks the prompt.
        return !prefs.getBoolean(CONNECT_RATED, false)
                && getFirstConnectDuration() > 0 && getSecondConnectDuration() > 0;
    }

    public void recordRateShown() {
        // Zeroing both durations keeps isRateEnabled false until both are set above zero again;
        // the time of the showing is stored alongside.
        prefs.edit().putLong("rate_shown_time", System.currentTimeMillis())
                .putLong(FIRST_CONNECT_DURATION, 0L)
                .putLong(SECOND_CONNECT_DURATION, 0L)
                .apply();
    }

    public void setConnectRated(boolean rated) {
        // Storing true stops isRateEnabled from returning true unless false is stored again.
        prefs.edit().putBoolean(CONNECT_RATED, rated).apply();
    }

    public void setSpeedUpRated(boolean rated) {
        prefs.edit().putBoolean("speed_up_rated", rated).apply();
    }

    public void setSpeedUpRateCanceled(boolean canceled) {
        prefs.edit().putBoolean("speed_up_rate_canceled", canceled).apply();
    }

    public long getFirstConnectDuration() {
        return prefs.getLong(FIRST_CONNECT_DURATION, 0L);
    }

    public void setFirstConnectDuration(long duration) {
        // apply writes to disk later, but a getter called right after already sees the new value.
        prefs.edit().putLong(FIRST_CONNECT_DURATION, duration).apply();
    }

    public long getSecondConnectDuration() {
        return prefs.getLong(SECOND_CONNECT_DURATION, 0L);
    }

    public void setSecondConnectDuration(long duration) {
        prefs.edit().putLong(SECOND_CONNECT_DURATION, duration).apply();
    }

    // ---- counters ----

    public int getOpenCount() {
        return prefs.getInt("open_count", 0);
    }

    public void setOpenCount(int count) {
        prefs.edit().putInt("open_count", count).apply();
    }

    /**
     * Totals start at 0, and the setters replace them rather than add to them.
     */
    public long getTotalBytes() {
        return prefs.getLong(TOTAL_BYTES, 0L);
    }

    public void setTotalBytes(long bytes) {
        prefs.edit().putLong(TOTAL_BYTES, bytes).apply();
    }

    public long getUsedBytes() {
        // Reads the same total_bytes key as getTotalBytes.
        return getTotalBytes();
    }

    public long getTotalTime() {
        return prefs.getLong(TOTAL_TIME, 0L);
    }

    public void setTotalTime(long time) {
        prefs.edit().putLong(TOTAL_TIME, time).apply();
    }

    public long getConnectedTime() {
        // Reads the same total_time key as getTotalTime.
        return getTotalTime();
    }

    // ---- last network ----

    public String getLastNetType() {
        // Returns an empty string when no network type was ever stored.
        return prefs.getString(NET_TYPE, "");
    }

    public void setLastNetType(String type) {
        prefs.edit().putString(NET_TYPE, type).apply();
    }

    public void setNetworkType(String type) {
        // Writes the same last_net_type key as setLastNetType.
        setLastNetType(type);
    }

    public String getLastWifiName() {
        return prefs.getString(WIFI_SSID, "");
    }

    public void setLastWifiName(String name) {
        prefs.edit().putString(WIFI_SSID, name).apply();
    }

    public void setWifiSsid(String ssid) {
        // Writes the same last_wifi_ssid key as setLastWifiName.
        setLastWifiName(ssid);
    }
}
