/*
 * Keeps a pool of loaded native ads for one third-party slot and reports each step of loading.
 * load() stores the context and dispatcher and reads the server URL from the cached config. It
 * then reuses a unit held back in DedupPool, or starts a ContainerLoader. loadNativeAd() sends
 * either a server request (port type 2) or a local adapter request (port type 1). The results come
 * back through onAdLoaded()/onAdLoadFailed(), which fill adReport, screen it for duplicates, pool
 * it and dispatch message codes. A "_typeCode" int in shared prefs is written as 2 on expiry and 3
 * on read, and prepareReport() reads it back as the fuse type.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.MediatorNativeAd;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.model.MediatorAdUnit;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.mediator.event.AdMessage;
import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.loader.ContainerLoader;
import com.zalvilor.android.adsdk.ads.mediator.repeat.RepeatCheck;
import com.zalvilor.android.adsdk.ads.nativ.DefaultNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.report.ExpiredDelEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.report.RepeatEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生广告仲裁器
 */

public class NativeAdMediator extends BasePool<ThirdPartyAdSlot> {

    //原生图片地址加载标识
    public static String imgUrlMode = "imgurlmode";

    //请求时间
    protected long requestTime;
    //响应接收时间
    protected long responseTime;
    /**
     * Set only by load(). While it is null, the prefs writes in getNextExpireDelay() and getAd()
     * are skipped.
     */
    private Context context;
    /**
     * Units are kept in insertion order, so getFirstAd() returns the oldest. Being a LinkedList,
     * each get(i) walks the list.
     */
    private List<MediatorAdUnit<NativeAd3>> adPool = new LinkedList<>();
    /**
     * Null until load(). Until then sendCallback() silently drops every message.
     */
    private EventDispatcher listener;
    private int maxRetryCount = 3;
    private int maxPoolSize = 10;
    //默认图片地址加载
    private boolean imgUrlEnabled = true;
    /**
     * Stays null or keeps an earlier value unless the config JSON has a "nativeUrl" key. While it
     * is empty, server requests only log and return false.
     */
    private String requestUrl;
    private String unitId;
    /**
     * The unit for the current request. prepareReport() gives it a request id, and onAdLoaded()
     * fills it with the ad and puts this same object into the pool.
     */
    private MediatorAdUnit<NativeAd3> adReport;
    private String appId;
    private String cSessionId;

    public NativeAdMediator(ThirdPartyAdSlot slot) {
        super(slot);
    }

    /**
     * 获取下一次过期延时
     */
    public long getNextExpireDelay() {
        // -1 means no unexpired unit is left. A validTime of 0 returns 0 at once and prunes
        // nothing.
        long minDelay = -1;
        if (target.getValidTime() == 0) {
            minDelay = 0;
            return minDelay;
        }
        long waitTime = target.getValidTime();
        // The loop walks backwards so that removing index i does not shift indexes still to be
        // visited. For example, with validTime 60000, a unit cached 45000 ms ago has 15000 left,
        // while one cached 70000 ms ago gets -10000 and is removed.
        for (int i = getPoolSize() - 1; i >= 0; i--) {
            MediatorAdUnit<NativeAd3> mediatorAdUnit = adPool.get(i);
            long timeRest = waitTime - (System.currentTimeMillis() - mediatorAdUnit.getCacheTime());

            AdLogger.info("检测到 " + target.getSlotTag() + "的一条 " + target.getDisplayName() + "--"
                    + target.getSlotPriority() + "剩余时间：" + timeRest + "毫秒，还剩下广告" + adPool.size() + "条");

            if (timeRest <= 0) {
                //移除
                if (context != null && unitId != null) {
                    // Marks this unit id with 2 so the next prepareReport() reports fuse type 2.
                    SharedPrefsHelper.putInt(context, unitId + "_typeCode", 2);
                }
                removeFromPool(mediatorAdUnit);
            } else if (minDelay < 0 || minDelay > timeRest) {
                minDelay = timeRest;
            }
        }
        return minDelay;
    }

