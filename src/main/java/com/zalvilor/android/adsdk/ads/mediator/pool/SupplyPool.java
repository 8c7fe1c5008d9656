/*
 * Manages one ad placement, described by an AdIdGroup, together with one NativeAdMediator
 * container per third-party unit id. updateConfig rebuilds the priority order sheet, drops
 * containers for unit ids no longer configured, and calls requestAds. requestAds starts a
 * WaterfallLoader over the order sheet unless the pool is paused, already fetching or full.
 * requestAd then creates or reuses the container for a slot and loads into it. pollAd takes the
 * first ad found in priority order and triggers a refill. getMinRemainingTime reports the next
 * expiry delay.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.model.AdIdGroup;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.mediator.loader.WaterfallLoader;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 每个供给池代表一个广告位
 */
public class SupplyPool extends BasePool<AdIdGroup> {

    /**
     * Containers are created lazily in startBySerial and dropped by updateConfig and onAdEvent.
     */
    private Map<String, NativeAdMediator> entries = new HashMap<>();
    private EventDispatcher listener;
    /**
     * Guards against overlapping waterfalls; set when requestAds starts one and cleared by
     * resetFetching, pause, a slot removal event or an empty order sheet.
     */
    private boolean fetching = false;
    /**
     * The same sheet object is passed to each WaterfallLoader, so updateConfig and onAdEvent
     * change what later loaders see.
     */
    private AdUnitIdOrderSheet orderSheet = new AdUnitIdOrderSheet();
    private boolean paused;

    public SupplyPool(AdIdGroup target, EventDispatcher l) {
        super(target);
        listener = l;
        // At this point this.target is already the same group, so the level carried over is its
        // own, and requestAds may start loading during construction.
        updateConfig(target);
    }


    /**
     * 这个方法只从广告池取相应唯一标识的广告
     */
    public MediatorAdUnit getAdFor(String unitId) {
        // Returns the container's first ad through getFirstAd, or null when no container exists
        // yet for the id.
        if (entries.containsKey(unitId)) {
            NativeAdMediator mediatorContainer = entries.get(unitId);
            return mediatorContainer.getFirstAd();
        }
        return null;
    }

    /**
     * Slots are tried in sheet priority order, and the first container holding an ad supplies it.
     */
    public MediatorAdUnit pollAd() {
        AdUnitIdOrderSheet.OrderSheetIterator orderSheetIterator = orderSheet.iterator();
        while (orderSheetIterator.hasNext()) {
            ThirdPartyAdSlot adSlot = orderSheetIterator.next();
            if (adSlot == null) {
                continue;
            }
            MediatorAdUnit adUnit = getAdFor(adSlot.getUnitId());
            if (adUnit != null) {
                removeAdAndRefill(adUnit, adSlot);
                return adUnit;
            } else {
                AdLogger.info(true, "广告位" + adSlot.getUnitId() + "没有广告");

            }
        }
        // When no slot has an ad, the listener gets message 6 with the group before null is
        // returned.
        listener.sendMessage(6, target);
        return null;
    }

    private void removeAdAndRefill(MediatorAdUnit adUnit, ThirdPartyAdSlot adSlot) {
        NativeAdMediator mediatorContainer = entries.get(adSlot.getUnitId());
        if (adSlot != null) {
            // The ad leaves its container before requestAds runs, so the full-pool check sees the
            // lower count; requestAds does nothing while paused or fetching.
            mediatorContainer.removeFromPool(adUnit);
            AdLogger.error("移除了一条广告,并发起请求");
            requestAds(getState());
        }
    }

    public void resetFetching() {
        fetching = false;
    }

    /**
     * triggerType becomes the pool state, and requestAd loads only while that state is 0.
     */
    public void requestAds(int triggerType) {
        boolean lmState = this.isFillAll();

        AdLogger.info("供给池 " + target.getType() + " start 方法  " + "是否正在拉取" + fetching +
                " 广告池储量状态" + lmState + " 供给池暂停状态" + paused);
        // Example: with level 3 and containers holding 2 and 1 ads, isFillAll is true, so no
        // waterfall starts.
        if (!paused && !fetching && !lmState) {
            fetching = true;
            AdLogger.error("供给池" + target.getType() + " start方法执行");
            setState(triggerType);

            try {
                Context context = AdCachePool.getInstance(null).getContext();
                if (orderSheet == null || orderSheet.isEmpty()) {
                    AdLogger.forceVerbose("Sheet 优先级表为空 已中止" + target.getType() + "的广告请求");
                    // Clearing the flag here lets a later call try again once the sheet has slots.
                    fetching = false;
                } else {
                    // The loader is only constructed here; fetching stays true until
                    // resetFetching, pause, a removal event or an empty sheet clears it.
                    new WaterfallLoader(context, this, orderSheet, listener);
                }
            } catch (Exception e) {
                AdLogger.error(e);
            }
        }
    }

    public void requestAd(Context context, ThirdPartyAdSlot adSlot, EventDispatcher listener) {
        // Any state other than 0 makes this a no-op.
        if (state == 0) {
            startBySerial(context, adSlot, listener);
        }
    }


