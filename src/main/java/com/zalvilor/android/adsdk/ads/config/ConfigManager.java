/*
 * Fetches the ad SDK's remote configuration, caches the outcome and keeps it refreshed. init and
 * initWithDefault first decide whether a still-fresh copy stored through SharedPrefsHelper is
 * enough. Otherwise requestConfig sends one header-carrying request through NetworkRequester. Its
 * two callbacks either parse the new data with AdConfigParser or fall back to useCachedConfig, and
 * each outcome code is reported through RepoManager. A success starts scheduleRefresh, which
 * reruns requestConfig on a fixed delay read from "configFreqTime", while configJson, configReady,
 * customUrl and requesting are shared by all these paths.
 */
package com.zalvilor.android.adsdk.ads.config;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.android.adsdk.ads.report.ConfigEvent;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.loader2.JsonHelper;
import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.NoConnectionError;
import com.zalvilor.android.adsdk.ads.net.Response.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.Response.ResponseListener;
import com.zalvilor.android.adsdk.ads.net.ServerError;
import com.zalvilor.android.adsdk.ads.net.TimeoutError;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.DeviceInfo;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置参数管理器
 */
public class ConfigManager {

    /**
     * Single instance, created on the first getInstance(Context) call; the context of that first
     * call is the one kept.
     */
    private static ConfigManager instance;

    //全局传的appId
    static String appId;

    /**
     * Space ids from the latest init call, joined with commas into the "spaceId" request header.
     */
    private String[] spaceIds;

    /** --------初始化配置---------*/

    //定时刷新任务
    private TimerTask refreshTask;
    /**
     * Single-thread executor that runs refreshTask; scheduleRefresh replaces it when the refresh
     * interval changes.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Tag passed with every config request to NetworkRequester.
     */
    private String requestTag = "adSdk_request_tag";

    /**
     * No shown code assigns adWidth or adHeight, so the "adW" and "adH" headers carry "0".
     */
    private int adWidth = 0;

    private int adHeight = 0;

    /**
     * Interval currently scheduled, starting at 24 h (86,400,000 ms); scheduleRefresh compares the
     * stored "configFreqTime" against it to detect a change.
     */
    private long refreshIntervalMs = 24 * 3600 * 1000;

    Context context;

    /**
     * Builds the refresh task and executor but schedules nothing; the timer starts only through
     * scheduleRefresh.
     */
    private ConfigManager(final Context context) {
        this.context = context;
        initScheduler();
    }

