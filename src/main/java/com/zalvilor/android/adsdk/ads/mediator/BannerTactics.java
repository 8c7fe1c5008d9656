/*
 * Drives banner mediation for one ad unit: it reads a cached JSON configuration from shared
 * preferences, builds a sorted platform list and hands one platform at a time to the subclass
 * through fetcherADFromPlatForm. A working copy of that list shrinks as platforms fail; loadFail
 * drops the current one and tries another, and once the copy is empty a new round is queued after
 * the frequency time. A Handler carries two delayed messages, a refresh that calls loadAd and a
 * per-request timeout handled as a failure. The subclass reports results through loadAdSuccess or
 * loadFail, and pause, resume and destory cancel or queue the refresh.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.loader2.JsonHelper;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformFinder;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取广告策略
 */

public abstract class BannerTactics {

    /**
     * Full sorted platform list, built once in initData; null when no configuration or no entry
     * for this unit was found.
     */
    private List<PlatformEntity> mPlatForms;
    /**
     * Working copy for the current round; loadFail removes failed platforms from it and loadAd
     * replaces it with a fresh copy of mPlatForms.
     */
    private List<PlatformEntity> mSwitchPlatForms;
    private Context mContext;
    /**
     * Seconds between rounds; Handler delays use mAdFreqTime * 1000, so 30 gives 30000 ms.
     */
    private int mAdFreqTime;
    /**
     * Seconds a request on a platform other than type 2 may run before TIMEOUT_TIME fires; 5 gives
     * 5000 ms.
     */
    private int mWaitTime;
    private String mAdUnid;
    private String json;
    private PlatformEntity mCurrentPlatForm;
    /**
     * True from the start of a platform request until loadAdSuccess or loadFail clears it;
     * excuteAdRequest starts nothing while it is set.
     */
    private boolean isLoading = false;

    private static final int SWITCH_PLATFORM = 1;
    private static final int TIMEOUT_TIME = 2;


    /**
     * The configuration is read during construction, so onError can be invoked before the
     * constructor returns.
     */
    public BannerTactics(Context context, String adUnid) {
        this.mContext = context;
        mAdUnid = adUnid;
        initData();
    }

    /**
     * The result is expected back through loadAdSuccess or loadFail; until one of them runs,
     * isLoading blocks every new request.
     */
    public abstract void fetcherADFromPlatForm(PlatformEntity platformEntity);

    /**
     * Receives 10 when no configuration is stored and 11 when the configuration has no entry for
     * this ad unit.
     */
    public abstract void onError(@ErrorCode int errCode);


    /**
     * 初始化数据
     */
    private void initData() {


        // The whole configuration is one JSON string under the key space, with one entry per ad
        // unit id; an absent key yields the empty default and takes the error path.
        json = SharedPrefsHelper.getString(mContext, "space", "");

        AdLogger.info("数据 ==" + json);

        //如果没数据，应该是没数据配置，失败
        if (TextUtils.isEmpty(json)) {
            AdLogger.info("未请求到此应用的数据配置");
            onError(10);
        } else {
            JSONObject jsonObject = JsonHelper.parseJsonObject(json);
            //解析json数据

            String value = JsonHelper.getJsonString(jsonObject, mAdUnid);
            if (TextUtils.isEmpty(value)) {
                AdLogger.forceVerbose("没有找到广告位：" + mAdUnid + "请检查广告位id,或检查后台是否正确的配置了此广告位");
                onError(11);
            } else {
                JSONObject jsonObject1 = JsonHelper.parseJsonObject(value);

                // If the value read here is 0, every refresh below is sent with a 0 ms delay.
                if (mAdFreqTime == 0) {
                    //轮询时间
                    mAdFreqTime = JsonHelper.getJsonInt(jsonObject1, "adFreqTime");
                }

                if (mWaitTime == 0) {
                    //超时时间
                    mWaitTime = JsonHelper.getJsonInt(jsonObject1, "waitTime");
                }

                // 解析请求平台
                String platform = JsonHelper.getJsonString(jsonObject1, "levSdk");

                if (mPlatForms == null) {
                    mPlatForms = PlatformConfigParser.parsePlatformEntities(platform, mAdUnid);

                    //对平台进行排序
                    Collections.sort(mPlatForms);
                }

                if (mSwitchPlatForms == null && mPlatForms != null) {
                    //克隆出一份给切换平台用的集合
                    mSwitchPlatForms = cloneOnePlatForms(mPlatForms);
                }

            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so loadAd
     * and loadFail triggered by messages run on that thread; exceptions from either are logged and
     * swallowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case SWITCH_PLATFORM:
                        loadAd();
                        break;
                    // A timeout is treated exactly like a reported failure: the current platform
                    // is dropped and another one is tried.
                    case TIMEOUT_TIME:
                        AdLogger.error("切换平台的时间超时，进入失败流程");
                        loadFail();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

                AdLogger.error(e);
            }
        }
    };


    /***********************************************
     * 核心处理逻辑
     ***********************************************/

    /**
     * 加载广告
     */
    public void loadAd() {
        // With no platform list nothing is requested and no refresh is queued, so the banner stays
        // idle.
        if (mPlatForms == null || mPlatForms.size() <= 0) {
            AdLogger.forceInfo("没有找到您注册的任何广告平台");
            return;
        }

        //每轮询一次，广告位，平台都需要重新设定
        mSwitchPlatForms = cloneOnePlatForms(mPlatForms);

        excuteAdRequest();

    }