    /**
     * Matches by equals(), so the result follows MediatorAdUnit's equality rather than identity.
     */
    public boolean containsAd(MediatorAdUnit ad) {
        for (MediatorAdUnit<NativeAd3> mediatorAdUnit : adPool) {
            if (mediatorAdUnit.equals(ad)) {
                return true;
            }
        }
        return false;
    }

    public void load(Context context, ThirdPartyAdSlot slot, EventDispatcher eventDispatcher) {
        this.context = context;
        this.unitId = slot.getSlotTag();
        this.listener = eventDispatcher;

        AdCachePool adCachePool = AdCachePool.getInstance(null);
        // An empty config id is reported as "NIL".
        this.appId = TextUtils.isEmpty(adCachePool.configId) ? "NIL" : adCachePool.configId;
        cSessionId = adCachePool.cssnId;

        // The cache pool's appId field is parsed here as a JSON string. A parse error is only
        // logged and leaves requestUrl as it was.
        String hawkConfigs = adCachePool.appId;
        //尝试获取Hawk服务器请求地址
        if (!TextUtils.isEmpty(hawkConfigs)) {
            try {
                JSONObject json = new JSONObject(hawkConfigs);
                if (json.has("nativeUrl")) {
                    requestUrl = json.getString("nativeUrl");
                }
            } catch (JSONException e) {
                AdLogger.forceVerbose("parse native server url error");
            }
        }

        //1.去重池中获取
        MediatorAdUnit<NativeAd3> adUnit = DedupPool.getInstance().pollAd(target.getUnitId());
        // A unit held back earlier as a duplicate is reused instead of starting a new request. In
        // that case adReport is not created here. It counts as a loaded ad, so the waterfall goes on.
        if (adUnit != null) {
            addToPool(adUnit);
            String message = "去重池中找到一条对应的广告,已重新移动到广告池中";
            logMessage(slot, message);
            // This reuses the success code that onAdLoaded() sends, so the dispatcher treats the
            // reused unit like a fresh load.
            sendCallback(111111111, slot);
        } else {
            // A fresh adReport for each new load. The loader is given this mediator and slot, and
            // the object itself is not kept.
            adReport = new MediatorAdUnit<>();
            new ContainerLoader(context, this, slot);
        }

    }

    /**
     * Builds the parameter map for the server path, with sessionid being the request id from
     * prepareReport(). It returns ad3.loadAd()'s result. It returns false when the URL is empty or
     * anything throws, and in that case no RequestEvent2 is submitted.
     */
    private boolean requestServerNativeAd(Context context, NativeAd3 ad3, ThirdPartyAdSlot slot, HkNativeAdListener adListener, String sessionid) {
        try {
            AdCachePool adCachePool = AdCachePool.getInstance(null);
            Context contxt = adCachePool.getContext();
            if (!TextUtils.isEmpty(requestUrl)) {
                Map map = new HashMap();
                //appId
                map.put("hawkappid", appId);
                // 当前开发者广告位对应的唯一key
                map.put("hawkunitId", slot.getSlotTag());
                //3rd 平台的appKey
                map.put("appkey", slot.getAppKey());
                //3rd 平台的unitId
                map.put("unitIdKey", slot.getUnitId());
                //服务器消息请求地址
                map.put("requestUrl", requestUrl);
                //sessionId 请求一轮的唯一id
                map.put("sessionId", sessionid);
                //针对同一时间session 的唯一标识
                map.put("cSessionId", cSessionId);
                //请求类型
                map.put("typeCode", String.valueOf(1));
                //该广告需匹配的sdk类型
                map.put("serverSdkId", String.valueOf(slot.getPlatformType()));

                // Uses the cache pool's context, not the context parameter, and passes a null
                // adapter class.
                boolean result = ad3.loadAd(contxt, map, null, adListener);

                //上传数据
                RepoManager.getInstance(context, false).submit(
                        new RequestEvent2(slot.getPlatformType(), slot.getSlotTag(), slot.getUnitId(), adReport.getName(), adReport.getFuseType()));

                return result;
            } else {
                AdLogger.info("hawk server native request url is null");
            }
        } catch (Exception e) {
            AdLogger.error(e);
        }
        return false;
    }

