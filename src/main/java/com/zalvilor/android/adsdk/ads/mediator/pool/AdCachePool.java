/*
 * Keeps one SupplyPool per configured hawk unit id, so native ads can be preloaded and handed out
 * on demand. startWithTypes must run first. It stores the request, reads ids and the "space" unit
 * config from shared preferences, parses that config into AdIdGroups and creates pools for the
 * requested ids; addSlots adds more later. fetch takes an ad from a pool; pause and restore switch
 * pools off and on, and restore also refills them and restarts the recycle scheduler. The
 * scheduler is started by the message in handleMessage. Its getDelay combines the remaining times
 * of running pools with the dedup pool's result, and its onRecycle refills every pool.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.event.AdMessage;
import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.model.AdIdGroup;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.repeat.RepeatCheck;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 预加载广告池：每个 hawk 广告位一个供给池，负责配置、去重、过期回收和取广告
 */
public class AdCachePool extends EventDispatcher {

    private static AdCachePool instance;

    private Context context;
    /**
     * Set by startWithTypes; until then it is null, and addSlots falls back to a level of 1.
     */
    public HawkAdRequest request;
    /**
     * 应用 id
     */
    public String configId;
    public String cssnId;
    /**
     * adApi 配置（含 nativeUrl 的 json）
     */
    public String appId;

    /**
     * Unit configs by hawk unit id, replaced on each startWithTypes; addPool only builds pools for
     * ids present here.
     */
    private Map<String, AdIdGroup> groups = new HashMap<>();
    /**
     * Holds at most one pool per unit id; this same map is passed to RepeatCheck.init.
     */
    private Map<String, SupplyPool> pools = new HashMap<>();

    private RecycleScheduler recycler = new RecycleScheduler() {
        @Override
        public long getDelay() {
            // Starts at -1, meaning no positive delay yet. allPaused starts true only when there
            // is at least one pool, so an empty map never yields -2.
            long delay = -1;
            boolean allPaused = !pools.isEmpty();
            for (SupplyPool pool : pools.values()) {
                if (pool.isPaused()) {
                    continue;
                }
                allPaused = false;
                delay = minDelay(delay, pool.getMinRemainingTime());
            }
            // Folded in even when every pool is paused, so cleanExpired() runs on each delay
            // computation.
            delay = minDelay(delay, DedupPool.getInstance().cleanExpired());
            // Example: two running pools with 3000 and 800 left and a dedup result of -1 give -1,
            // then 3000, then 800. If every pool is paused, the result is -2 whatever the dedup
            // value.
            return allPaused ? -2 : delay;
        }

        @Override
        public void onRecycle() {
            // Refills every pool without checking isPaused().
            for (SupplyPool pool : pools.values()) {
                pool.refill();
            }
        }
    };

    private AdCachePool(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not kept by the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * 第一次调用需要传入 context，之后可以传 null
     */
    public static synchronized AdCachePool getInstance(Context context) {
        // A null context before the first creation returns null; once the instance exists, later
        // contexts are ignored.
        if (instance == null && context != null) {
            instance = new AdCachePool(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public HawkAdRequest getRequest() {
        return request;
    }

    public void start(HawkAdRequest request, String... hawkUnitIds) {
        startWithTypes(request, null, hawkUnitIds);
    }

    /**
     * @param counts 每个广告位要缓存的广告条数，缺省时用 request 的请求条数
     */
    public void startWithTypes(HawkAdRequest request, int[] counts, String[] hawkUnitIds) {
        // request must be non-null, since its test platform, repeat tactics and request count are
        // read below.
        this.request = request;
        configId = SharedPrefsHelper.getString(context, "app_id", "");
        cssnId = SharedPrefsHelper.getString(context, "cssnId", "");
        appId = SharedPrefsHelper.getString(context, "adApi", "");

        // 与各个 Tactics 一样读取初始化时保存的广告位配置
        String space = SharedPrefsHelper.getString(context, "space", "");
        if (TextUtils.isEmpty(space)) {
            AdLogger.forceVerbose("广告池：未找到此应用的数据配置");
        }
        // Replaces groups wholesale, but pools already created stay in place.
        groups = PlatformConfigParser.parseAdIdGroupMapFiltered(space, this.request.getTestPlat());
        RepeatCheck.init(pools, this.request.getWipeRepeatTactices());

        for (int i = 0; i < hawkUnitIds.length; i++) {
            // Example: counts {3} with ids {"a", "b"} gives "a" a level of 3 and "b" the request's
            // count; a null counts array uses the request's count for every id.
            int level = counts != null && i < counts.length ? counts[i] : this.request.getHawkAdRequestCount();
            addPool(hawkUnitIds[i], level);
        }
    }

    public void addSlots(String... hawkUnitIds) {
        for (String unitId : hawkUnitIds) {
            // Before startWithTypes, groups is still empty, so addPool logs and skips every id.
            addPool(unitId, request == null ? 1 : request.getHawkAdRequestCount());
        }
    }

    private void addPool(String unitId, int level) {
        AdIdGroup group = groups.get(unitId);
        // Unconfigured ids and ids that already have a pool are logged and skipped, so the first
        // level given for an id stays.
        if (group == null || pools.containsKey(unitId)) {
            AdLogger.forceVerbose("广告池：广告位 " + unitId + " 没有配置或已经存在");
            return;
        }
        // The level is set on the group from the map before the pool is built from it.
        group.setLevel(level);
        pools.put(unitId, new SupplyPool(group, this));
    }

    public void pauseAll() {
        // Copies the keys into an array, so pause works on a snapshot of the ids.
        pause(pools.keySet().toArray(new String[0]));
    }

    public void pause(String... hawkUnitIds) {
        for (String unitId : hawkUnitIds) {
            SupplyPool pool = pools.get(unitId);
            if (pool != null) {
                pool.pause();
            }
        }
    }

    public void restoreAll() {
        restore(pools.keySet().toArray(new String[0]));
    }

    public void restore(String... hawkUnitIds) {
        for (String unitId : hawkUnitIds) {
            SupplyPool pool = pools.get(unitId);
            if (pool != null) {
                // Resume comes before refill so the pool is running when it refills. Unknown ids
                // are skipped, but the scheduler is restarted even if none matched.
                pool.resume();
                pool.refill();
            }
        }
        recycler.restart();
    }

    /**
     * 取出一条缓存的广告，并补充广告池；没有时返回 null
     */
    public MediatorAdUnit<NativeAd3> fetch(String hawkUnitId) {
        SupplyPool pool = pools.get(hawkUnitId);
        // Null for an id without a pool; otherwise whatever pollAd() returns.
        return pool == null ? null : pool.pollAd();
    }

    @Override
    public void handleMessage(AdMessage msg) {
        switch (msg.getWhat()) {
            case 111111111:
                // 广告池已填满，开始检测过期广告
                recycler.start();
                break;
            default:
                AdLogger.info("广告池消息 " + msg.getWhat() + " : " + msg.getData());
                break;
        }
    }

    /**
     * Keeps the smaller positive value, and a zero or negative next never replaces a positive
     * current. Examples: (-1, 500) gives 500, (500, 200) gives 200, (500, 0) keeps 500, (-1, 0)
     * gives 0, (0, 300) gives 300.
     */
    private static long minDelay(long current, long next) {
        if (next > 0 && (current <= 0 || next < current)) {
            return next;
        }
        return next == 0 && current < 0 ? 0 : current;
    }
}
