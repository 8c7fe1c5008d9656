/*
 * Holds one process-wide instance that checks whether an ad unit is already held by a supply pool,
 * using the dedupe mode given at the first init. The pool map is held through a SoftReference, so
 * once the map has been collected every check returns false. isRepeated picks one of three modes:
 * no check, a search of all pools, or a search of the single pool keyed by the unit's app key; any
 * other mode returns false.
 */
package com.zalvilor.android.adsdk.ads.mediator.repeat;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.pool.SupplyPool;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 校验单例（重复校验）
 */
public class RepeatCheck {

    /**
     * Created by the first init call only; getInstance and isRepeated return null or false until
     * then.
     */
    private static RepeatCheck instance = null;

    //供给池内的广告数据map
    private SoftReference<Map<String, SupplyPool>> adMapRef;

    //广告位去重模式
    private static int wipeMode;


    private RepeatCheck() {
    }

    private RepeatCheck(Map<String, SupplyPool> map, int wipe_mode) {
        adMapRef = new SoftReference<Map<String, SupplyPool>>(map);
        wipeMode = wipe_mode;
    }


    /**
     * 创建单例
     */
    public synchronized static RepeatCheck init(Map<String, SupplyPool> map, int wipe_mode) {

        // Later calls return the existing instance and ignore the new map and mode.
        if (instance == null) {
            instance = new RepeatCheck(map, wipe_mode);
        }

        return instance;
    }


    /**
     * 获取单例，未初始化时返回 null
     */
    public static RepeatCheck getInstance() {

        if (instance == null) {
            AdLogger.error("RepeatCheck 还没有初始化");
            return null;
        }

        return instance;
    }


    /**
     * 是否有广告重复了
     */
    public boolean isRepeated(MediatorAdUnit slot) {

        if (instance == null) {
            AdLogger.info("没有创建RepeatCheck实例");
            return false;
        }

        // Reads the map from the static instance rather than from this object.
        Map<String, SupplyPool> map = instance.adMapRef.get();
        if (map == null) {
            AdLogger.info("RepeatCheck 中的数据map 不存在");
            return false;
        }

        //请求参数中设置的去重模式
        int request_module = wipeMode;

        //不做去重校验
        if (request_module == HawkAdRequest.WIPE_REPEATAD_NOT) {
            return false;
        }
        //全局去重
        else if (request_module == HawkAdRequest.WIPE_REPEATAD_ALL_UNID) {
            return instance.isRepeatedAll(slot, map);
        }
        // 各个广告位内部 单独去重
        else if (request_module == HawkAdRequest.WIPE_REPEATAD_UNID_INSIDE) {
            return instance.isRepeatedInside(slot, map);
        } else {
            return false;
        }

    }


    private boolean isRepeatedInside(MediatorAdUnit slot, Map<String, SupplyPool> map) {

        // The unit's app key must map to a pool in the map.
        return map.get(slot.getAppKey()).containsAd(slot);

    }


    private boolean isRepeatedAll(MediatorAdUnit slot, Map<String, SupplyPool> map) {

        // Stops at the first pool that holds the unit, so the cost grows with the number of pools.
        for (SupplyPool pool : map.values()) {
            if (pool.containsAd(slot)) {
                return true;
            }
        }

        return false;
    }


}