    /**
     * Needs adReport from load(), since prepareReport() writes into it. For port type 2 the server
     * call's result is ignored and true is returned. Port type 1 returns loadAd()'s result, or
     * false when no adapter exists. Other port types, or a null ad3, also return true.
     */
    public boolean loadNativeAd(Context context, NativeAd3 ad3, ThirdPartyAdSlot slot, HkNativeAdListener mediatoAdAdListener) {
        //prepare report
        prepareReport();
        //hawk服务器请求
        if (slot.getPortType() == 2) {
            requestServerNativeAd(context, ad3, slot, mediatoAdAdListener, adReport.getName());
        }

        //创建adapter,只有本地才需要
        if (slot.getPortType() == 1) {
            Class adapterClass = getAdapterClass(slot);
            if (adapterClass == null) {
                // 111114 is sent before any request event, so the "no adapter" case is never
                // counted as a request.
                sendCallback(111114, slot); //没有找到对应的类
                return false;
            }
            //test device
            ArrayList<String> deviceIds = (ArrayList<String>) AdCachePool.getInstance(context).getRequest().getTestDevices();
            Map map = new HashMap();
            map.put("placementid", slot.getUnitId());
            map.put("appid", slot.getAppKey());
            map.put("deviceIds", deviceIds);
            // The image URL flag goes out under the "imgurlmode" key. It defaults to true.
            map.put(imgUrlMode, imgUrlEnabled);
            AdCachePool adCachePool = AdCachePool.getInstance(null);
            if (adCachePool != null && adCachePool.request != null) {
                // The view binder is added only when the request is available. Otherwise the load
                // goes on without it after logging.
                map.put("MopubViewBinder", adCachePool.request.getMoPubViewBinder());
            } else {
                String message = " HawkAdRequest 为null";
                logMessage(slot, message);
            }
            if (ad3 != null) {
                boolean result = ad3.loadAd(context, map, adapterClass, mediatoAdAdListener);
                //上传数据
                RepoManager.getInstance(context, false).submit(
                        new RequestEvent2(slot.getPlatformType(), slot.getSlotTag(), slot.getUnitId(), adReport.getName(), adReport.getFuseType()));
                return result;
            }
        }
        return true;
    }

    /**
     * prepare upload data
     */
    private void prepareReport() {
        // nameUUIDFromBytes is name based, so two requests made in the same millisecond text get
        // the same id.
        String str = String.valueOf(System.currentTimeMillis());
        UUID uuid = UUID.nameUUIDFromBytes(str.getBytes());
        adReport.setName(uuid.toString());
        // The weight holds the platform type, which handleRepeatAd() and the repeat and expiry
        // events report.
        adReport.setWeight(target.getPlatformType());
        // Defaults to 1 when nothing was written. It is 2 after an expiry and 3 after getAd()
        // returned a unit.
        int typeCode = SharedPrefsHelper.getInt(context, target.getSlotTag() + "_typeCode", 1);
        adReport.setFuseType(typeCode);
        requestTime = System.currentTimeMillis();
    }

