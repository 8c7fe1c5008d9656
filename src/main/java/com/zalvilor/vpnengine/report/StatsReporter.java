/*
 * Builds analytics bundles for connect attempts, successes, disconnects, request results, network,
 * region and config, and passes them to the AnalyticsTracker log methods it inherits. One lazily
 * created instance is kept, holding the application context, SettingsStore and VpnManager. Region
 * fields are derived the same way throughout: the recommended region falls back to "default", and
 * the selected region falls back to the recommended one. Disconnect reporting also adds the
 * session's received bytes and time to the running totals in ConnectionHelper.
 */
package com.zalvilor.vpnengine.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.VpnType;
import com.zalvilor.vpnengine.event.ConnectResult;
import com.zalvilor.vpnengine.tracking.EventTracker;
import com.zalvilor.vpnengine.net.ApiClient;
import com.zalvilor.vpnengine.presenter.ConnectionInfo;
import com.valdetor.lib.openvpn.OpenVpnState;

import java.util.Locale;

public class StatsReporter extends AnalyticsTracker {

    private static final String TAG = StatsReporter.class.getSimpleName();

    private static StatsReporter instance = null;

    private Context context = null;

    private SettingsStore settings = null;

    private VpnManager engine = null;

    private StatsReporter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
        settings = SettingsStore.getInstance(this.context);
        engine = VpnManager.getInstance(this.context);
    }

    /**
     * The first call creates the instance from its context; later calls return that instance and
     * ignore their argument.
     */
    public static StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context);
        }
        return instance;
    }

    public void reportConnect(boolean connected) {
        String engineStr = VpnManager.getInstance(context).getVpnType().toString();

        // The value is 0 only when the type string equals TYPE_SS ignoring case; an empty string
        // or any other type gives 1.
        int engineType = TextUtils.isEmpty(engineStr) ? 1 : VpnType.TYPE_SS.toString().equalsIgnoreCase(engineStr) ? 0 : 1;

        String region;
        String collect = SettingsStore.KEY_RECOMMENDED_REGION;
        String defaults = "default";
        // With nothing stored, region and selected are both "default"; with only a recommended
        // value "X" stored, both are "X".
        region = settings.getString(collect, defaults);
        String selected = settings.getString(SettingsStore.KEY_SELECTED_REGION, region);
        String network = NetUtils.getNetworkType(context);
        String config = settings.getString(SettingsStore.KEY_CONFIG, "-");

        Bundle bundle = new Bundle();
        bundle.putString("curSer", selected);
        bundle.putString("rcmdSer", region);
        // Only non-SS engines get a reason field, built from OpenVpnState's last state as
        // "State[...]".
        if (engineType != 0) {
            bundle.putString("reason", String.format("State[%s]", OpenVpnState.getLastState()));
        }
        bundle.putString("net", network);
        bundle.putString("conf", config);
        bundle.putString("engine", engineStr);

        logConnect(bundle);

        ConnectionInfo info = engine.getConnectionInfo();
        // Details go to EventTracker, with the connected flag, only when VpnManager returns
        // connection info that carries details.
        if (info != null && info.getDetails() != null) {
            EventTracker scope = EventTracker.getInstance(context);
            scope.putParam("connect", info.getDetails().toString());
            scope.report(connected);
        }
    }

    public void reportConnectFailed() {
        String dev = SettingsStore.KEY_RECOMMENDED_REGION;
        String id = SettingsStore.KEY_SELECTED_REGION;
        String defaults = "default";

        String region = SettingsStore.getInstance(context).getString(dev, defaults);
        String selected = SettingsStore.getInstance(context).getString(id, region);

        Bundle bundle = new Bundle();
        Locale locale = context.getResources().getConfiguration().locale;
        // The "user_country" field carries the locale's language code, such as "en", not a
        // country.
        String lang = locale.getLanguage();

        bundle.putString("selected_country", selected);
        bundle.putString("user_country", lang);
        bundle.putInt("version", NetUtils.getVersionCode(context));
        logEvent("connect_failed", bundle);
    }

    private void reportConnectFinish(Bundle data) {
        Bundle bundle = new Bundle();

        String defaults = "other disconnect";
        // getString with a default also covers an explicit null, so reportDisconnect(null, t) logs
        // type "other disconnect".
        String type = data.getString("type", defaults);
        bundle.putString("type", type);

        long connectTime = data.getLong("time", 0);
        bundle.putLong("time", connectTime);

        // When the engine returns no connection info, the byte counts are reported as 0.
        ConnectionInfo stats = engine.getConnectionInfo();

        long outByte = stats != null ? stats.getOutBytes() : 0;
        long inByte  = stats != null ? stats.getInBytes() : 0;

        bundle.putLong("inByte", inByte);
        bundle.putLong("outByte", outByte);

        bundle.putString("engine", VpnManager.getInstance(context).getVpnType().toString());

        // The same bundle is then given a country field and logged again as "connect_data", so
        // that event carries type, time, byte counts, engine and country.
        super.logDisconnect(bundle);

        String key  = SettingsStore.KEY_RECOMMENDED_REGION;
        String user = SettingsStore.KEY_SELECTED_REGION;
        String preset = "default";

        // 推荐服务器区域
        String region = SettingsStore.getInstance(context).getString(key, preset);
        // 用户实际选择的区域
        String selected = SettingsStore.getInstance(context).getString(user, region);

        Bundle connect = new Bundle();
        connect.putString("selected_country", selected);
        connect.putInt("version", NetUtils.getVersionCode(context));
        connect.putLong("connect_cost", connectTime);
        // Here connect_data holds received bytes only; sent bytes are left out.
        connect.putLong("connect_data", inByte);

        ConnectionHelper helper = ConnectionHelper.getInstance(context);
        // Adds received bytes and time to the running totals in ConnectionHelper. For example,
        // 5000 stored plus 2000 from this session gives 7000.
        helper.setTotalBytes(inByte + helper.getTotalBytes());
        helper.setTotalTime(helper.getTotalTime() + connectTime);

        bundle.putLong("time", connectTime);
        bundle.putString("country", selected);
        EventLogger.log("connect_data", bundle);
        logEvent("connect_finish", connect);
    }

    /**
     * Disconnect entry point used by ConnectPresenter: mode becomes the "type" field and
     * connectTime the session length in milliseconds.
     */
    public void reportDisconnect(String mode, long connectTime) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mode);
        bundle.putLong("time", connectTime);
        reportConnectFinish(bundle);
    }

    public void reportResult(boolean isSuccess) {
        String result = isSuccess ? "success" : "failed";
        Bundle bundle = new Bundle();
        bundle.putString("result", result);

        String network = NetUtils.getNetworkType(context);
        bundle.putString("net", network);

        if (!isSuccess) {
            String empty = "";
            String value = "Unknown";
            // A null or empty ApiClient.lastError is reported as "Unknown".
            String reason = TextUtils.isEmpty(ApiClient.lastError) ? value : ApiClient.lastError;
            bundle.putString("reason", reason);

            // Cleared after use, so a later failure does not report the same error again.
            ApiClient.lastError = empty;
        }
        super.logRequestResult(bundle);
    }

    public void reportNetwork(Bundle bundle) {
        // A null bundle logs nothing; otherwise the caller's own bundle gets the "net" field
        // added.
        if (bundle != null) {
            String network = NetUtils.getNetworkType(context);
            bundle.putString("net", network);
            super.logNetwork(bundle);
        }
    }

    public void reportSuccess(Bundle data) {
        String key  = SettingsStore.KEY_RECOMMENDED_REGION;
        String user = SettingsStore.KEY_SELECTED_REGION;
        String defaults = "default";
        String region = SettingsStore.getInstance(context).getString(key, defaults);
        String selected = SettingsStore.getInstance(context).getString(user, region);
        String network = NetUtils.getNetworkType(context);
        String config = SettingsStore.getInstance(context).getString(SettingsStore.KEY_CONFIG, "-");

        long connectTime = 0;
        // Time comes from the caller, for example ConnectPresenter's elapsed milliseconds since
        // connect(); a null bundle or a missing key gives 0.
        if (data != null) connectTime = data.getLong("time", 0);

        Bundle bundle = new Bundle();
        bundle.putString("result", "success");
        bundle.putString("curRegion",  selected);
        bundle.putString("rcmdRegion", region);
        bundle.putString("net", network);
        bundle.putString("conf", config);
        bundle.putLong("time", connectTime);

        bundle.putString("engine", VpnManager.getInstance(context).getVpnType().toString());

        super.logConnectSuccess(bundle);
    }

    public void reportRegion() {
        String region = SettingsStore.getInstance(context).getString(SettingsStore.KEY_RECOMMENDED_REGION, "default");
        String selected = SettingsStore.getInstance(context).getString(SettingsStore.KEY_SELECTED_REGION, region);

        Bundle bundle = new Bundle();
        bundle.putString("rcmdReg", region);
        bundle.putString("curReg", selected);
        super.logRegion(bundle);
    }

    public void reportConfig(ConnectResult ret) {
        Bundle bundle = new Bundle();
        // A null result still logs an event, with an empty bundle.
        if (ret != null) {
            bundle.putString("conf", ret.serverAddress);
            bundle.putString("result", ret.state);
            bundle.putString("engine", ret.vpnType);
            bundle.putLong("rtt", ret.cost);
        }
        super.logConfig(bundle);
    }
}