    /**
     * 执行广告请求
     */
    private void excuteAdRequest() {
        try{
            if (mSwitchPlatForms != null && mSwitchPlatForms.size() > 0) {

                //保证一轮询内只有一次活动广告在请求
                if (!isLoading) {

                    // Clears a pending refresh or an old timeout first, so a stale TIMEOUT_TIME
                    // cannot fail the platform chosen now.
                    mHandler.removeCallbacksAndMessages(null);


                    //从可选平台中找出一个平台
                    mCurrentPlatForm = PlatformFinder.selectAfterId(mSwitchPlatForms, null);

                    AdLogger.info("excuteMediatorRequest -->" + mCurrentPlatForm.toString());

                    //类型为2的平台直接请求，不检查适配类也不设置超时
                    if (mCurrentPlatForm != null && mCurrentPlatForm.getPortType() == 2) {
                        fetcherADFromPlatForm(mCurrentPlatForm);
                        isLoading = true;
                    } else {

                        AdLogger.info("excuteMediatorRequest  adapterClazz --> " + mCurrentPlatForm.toString());

                        //获取到适配类
                        Class<? extends HawkAdapter> adapterClazz = HawkAdPlatform.getAdapterClass(mCurrentPlatForm.getPlatformId());

                        // A platform without a loadable adapter class counts as a failed request,
                        // and loadFail moves on to the next one.
                        if (adapterClazz == null) {
                            //如果没有找到这个平台的适配类，进入失败流程
                            loadFail();
                            return;
                        } else {
                            //设置请求超时时间
                            mHandler.sendEmptyMessageDelayed(TIMEOUT_TIME,
                                    mWaitTime * 1000);

                            fetcherADFromPlatForm(mCurrentPlatForm);
                            isLoading = true;
                        }
                    }

                    AdLogger.info("当前供选择的平台有：" + mSwitchPlatForms.toString());
                    AdLogger.forceInfo("选择了平台: " + mCurrentPlatForm.getName());
                } else {
                    AdLogger.forceInfo("The banner ad is request now,please wait latter");
                }
            } else {
                AdLogger.forceInfo("没有找到您注册的任何广告平台");
            }
        }catch (Exception e){
            // Any exception while choosing or starting a request is only logged here, leaving
            // isLoading and pending messages unchanged.
            Log.e("adsdk---","测试 try catch 的作用范围");
        }


    }

    /***
     * 克隆一份平台，用来放置，从而移除出没用到的平台，即备用平台
     */
    private List<PlatformEntity> cloneOnePlatForms(List<PlatformEntity> _clone) {
        // Shallow copy: it holds the same PlatformEntity objects, so removing from it never
        // shrinks mPlatForms.
        List<PlatformEntity> platforms = new ArrayList<PlatformEntity>();
        platforms.addAll(_clone);

        return platforms;
    }


    /***
     * 移除切换的平台
     *
     * @param switchPlatForms
     * @param platformId
     */
    private void removePlatForm(List<PlatformEntity> switchPlatForms, int platformId) {
        // Ids of 0 or below are ignored; the loop runs backwards so removing index i does not
        // shift entries still to be checked, and every entry with a matching id is removed.
        if (switchPlatForms != null && switchPlatForms.size() > 0 && platformId > 0) {
            for (int i = switchPlatForms.size() - 1; i >= 0; i--) {
                if (switchPlatForms.get(i).getPlatformId() == platformId) {

                    AdLogger.forceInfo("移除平台: " + switchPlatForms.get(i).getName());
                    switchPlatForms.remove(i);
                }
            }

            AdLogger.forceInfo("移除失败平台,当前供选择平台剩余" + switchPlatForms.size() + "个");
            AdLogger.info("移除后的平台" + switchPlatForms.toString());
        }
    }

    /**
     * 加载成功
     */
    public void loadAdSuccess() {
        // Clears the busy flag and the pending timeout, then queues the next round; with
        // mAdFreqTime 30 that is after 30000 ms.
        isLoading = false;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);
    }

    /**
     * 加载失败
     */
    public void loadFail() {
            // Needs mCurrentPlatForm set by a started request. Example: with A, B and C and A
            // failing, another remaining platform is requested at once; when the last one fails
            // the copy is empty and isAllFail queues a new round.
            removePlatForm(mSwitchPlatForms, mCurrentPlatForm.getPlatformId());
            isLoading = false;
            if (!isAllFail()) {
                excuteAdRequest();
            }
    }

    /**
     * 是否失败
     */
    public boolean isAllFail() {
        // Has a side effect: on an empty copy it also queues a refresh, so each call on an empty
        // list queues one more.
        boolean isFail = false;

        if (mSwitchPlatForms == null || mSwitchPlatForms.size() == 0) {
            //当全都走完一遍的时候,等下次再进
            mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);
            isFail = true;
        }
        return isFail;
    }

    /**
     * Queues a refresh after mAdFreqTime seconds without clearing messages already pending.
     */
    public void resume() {
        if (mHandler != null) {
             mHandler.sendEmptyMessageDelayed(SWITCH_PLATFORM, mAdFreqTime * 1000);
        }
    }

    /**
     * Drops both a pending refresh and a pending timeout; a request already started keeps
     * isLoading set until the subclass reports back.
     */
    public void pause() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels the same messages as pause; loadAd or resume can still start the object again.
     */
    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
    }

}