    /**
     * Returns true only when RepeatCheck calls the unit repeated. The unit is then reported and
     * moved to DedupPool instead of the pool. An empty placement id (the ad digest) or a missing
     * checker returns false, so the ad is pooled.
     */
    public boolean handleRepeatAd(MediatorAdUnit<NativeAd3> ad) {
        if (ad != null && TextUtils.isEmpty(ad.getPlacementId())) {
            String message = "获取不到" + ad.getWeight() + "平台广告的文摘";
            AdLogger.info(message);
            return false;
        }
        RepeatCheck repeatCheck = RepeatCheck.getInstance();
        if (repeatCheck == null) {
            String message = "未启去重检测器 RepeatCheck ";
            logMessage(target, message);
            return false;
        } else if (repeatCheck != null && repeatCheck.isRepeated(ad)) {
            RepoManager.getInstance(context, false).submit(
                    new RepeatEvent(ad.getWeight(), ad.getAppKey(),
                            ad.getSpaceKey(), ad.getPlacementId())
            );
            // Keyed by space key, which onAdLoaded() sets to the slot's third-party unit id. This
            // is the key load() polls with.
            DedupPool.getInstance().add(ad.getSpaceKey(), ad);
            String message = "发现一条重复广告,已添加到去重池中";
            logMessage(target, message);
            return true;
        }
        return false;
    }

    /**
     * Port type 2 gets DefaultNativeAd, port type 1 gets MediatorNativeAd, and any other port type
     * gets null.
     */
    public NativeAd3 createNativeAd(ThirdPartyAdSlot slot) {
        if (slot.getPortType() == 2) {
            return new DefaultNativeAd();
        } else if (slot.getPortType() == 1) {
            return new MediatorNativeAd();
        }
        return null;
    }

    public void addToPool(MediatorAdUnit<NativeAd3> ad) {
        AdLogger.error(Thread.currentThread().getName() + " 线程setAd 方法");
        // No duplicate or size check is made here.
        adPool.add(ad);
    }

    public MediatorAdUnit<NativeAd3> getFirstAd() {
        return getAd(0);
    }

    /**
     * A null index counts as 0. An out-of-range index returns null without touching prefs, while a
     * hit writes typeCode 3.
     */
    public MediatorAdUnit<NativeAd3> getAd(Integer index) {
        MediatorAdUnit<NativeAd3> ad = null;
        if (index == null) {
            index = 0;
        }
        if (index >= 0 && index < adPool.size()) {
            ad = adPool.get(index);
            //update code
            if (context != null && unitId != null) {
                SharedPrefsHelper.putInt(context, unitId + "_typeCode", 3);
            }
        }
        return ad;
    }

    public boolean removeFromPool(MediatorAdUnit ad) {

        AdLogger.info("准备移除一条广告" + target.getSlotTag() + "--" + target.getDisplayName() + "--" + target.getSlotPriority());
        // remove() drops only the first unit equal to ad. An expiry event is sent only when one
        // was found.
        boolean isSuccess = adPool.remove(ad);
        //upload data
        if (isSuccess) {
            // The expiry event reports the fields of the removed unit.
            RepoManager.getInstance(context, false).submit(
                    new ExpiredDelEvent(ad.getWeight(), ad.getAppKey(),
                            ad.getSpaceKey(), ad.getPlacementId())
            );
        }

        AdLogger.error(target.getSlotTag() + "--" + target.getDisplayName() + "--" + target.getSlotPriority()
                + " 内移除后还剩广告数：" + getPoolSize());
        return isSuccess;
    }

    public int getPoolSize() {
        return adPool.size();
    }

    /**
     * errorCode becomes the message's what. Codes seen here are 111111111 for success, 111114 for
     * no adapter, 111115 for a duplicate, or a load error code.
     */
    public void sendCallback(int errorCode, Object obj) {
        AdMessage adMessage = new AdMessage();
        adMessage.setWhat(errorCode);
        adMessage.setPayload(obj);
        if (listener != null) {
            listener.dispatchMessage(adMessage);
        }
    }

