/*
 * Process-wide store of native ad units, grouped by ad unit id into first-in, first-out lists. add
 * appends to the list for an id and creates that list on first use. takeFirst, also reached
 * through pollAd, removes and returns the oldest unit for an id. size counts units across all
 * lists. cleanExpired scans every list, drops units whose wait time has run out and returns the
 * shortest remaining time among the rest, which suits scheduling the next scan.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 去重池（按照 AdUnitId 分组）
 */
public class DedupPool {

    /**
     * Keys stay in the map once added; takeFirst and cleanExpired only shrink the lists, so an id
     * can map to an empty list.
     */
    private Map<String, List<MediatorAdUnit<NativeAd3>>> pools = new HashMap<>();

    /**
     * The constructor is package-private; getInstance hands out the single instance, which the
     * holder class creates the first time it is accessed.
     */
    DedupPool() {
    }


    public static DedupPool getInstance() {
        return DedupPool.InstanceHolder.getInstance();
    }

    private static class InstanceHolder {
        private static final DedupPool INSTANCE = new DedupPool();

        public static DedupPool getInstance() {
            return INSTANCE;
        }
    }


    public void add(String adUnitId, MediatorAdUnit<NativeAd3> adUnit) {
        List<MediatorAdUnit<NativeAd3>> subList;
        if (pools.containsKey(adUnitId)) {
            subList = pools.get(adUnitId);
        } else {
            subList = new ArrayList<>();
            pools.put(adUnitId, subList);
        }
        subList.add(adUnit);
    }

    public MediatorAdUnit<NativeAd3> pollAd(String adUnitId) {
        return takeFirst(adUnitId);
    }


    /**
     * Yields null when the id is null or empty, has no list, or its list is empty. Otherwise it
     * removes index 0, the oldest unit added.
     */
    public MediatorAdUnit<NativeAd3> takeFirst(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && pools.containsKey(adUnitId)) {
            List<MediatorAdUnit<NativeAd3>> subList = pools.get(adUnitId);
            if (subList.size() > 0) {
                MediatorAdUnit<NativeAd3> adUnit = subList.get(0);
                subList.remove(0);
                AdLogger.error(pools.toString());
                return adUnit;
            }
        }
        return null;
    }

    public int size() {
        int size = 0;
        Collection<List<MediatorAdUnit<NativeAd3>>> container = pools.values();
        for (List<MediatorAdUnit<NativeAd3>> subList : container) {
            size += subList.size();
        }
        return size;

    }

    /**
     * 去重池 检测并移除过期广告
     * @return 去重池中，最近过期广告所需要的时间(毫秒)，没有会过期的广告时返回－1
     */
    public long cleanExpired() {
        long needTime = -1;
        Collection<List<MediatorAdUnit<NativeAd3>>> container = pools.values();
        for (List<MediatorAdUnit<NativeAd3>> subList : container) {
            AdLogger.error("检测 去重池");
            // The loop walks backwards so that remove(i) shifts only indices already visited.
            for (int i = subList.size() - 1; i >= 0; i--) {
                MediatorAdUnit<NativeAd3> adUnit = subList.get(i);
                long waitTime = adUnit.getWaitTime();
                // A wait time of 0 means the unit never expires, so it is neither removed nor
                // counted toward the returned delay.
                if (waitTime == 0) {
                    //广告永久有效
                    continue;
                }
                long currentTime = System.currentTimeMillis();
                //还剩多长时间过期
                long remainTime = waitTime - (currentTime - adUnit.getCacheTime());
                // Example: waitTime 60000 with the unit cached 45000 ms ago leaves 15000 ms, so it
                // stays; cached 70000 ms ago gives -10000, so it is removed.
                if (remainTime <= 0) {
                    //已经过期
                    subList.remove(i);
                    AdLogger.error("检测系统：检测到 去重池中一条 广告过期,去重池还剩" + size());
                } else {
                    //有效广告
                    if (needTime < 0 || needTime > remainTime) {
                        // needTime keeps the smallest positive remaining time seen; it stays -1
                        // when no unit with a finite wait time survives.
                        needTime = remainTime;
                    }
                    AdLogger.error("检测系统：检测到去重池中一条 广告有效时间还剩" + remainTime + "毫秒,去重池还剩" + size() + "条广告");
                }
            }
        }
        AdLogger.error("检测系统：去重池最短时间需要" + needTime + "毫秒");
        return needTime;
    }


}