    /**
     * Returns false and keeps the current configuration when the new group is null or has no
     * third-party ids.
     */
    public boolean updateConfig(AdIdGroup target) {
        if (target != null && !target.isOtherAdIdsEmpty()) {
            AdIdGroup lastOrder = this.target;
            if (lastOrder != null) {
                // The previous group's level is copied onto the new one, so the capacity used by
                // isFillAll survives config updates.
                target.setLevel(lastOrder.getLevel());
            }
            this.setTarget(target);
            orderSheet.rebuild(target);

            Map<String, ThirdPartyAdSlot> change = target.getOtherAdIds();
            // Removal goes through the iterator, because removing from the map while iterating its
            // key set would throw ConcurrentModificationException. Containers for newly added ids
            // are not created here but on their first load.
            Iterator<String> iterator = entries.keySet().iterator();
            while (iterator.hasNext()) {
                String adUnitId = iterator.next();
                if (change.containsKey(adUnitId)) {
                    //未变化，保留原有池子
                } else {
                    AdLogger.info(true, "更新配置  ——————>  移除了广告位：" + adUnitId + "所对应的容器");
                    //已经移除，删除对应的池子
                    iterator.remove();
                }
            }
            requestAds(getState());
            return true;
        } else {
            AdLogger.forceVerbose("没有第三方数据 ——> " + target);
            return false;
        }
    }


    /**
     * A FacebookPool or MopubPool is chosen by platform id, with NativeAdMediator for any other
     * platform, and the container is cached under the slot's unit id.
     */
    private void startBySerial(Context context, ThirdPartyAdSlot adSlot, EventDispatcher listener) {
        AdLogger.error("供给池" + target.getType() + "  startBySerial ");

        NativeAdMediator mediatorContainer;
        String uniqueId = adSlot.getUnitId();
        if (entries.containsKey(uniqueId)) {
            mediatorContainer = entries.get(uniqueId);
        } else {
            if (adSlot.getPlatformType() == HawkAdPlatform.PlatForms.FACEBOOK.id) {
                mediatorContainer = new FacebookPool(adSlot);
            } else if (adSlot.getPlatformType() == HawkAdPlatform.PlatForms.MOPUB.id) {
                mediatorContainer = new MopubPool(adSlot);
            } else {
                mediatorContainer = new NativeAdMediator(adSlot);
            }
            entries.put(uniqueId, mediatorContainer);
        }

        mediatorContainer.load(context, adSlot, listener);
    }

    public void refill() {
        requestAds(getState());
    }

    /**
     * Containers with validTime 0 are skipped. pollingTime becomes the smallest remaining
     * validTime, and needTime becomes the first container's expire delay, then any smaller
     * positive delay. Example: validTimes 60000 and 30000 with expire delays 20000 and 5000 give
     * pollingTime 30000 and needTime 5000, so 5000 is returned. With no counted container both
     * stay -1 and -1 is returned.
     */
    public long getMinRemainingTime() {
        long needTime = -1;
        long pollingTime = -1;
        for (NativeAdMediator mediatorContainer : entries.values()) {
            long validTime = mediatorContainer.target.getValidTime();
            if (validTime == 0) {
                //广告位永久有效 直接忽略 不参与最小检测时间
                continue;
            }
            if (pollingTime <= 0 || pollingTime >= validTime) {
                pollingTime = validTime;
            }

            long expireDelay = mediatorContainer.getNextExpireDelay();
            //获取最少需要时间
            if (needTime < 0 || (expireDelay > 0 && needTime >= expireDelay)) {
                // A first delay of 0 or below is still taken, and Math.min then returns it even
                // when pollingTime is positive.
                needTime = expireDelay;
            }
            AdLogger.error("检测系统：检测到" + mediatorContainer.target.getSlotTag() + " -->" + mediatorContainer.target.getDisplayName() + "有效时间还剩" + needTime);
        }
        long min = Math.min(needTime, pollingTime);
        AdLogger.error("检测系统： 检测到 供给池：" + target.getType() + "最短需要时间" + min + "最大允许时间" + pollingTime);
        return min;
    }

    public boolean containsAd(MediatorAdUnit adUnit) {
        for (NativeAdMediator mediatorContainer : entries.values()) {
            boolean contains = mediatorContainer.containsAd(adUnit);
            if (contains) {
                return true;
            }
        }
        return false;
    }

    public boolean isFillAll() {
        AdLogger.info("isFillAll方法： 当前供给池" + target.getType() + "的总量=" + getTotalCount() + " 广告池容量=" + target.getLevel());
        // Counts ads across all containers against the group's level.
        return getTotalCount() >= target.getLevel();
    }

    public int getTotalCount() {
        int count = 0;

        Iterator<String> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            String adUnitId = iterator.next();
            NativeAdMediator mediatorContainer = entries.get(adUnitId);
            count += mediatorContainer.getPoolSize();
        }
        return count;
    }


    public void pause() {
        paused = true;
        // Clearing fetching means that after resume the next requestAds can start a new waterfall;
        // resume itself requests nothing.
        resetFetching();
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void logDebug(AdIdGroup target, String message) {
        AdLogger.info(target.getType() + "--" + message);
    }

    public void logInfo(AdIdGroup target, String message) {
        AdLogger.error(target.getType() + "--" + message);
    }

    /**
     * For events 111114 and 20, extra must be a ThirdPartyAdSlot. Its slot is dropped from the
     * order sheet and its container from entries, and fetching is cleared so a new waterfall can
     * start.
     */
    public void onAdEvent(int event, Object extra) {
        switch (event) {
            case 111114:
            case 20:
                ThirdPartyAdSlot adSlot = (ThirdPartyAdSlot) extra;
                String adUnitId = adSlot.getUnitId();
                orderSheet.remove(adSlot);
                entries.remove(adUnitId);
                fetching = false;
                break;
        }
    }
}