    /**
     * 获取单例
     */
    public static ConfigManager getInstance(Context context) {
        // The class lock makes concurrent first calls create a single instance; context arguments
        // of later calls are ignored.
        synchronized (ConfigManager.class) {
            if (instance == null) {
                instance = new ConfigManager(context);
            }
        }
        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static ConfigManager getInstance() {
        return instance;
    }

    private void initScheduler() {
        if (refreshTask == null) {
            // The task reads customUrl each time it runs, so after a non-empty response it
            // refreshes from that URL and before one from the "adsdk.config" setting. It passes no
            // listener, so a refresh that meets an in-flight request is dropped silently.
            refreshTask = new TimerTask() {

                @Override
                public void run() {
                    requestConfig(context, customUrl == null ? ServerSettings.url("adsdk.config", "https://api.adserver.example/poly/config/levInit") : customUrl, null);
                }
            };
        }
        // A fresh executor is always created here, and nothing is scheduled on it yet.
        scheduler = Executors.newScheduledThreadPool(1);
    }

    /**
     * 定时刷新配置
     */
    final void scheduleRefresh() {

        // Acts only after a config has been stored (flag "is_init_config") and when the context,
        // executor and task all exist.
        if (context != null && scheduler != null && refreshTask != null) {
            if (SharedPrefsHelper.getBoolean(context, "is_init_config", false)) {

                long freqMillis = SharedPrefsHelper.getInt(context, "configFreqTime", 0);

                try {
                    // Example: with the default 86,400,000 and a stored 3,600,000, the old
                    // executor is shut down, which cancels its periodic task, and the started flag
                    // is cleared; the next branch then schedules the task every 3,600,000 ms after
                    // an initial 3,600,000 ms delay and records that value, so later calls with
                    // the same value do nothing. A stored 0 also replaces the executor but
                    // schedules nothing and leaves refreshIntervalMs unchanged.
                    if (refreshIntervalMs != freqMillis) {
                        //先关闭上次的任务，重新开一个任务
                        scheduler.shutdown();
                        scheduler = Executors.newScheduledThreadPool(1);
                        InitState.timerStarted = false;
                    }
                    if (freqMillis > 0 && !InitState.timerStarted) {
                        //开始定时任务
                        scheduler.scheduleWithFixedDelay(refreshTask, freqMillis, freqMillis, TimeUnit.MILLISECONDS);
                        InitState.timerStarted = true;

                        //记录当前的间隔时间
                        refreshIntervalMs = freqMillis;
                    }
                } catch (Exception ee) {
                    // A scheduling failure is only logged, and the started flag stays false.
                    AdLogger.logException(ee);
                }
            }
        }

    }

    /**
     * 请求配置，如果在配置周期内直接获取缓存，不为空则直接回调
     */
    public void init(String appId, String spaceIds[], HkMobileAds.InitListener initListener) {
        this.appId = appId;
        this.spaceIds = spaceIds;

        // The cache shortcut needs a stored config, configReady set earlier in this process, and a
        // last success younger than the stored interval.
        if (SharedPrefsHelper.getBoolean(context, "is_init_config", false)) {

            if (configReady) {
                long freqMills = SharedPrefsHelper.getInt(context, "configFreqTime", 0);
                long configSuccessTime = SharedPrefsHelper.getLong(context, "configSuccessTime", 0);

                long nowMillis = System.currentTimeMillis();
                // Example: an interval of 3,600,000 ms and a success 1,800,000 ms ago serve the
                // cache; at 3,600,000 ms or more, or with an interval of 0, the request is sent.
                if (nowMillis - configSuccessTime < freqMills) {
                    AdLogger.info("request has success ,return the config data");
                    // If the stored "space" string is empty here, the listener gets onInitFail(-1)
                    // and no request follows.
                    useCachedConfig(initListener, -1);
                    return;
                }
            }
        }

        requestConfig(context, ServerSettings.url("adsdk.config", "https://api.adserver.example/poly/config/levInit"), initListener);
    }

    public void initWithDefault(String appId, String spaceIds[], HkMobileAds.InitListener initListener,
                                int versionCode, String defaultData) {
        this.appId = appId;
        this.spaceIds = spaceIds;
        InitState.appVersion = versionCode;

        try {
            int currentVersionCode = SharedPrefsHelper.getInt(context, "appVersionCode", -1);

            // The stored "appVersionCode" defaults to -1, so a first run with any other version
            // takes the default-data path.
            if (versionCode == currentVersionCode) {
                //走正常的请求逻辑
                init(appId, spaceIds, initListener);
            } else {

                //显示传递进来的初始化数据
                AdLogger.info("The default config data :" + defaultData);
                if (context != null || !TextUtils.isEmpty(defaultData)) {
                    // The default data goes to the parser first, and the network request below is
                    // sent in every case of this branch.
                    AdConfigParser.getInstance().parseInitConfig(appId, defaultData, context);
                }
                requestConfig(context, ServerSettings.url("adsdk.config", "https://api.adserver.example/poly/config/levInit"), initListener);
            }
        } catch (Exception e) {
            // Exceptions from either path are only logged; this handler gives the listener no
            // callback.
            AdLogger.logException(e);
        }
    }

    /**
     * Receiver registered by getConfig; each parsed or cached config is sent to it as message
     * 1000.
     */
    EventDispatcher configListener;

    /**
     * Loads the stored config and, when present, makes it current, notifies configListener and
     * initListener, then builds a summary for a report event; with nothing stored only
     * initListener hears defaultErrorCode, and with a null listener nothing happens.
     */
    final void useCachedConfig(HkMobileAds.InitListener initListener, int defaultErrorCode) {

        String cachedData = getCachedSpace();
        if (!TextUtils.isEmpty(cachedData)) {

            //下次再请求就拿这个数据了
            configJson = cachedData;

            configReady = true;

            if (configListener != null) {
                configListener.sendMessage(1000, cachedData);
            }

            if (initListener != null) {
                initListener.onInitSuccess();
            }

            AdLogger.error("初始化失败，已使用本地缓存的配置");

            // Summary format is key:id-spaceKey-weight, entries joined by commas and keys by
            // semicolons; e.g.
            // {"splash":{"levSdk":[{"id":3,"spaceKey":"k","weight":50},{"id":5}]}} gives
            // "splash:3-k-50,5--1", since a missing spaceKey reads "" and a missing weight -1.
            List<String> needBaiduSdkIds = null;
            JSONObject json = JsonHelper.parseJsonObject(configJson);

            Iterator<String> keyIterator = json.keys();

            StringBuilder report = null;

            if (keyIterator != null) {
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (report == null) {
                        report = new StringBuilder();
                    } else {
                        report.append(";");
                    }
                    report.append(key).append(":");


                    JSONObject typeObj = json.optJSONObject(key);

                    if (typeObj != null) {
                        JSONArray platforms = typeObj.optJSONArray("levSdk");

                        if (platforms != null && platforms.length() > 0) {
                            for (int i = 0; i < platforms.length(); i++) {
                                JSONObject platformObj = null;
                                try {
                                    platformObj = platforms.getJSONObject(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Entries that are not objects are skipped; the comma before an
                                // entry depends only on its index i, not on what was already
                                // written.
                                if (platformObj == null) {
                                    continue;
                                }

                                if (i > 0) {
                                    report.append(",");
                                }
                                int id = platformObj.optInt("id", 0);
                                report.append(id);
                                report.append("-");

                                String spaceKey = platformObj.optString("spaceKey", "");
                                report.append(platformObj.optString("spaceKey", ""));
                                report.append("-");
                                report.append(platformObj.optInt("weight", -1));

                                // spaceKeys of entries whose id matches the BAIDU platform are
                                // collected; the list stays null when none match and is still
                                // passed to initBaiduSdk.
                                if (id == HawkAdPlatform.PlatForms.BAIDU.id) {
                                    if (needBaiduSdkIds == null) {
                                        needBaiduSdkIds = new ArrayList<>();
                                    }
                                    needBaiduSdkIds.add(spaceKey);
                                }
                            }
                        }
                    }
                }
            }

            //用百度的spaceKey初始化百度SDK
            AdConfigParser.getInstance().initBaiduSdk(context, needBaiduSdkIds);

            // Reported with code 1, and with a null summary when the config has no keys.
            RepoManager.getInstance(context, false).submit(new ConfigEvent(report == null ? null : report.toString(),
                    1));


        } else if (initListener != null) {
            // The caller picks the code: -1 from init, 10001 for an empty response, 10002 for an
            // exception while handling one.
            initListener.onInitFail(defaultErrorCode);
            AdLogger.error("初始化失败，没有找到可用的 本地缓存配置");
        }
    }

    /**
     * Returns the stored "space" string only when the "is_init_config" flag is also set;
     * otherwise, or without a context, returns "".
     */
    final String getCachedSpace() {
        if (context != null) {
            boolean isInitConfig = SharedPrefsHelper.getBoolean(context, "is_init_config", false);
            String dataStr = SharedPrefsHelper.getString(context, "space", "");

            if (isInitConfig && !TextUtils.isEmpty(dataStr)) {
                return dataStr;
            }
        }

        return "";
    }


    /**
     * Current config text; empty means none is loaded, which makes getConfig send a request.
     */
    String configJson;

    /**
     * True while a request is in flight; both callbacks clear it first so a later call can send
     * again, and it is set only when a request is actually sent.
     */
    boolean requesting = false;

    /**
     * URL of the last request that got a non-empty response; null until then, and reused by the
     * refresh task and getConfig.
     */
    String customUrl;

    /**
     * Read only by init's cache shortcut.
     */
    boolean configReady = false;

    private void requestConfig(final Context context, final String url, final HkMobileAds.InitListener initListener) {
        // A call during an in-flight request is not queued: the listener, if any, gets 20001 at
        // once and nothing is sent.
        if (requesting) {
            if (initListener != null) {
                initListener.onInitFail(20001);
            }
        } else {
            final ResponseListener<String> responseListener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {

                    requesting = false;

                    try {

                        AdLogger.info("response length = " + response.length());
                        // Long responses are logged in two parts: the first 4000 characters with
                        // the prefix, then the rest.
                        if (response != null && response.length() > 4000) {
                            AdLogger.info("init config response is : %1$s", response.substring(0, 4000));
                            AdLogger.info(response.substring(4000, response.length()));
                        } else {
                            AdLogger.info("init config response is : %1$s", response);
                        }

                        //解析配置数据
                        if (!TextUtils.isEmpty(response)) {

                            AdConfigParser configParser = AdConfigParser.getInstance();
                            // The parser's return value becomes configJson and is what
                            // configListener receives.
                            configJson = configParser.parseInitConfig(appId, response, context);

                            if (TextUtils.isEmpty(configJson)) {
                                configReady = true;
                            }
                            if (configListener != null) {
                                configListener.sendMessage(1000, configJson);
                            }

                            customUrl = url;

                            if (initListener != null) {
                                initListener.onInitSuccess();
                            }

                            // The first successful response starts the refresh timer;
                            // scheduleRefresh itself still acts only if "is_init_config" is set by
                            // then.
                            if (!InitState.timerStarted) {
                                scheduleRefresh();
                            }
                        } else {
                            // An empty body is reported as 10006 and then handled like a failure,
                            // serving the cache or failing with 10001.
                            RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                    10006));

                            AdLogger.forceInfo("init config response is null");

                            useCachedConfig(initListener, 10001);
                        }
                    } catch (Exception e) {
                        AdLogger.logException(e);

                        // Any exception here, including one thrown by a listener callback, falls
                        // back to the cache with 10002.
                        useCachedConfig(initListener, 10002);
                    }
                }
            };

            final ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onErrorResponse(ErrorResponse error) {

                    requesting = false;
                    try {
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            AdLogger.forceVerbose("init config response error : %1$s", new String(error.networkResponse.data));
                        }
                        // A stored config wins over any error detail: the timer is started and the
                        // listener is told of success.
                        if (!TextUtils.isEmpty(getCachedSpace())) {
                            //定时器没有开启，就开启
                            if (!InitState.timerStarted) {
                                scheduleRefresh();
                            }

                            useCachedConfig(initListener, -1);
                        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            String errorMsg = new String(error.networkResponse.data);
                            // A body that is not JSON is handled like one without a code.
                            JSONObject errJson = null;
                            try {
                                errJson = new JSONObject(errorMsg);
                            } catch (JSONException je) {
                                AdLogger.logException(je);
                            }
                            if (errJson != null && errJson.has("code")) {
                                int code = errJson.getInt("code");
                                if (initListener != null) {
                                    initListener.onInitFail(code);
                                }
                                RepoManager.getInstance(context, false).submit(new ConfigEvent(null, code));

                            } else {
                                if (initListener != null) {
                                    initListener.onInitFail(10006);
                                }
                                RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                        10006));
                            }
                        } else if (error != null) {
                            AdLogger.forceVerbose("init config response error : %1$s", error.getClass().getName());
                            if (initListener != null) {
                                if (error instanceof NoConnectionError) {
                                    initListener.onInitFail(10004);
                                    RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                            10004));
                                } else if (error instanceof TimeoutError) {
                                    initListener.onInitFail(10005);
                                    RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                            10005));
                                } else if (error instanceof ServerError) {
                                    initListener.onInitFail(10006);
                                    RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                            10006));
                                } else {
                                    initListener.onInitFail(10003);
                                    RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                            10003));
                                }
                            }
                        } else {
                            RepoManager.getInstance(context, false).submit(new ConfigEvent(null,
                                    10006));
                        }

                    } catch (Exception e) {
                        AdLogger.logException(e);
                    }
                }
            };

            final Map<String, String> headers = new HashMap<String, String>();


            // Example: spaceIds {"a","b"} become "a,b"; null or empty gives "".
            StringBuilder spaceIdSb = new StringBuilder();
            if (spaceIds != null && spaceIds.length > 0) {
                for (int i = 0; i < spaceIds.length; i++) {
                    spaceIdSb.append(spaceIds[i]);
                    if (i < spaceIds.length - 1) {
                        spaceIdSb.append(",");
                    }
                }
            }

            // A null appId is sent as "NIL"; the common device params are added last, so they
            // replace any same-named header.
            headers.put("appId", appId == null ? "NIL" : appId);
            headers.put("spaceId", spaceIdSb.toString());
            headers.put("adW", String.valueOf(adWidth));
            headers.put("adH", String.valueOf(adHeight));
            headers.putAll(DeviceInfo.getCommonParams(this.context));

            // With an empty URL nothing is sent, requesting stays false and no listener is called.
            if (!TextUtils.isEmpty(url)) {
                requesting = true;

                NetworkRequester.getInstance(context).sendRequestWithTimeout(
                        1,
                        requestTag, url,
                        responseListener, errorListener, headers, true
                );
            } else {
                AdLogger.info("url is null");
            }
        }
    }

    /**
     * 获取config内容
     */
    public String getConfig(EventDispatcher listener) {

        configListener = listener;


        String config = "";
        if (TextUtils.isEmpty(configJson)) {
            requestConfig(context, customUrl == null ? ServerSettings.url("adsdk.config", "https://api.adserver.example/poly/config/levInit") : customUrl, null);
        } else {
            config = configJson;
        }

        return config;
    }

    public String getAppId() {
        return appId;
    }
}