    /**
     * When haveTimeOutTask is true, a loaded ad is still pooled but no success message is sent.
     */
    public void onAdLoaded(NativeAd3 ad3, boolean haveTimeOutTask) {
        ThirdPartyAdSlot info = target;

        AdLogger.error(info.getSlotTag() + "----" + info.getDisplayName() + "----" + info.getSlotPriority()
                + "广告加载成功 撤销了超时任务");

        responseTime = System.currentTimeMillis();
        Object ad = null;
        if (info != null) {
            try {
                AdLogger.forceInfo("1/原生广告获取成功,平台:%1$2s", info.getSlotTag() + "----" + info.getDisplayName() + "----" + info.getSlotPriority());
                // If getAd() throws, ad stays null and the no-fill path below runs.
                ad = ad3.getAd();

                if (adReport != null) {
                    //upload data
                    RepoManager.getInstance(context, false).submit(
                            new LoadSuccessEvent(info.getPlatformType(), info.getSlotTag(),
                                    info.getUnitId(), adReport.getName(), (responseTime - requestTime), adReport.getFuseType()));
                }
            } catch (Exception e) {
                AdLogger.error(e);
            }
        }
        if (ad != null) {
            // adReport can be null here, for example when load() reused a unit from DedupPool.
            if (adReport == null) {
                adReport = new MediatorAdUnit<>();
            }
            // cacheTime starts the expiry clock read by getNextExpireDelay(). The space key is the
            // third-party unit id, and the app key is set to the slot tag.
            adReport.setAdInfo(ad3).setPlacementId(ad3.getDigits()).setCacheTime(System.currentTimeMillis())
                    .setWaitTime(info.getValidTime()).setSpaceKey(info.getUnitId()).setAppKey(info.getSlotTag());

            // A duplicate sends 111115 instead of success and is not pooled.
            if (!handleRepeatAd(adReport)) {
                //add ad first
                addToPool(adReport);
                //本次访问没有超时才启动下一次处理
                if (!haveTimeOutTask) {
                    //通知回调
                    sendCallback(111111111, info);
                } else {
                    AdLogger.error("收到了一条" + info.getSlotTag() + "----" + info.getDisplayName() + "----" + info.getSlotPriority() + "超时的广告，已添加进广告池备用");
                }
            } else {
                sendCallback(111115, info);
            }

        } else {
            //无广告
            AdLogger.error("广告成功但是没有广告内容");
            // A success without content is handled as a no-fill failure, with the same timeout
            // flag.
            onAdLoadFailed(ErrorCode.ERROR_CODE_NO_FILL, haveTimeOutTask);
        }
    }

    /**
     * 广告加载失败
     */
    public void onAdLoadFailed(int errorCode, boolean haveTimeOutTask) {
        AdLogger.error(target.getSlotTag() + "---" + target.getDisplayName() + "---" + target.getSlotPriority() + "广告加载失败  错误码:" + errorCode);
        try {
            //upload data
            if (target != null && adReport != null) {
                // The failure event is skipped when adReport was never created.
                RepoManager.getInstance(context, false).submit(
                        new LoadFailEvent(target.getPlatformType(), errorCode, target.getSlotTag(),
                                target.getUnitId(), adReport.getName(), adReport.getFuseType())
                );
            }

            // As in onAdLoaded(), nothing is dispatched when the timeout flag is set. The error
            // code itself becomes the message code.
            if (!haveTimeOutTask) {
                //通知回调
                sendCallback(errorCode, target);
            }

        } catch (Exception e) {
            AdLogger.error(e);
        }
    }

    public Class getAdapterClass(ThirdPartyAdSlot slot) {
        // Looked up by platform type. A null result makes loadNativeAd() send 111114.
        return HawkAdPlatform.getNativeAdapter(slot.getPlatformType());
    }

    public void logMessage(ThirdPartyAdSlot slot, String message) {
        // Prefixes the slot tag, display name and priority, and logs at error level.
        message = slot.getSlotTag() + "--" + slot.getDisplayName() + "--" + slot.getSlotPriority() + "  " + message;
        AdLogger.error(message);
    }


}
