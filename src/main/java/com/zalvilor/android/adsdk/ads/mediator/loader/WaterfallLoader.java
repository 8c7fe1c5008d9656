/*
 * Fills a supply pool by requesting ad slots one at a time, in the order given by a sheet. The
 * constructor reads the target count and the pass budget from the pool's group, then requests the
 * first slot, and each result arrives at eventCallback. A message with what 111111111 counts as
 * one more ad and goes to loadNextRound; any other message is forwarded to the pool and moves on
 * to the next slot. When the sheet runs out, loadNextRound restarts the iterator for another pass,
 * sends 111111111 to resultSink once the target is met, or sends 5 when the pass budget is spent.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.mediator.event.AdMessage;
import com.zalvilor.android.adsdk.ads.mediator.event.EventDispatcher;
import com.zalvilor.android.adsdk.ads.mediator.model.AdIdGroup;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdUnitIdOrderSheet;
import com.zalvilor.android.adsdk.ads.mediator.pool.AdUnitIdOrderSheet.OrderSheetIterator;
import com.zalvilor.android.adsdk.ads.mediator.pool.SupplyPool;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

public class WaterfallLoader {

    private AdUnitIdOrderSheet sheetProvider;

    //广告位遍历器，本次轮询每次调用 sheetQueryer.next() 就能拿到当前组的下一个广告位
    private OrderSheetIterator sheetQueryer;

    private EventDispatcher resultSink;

    /**
     * Taken from the group's level and used as the number of ads to reach.
     */
    private int totalCount; //当前供给池的广告总数量

    /**
     * Starts at the pool's current count, so ads already held count toward the target.
     */
    int loadedCount; //当前供给池已拥有广告数量

    private Context context;

    /**
     * maxRetries is (retryTimes + 1) * totalCount, so retryTimes 1 with level 3 allows 6 passes;
     * retryRound counts the passes started by loadNextRound.
     */
    private int maxRetries, retryRound;

    SupplyPool container;

    //当前的广告位
    private ThirdPartyAdSlot currentPosition;


    public EventDispatcher eventCallback = new EventDispatcher() {
        @Override
        public void handleMessage(AdMessage msg) {

            int what = msg.getWhat();
            // This message counts as one ad and goes straight to loadNextRound, without moving to
            // the next slot in the current pass.
            if (what == 111111111) {

                ThirdPartyAdSlot slot = (ThirdPartyAdSlot) msg.getData();
                container.logDebug((AdIdGroup) container.getTarget(), "一条广告加载失败");
                loadedCount++;
                loadNextRound();

            } else {

                ThirdPartyAdSlot slot = (ThirdPartyAdSlot) msg.getData();

                // Other codes are handed to the pool first, then the next slot in the sheet is
                // tried.
                container.onAdEvent(what, slot);
                container.logInfo((AdIdGroup) container.getTarget(), "一条广告加载失败,失败码：" + msg.getWhat());
                switchToBackup();
            }

        }
    };

    public WaterfallLoader(Context context, SupplyPool spacePool, AdUnitIdOrderSheet orderSheet, EventDispatcher resultSink) {
        this.context = context;
        this.sheetProvider = orderSheet;
        this.resultSink = resultSink;
        this.container = spacePool;

        this.loadedCount = container.getTotalCount();

        AdIdGroup idGroup = (AdIdGroup) container.getTarget();
        this.totalCount = idGroup.getLevel();

        this.maxRetries = (idGroup.getRetryTimes() + 1) * totalCount;

        this.sheetQueryer = sheetProvider.iterator();

        AdLogger.error("供给池" + container.getTarget().getName() + "串行策略启动");

        tryNextSheet();
    }


    /**
     * Returns true only when a request was issued; it returns false when the iterator has no
     * element left or returns null.
     */
    private boolean tryNextSheet() {

        if (sheetQueryer.hasNext()) {

            //拿到当前广告位的数据
            AdIdGroup target = (AdIdGroup) container.getTarget();

            currentPosition = sheetQueryer.next();

            if (currentPosition != null) {

                // The group's timeout is copied onto the slot before each request.
                currentPosition.setTimeOut(target.getTimeout());

                container.requestAd(context, currentPosition, eventCallback);

                return true;
            } else {
                //优先级主要轮询一次结束
                container.logDebug(target, "mSheetQueryer.next() == null, 一次优先级轮训结束");
            }


        } else {
            AdLogger.info("优先级表中没有广告位");
        }

        return false;
    }


    final void switchToBackup() {

        AdLogger.error(container.getTarget().getName() + "供给池 ,切换 备用广告位");
        // The iterator is null after a pass is exhausted, and a switch then does nothing until
        // loadNextRound assigns a fresh one.
        if (sheetQueryer != null) {

            if (!tryNextSheet()) {
                AdLogger.error(container.getTarget().getName() + "供给池 ,已没有多余备用广告位,本次轮询结束");
                sheetQueryer = null;
                loadNextRound();
            }

        }
    }


    final void loadNextRound() {


        // Example: totalCount 3, loadedCount 1 and retryRound 0 below maxRetries start a new pass
        // from the sheet's first slot.
        if (loadedCount < totalCount && retryRound < maxRetries) {

            ++retryRound;
            sheetQueryer = sheetProvider.iterator();

            AdLogger.info("发起下一波轮询;" +
                    " 当前已有广告" + container.getTotalCount() + " 数量记录" + loadedCount
                    + "总数量记录" + totalCount);
            switchToBackup();
        } else if (loadedCount >= totalCount) {

            AdLogger.info("供给池" + container.getTarget().getName() + " 已拉取到" + totalCount + "条广告，目前已全部充满充满");

            resultSink.sendMessage(111111111, container.getTarget());
            container.resetFetching();
        } else {
            AdLogger.info("供给池" + container.getTarget().getName() + "因为某种原因，未能填满，已尝试拉取" + retryRound + "次");
            // Stores 5 under the key "<slot tag>_typeCode" of the last slot tried.
            if(context != null && currentPosition != null){
                SharedPrefsHelper.putInt(
                        context,
                        currentPosition.getSlotTag() + "_typeCode",
                        5);
            }
            resultSink.sendMessage(5, container.getTarget());
            container.resetFetching();

        }


    }
}
