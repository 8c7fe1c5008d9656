/*
 * Application entry point that keeps a static reference to itself and, in onCreate, starts in
 * order: analytics, config, crash reporting, the two ad SDKs, the update check, activity tracking,
 * a network-change receiver, and the VPN manager connection. Presenters and other classes reach
 * the process-wide context through getInstance. The ready flag and the resolveInfos list are plain
 * holders that other classes set and read.
 */
package com.free.vpn.proxy.shortcut.base;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.free.vpn.proxy.shortcut.intent.ActivityHelper;
import com.free.vpn.proxy.shortcut.intent.ActivityLifecycleTracker;
import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.free.vpn.proxy.shortcut.intent.UpdateManager;
import com.free.vpn.proxy.shortcut.receiver.NetworkStateChangedReceiver;
import com.free.vpn.proxy.shortcut.service.VpnService;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.commonlibrary.utils.CommonConfig;
import com.zalvilor.commonlibrary.utils.CommonConfigLoader;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdListenerFactory;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.zalvilor.vpnengine.VpnManager;
import com.zalvilor.vpnengine.info.AppInfo;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application implements HkMobileAds.InitListener {
    public static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Assigned at the start of onCreate and never cleared; null before onCreate runs.
     */
    private static BaseApplication instance;

    /**
     * Starts false and changes only through setReady.
     */
    private boolean ready = false;

    private AdListenerFactory adListener;

    /**
     * Stays null until setResolveInfos is called.
     */
    private List<ResolveInfo> resolveInfos;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code run during the steps below can already call getInstance.
        instance = this;

        initFirebase();
        // Config is loaded into the shared CommonConfig.config before the ad and VPN set-up that
        // follows.
        CommonConfig.config = CommonConfigLoader.load(this);

        Fabric.with(this, new Crashlytics());

        initAds();

        initMobVista();

        UpdateManager.getInstance().checkUpdate();
        IntentHelper.scanTorrentApps(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // Since API 24 the connectivity broadcast reaches only receivers registered at run time.
        IntentFilter netFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered for both Wi-Fi state changes and connectivity changes, and is
        // never unregistered, so it lives as long as the process.
        registerReceiver(new NetworkStateChangedReceiver(), netFilter);

        // The VPN manager's connect is called on every process start, after the receiver is
        // registered.
        VpnManager.getInstance(this).connect();

        // Records the start-up time under a key built from TAG.
        EventLogger.put(TAG + "duration", System.currentTimeMillis());

        // Passes an intent aimed at VpnService to ActivityHelper.ignoreIntent.
        ActivityHelper.ignoreIntent(this, new Intent(this, VpnService.class));

    }

    private void initMobVista() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap("YOUR_MOBVISTA_APP_ID", "YOUR_MOBVISTA_APP_KEY"); //AppID和APPkey
        // Adds the package name as applicationID to the SDK's config map before init.
        map.put("applicationID", "com.free.vpn.proxy.shortcut");
        sdk.init(map, this);
    }

    /**
     * 初始化AD库
     */
    private void initAds() {
        // Registers this application as the init listener; both of its callbacks are empty, so
        // success or failure has no effect here.
        HkMobileAds.initialize(this, this, "YOUR_HAWK_APP_ID",
                new String[]{"YOUR_AD_UNIT_ID_1", "YOUR_AD_UNIT_ID_2", "YOUR_AD_UNIT_ID_3",
                        "YOUR_AD_UNIT_ID_4", "", "", "YOUR_AD_UNIT_ID_5", "", "", "", ""});
        adListener = new AdLoadListener(this);

        // NativeAdManager gets a six-entry placement list whose order differs from the
        // eleven-entry array given to HkMobileAds above.
        List<String> placementList = new ArrayList<String>();
        placementList.add("YOUR_AD_UNIT_ID_1");
        placementList.add("YOUR_AD_UNIT_ID_4");
        placementList.add("YOUR_AD_UNIT_ID_2");
        placementList.add("YOUR_AD_UNIT_ID_3");
        placementList.add("");
        placementList.add("");
        NativeAdManager.getInstance().init(this, adListener, placementList);

    }

    /**
     * 初始化Firebase
     */
    private void initFirebase() {
        // The Firebase user id is the device id built by AppInfo, so analytics events are grouped
        // per device.
        FirebaseAnalytics.getInstance(this).setUserId(AppInfo.getInstance(this).buildDeviceId(this));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onInitSuccess() {
    }

    @Override
    public void onInitFail(int code) {
    }

    public List<ResolveInfo> getResolveInfos() {
        return resolveInfos;
    }

    public void setResolveInfos(List<ResolveInfo> resolveInfos) {
        this.resolveInfos = resolveInfos;
    }
}
