/*
 * Runs one native ad request for a single third-party slot and reports the outcome to the mediator
 * that created it. The constructor builds a result listener and a timeout task, clamps the retry
 * budget, creates the ad object through the mediator and starts the first load. Each load the
 * mediator reports as started arms a delayed timeout task. Results arrive through the listener,
 * which posts its handling as a task: a success cancels the timeout and hands over the ad, and a
 * failure either retries or reports a final failure. The timeout task reports through the same
 * failure path with code 111112, which marks the loader as timed out so that no later failure is
 * retried.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader;

import android.content.Context;
import android.util.Log;

import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.SafeRunnable;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.mediator.pool.NativeAdMediator;
import com.zalvilor.android.adsdk.ads.nativ.NativeAd3;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public class ContainerLoader {
    protected NativeAdMediator loaderFactory;
    protected NativeAd3 nativeLoader;
    protected ThirdPartyAdSlot adPosition;
    protected Context context;

    /**
     * Upper bound on the configured retry count; the constructor cuts any larger value down to
     * this.
     */
    protected int maxRetryLimit = 2;
    /**
     * Retries still allowed; retry() lowers it after each extra load, so it counts down from the
     * clamped configured value to zero.
     */
    protected int retryCount = 0;

    protected HkNativeAdListener listener;
    protected boolean timeoutArmed;
    protected SafeRunnable timeoutTask;

    /**
     * Set when a code-111112 failure is handled; after that retry() returns false, and the flag is
     * passed along with any later success.
     */
    boolean timedOut;

    public ContainerLoader(Context context, NativeAdMediator factory,
                           ThirdPartyAdSlot spaceCfg) {
        this.timedOut = false;
        this.listener = new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object ad) {

                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels the pending timeout so a loaded ad is not followed by a timeout
                        // failure.
                        ThreadUtils.removeTask(timeoutTask);
                        loaderFactory.onAdLoaded(nativeLoader, timedOut);
                    }
                });

            }

            @Override
            public void onNativeAdFailed(int code) {

                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {

                        AdLogger.forceInfo("原生广告获取失败，平台：%1$2s  失败码：%2$2d", adPosition.getSlotTag()
                                + "----" + adPosition.getDisplayName() + "----" + adPosition.getPlacementId(), code);


                        //请求本身超时
                        if (code == 111112) {

                            timedOut = true;
                            loaderFactory.onAdLoadFailed(code, false);

                        } else {

                            // The old timeout is removed before retrying because the retry's load
                            // may arm a new one.
                            ThreadUtils.removeTask(timeoutTask);
                            loaderFactory.logMessage(adPosition, "移除超时任务");
                            boolean retried = retry(); //失败后重试
                            if (!retried) {

                                AdLogger.forceInfo(adPosition.getSlotTag() + "--" + adPosition.getDisplayName()
                                        + "--" + adPosition.getPlacementId() + "重试" + retryCount + "遍之后,仍然失败");
                                loaderFactory.onAdLoadFailed(code, false);
                            } else {

                                // The second argument is true when a retry was started and false
                                // when the failure is final.
                                loaderFactory.onAdLoadFailed(code, true);
                            }

                        }

                    }
                });

            }

            @Override
            public void onAdClick() {

            }
        };

        this.timeoutArmed = true;
        this.timeoutTask = new SafeRunnable(new Runnable() {
            @Override
            public void run() {
                // Cleared while the failure callback is invoked and set back afterwards; retry()
                // refuses to retry while it is false.
                timeoutArmed = false;
                listener.onNativeAdFailed(111112);
                AdLogger.error(adPosition.getSlotTag() + "--" + adPosition.getDisplayName()
                        + "--" + adPosition.getPlacementId() + "超过最大等待时间");
                timeoutArmed = true;
            }
        });


        this.context = context;
        // Clamped into 0..maxRetryLimit, so a configured 5 becomes 2 and -1 becomes 0.
        retryCount = spaceCfg.getRetryCount();
        if (retryCount < 0) {
            retryCount = 0;
        }
        if (retryCount > maxRetryLimit) {
            retryCount = maxRetryLimit;
        }
        adPosition = spaceCfg;
        loaderFactory = factory;
        // Created before load(0) because loadNativeAd receives this object.
        nativeLoader = factory.createNativeAd(spaceCfg);


        AdLogger.error(adPosition.getSlotTag() + "----" + adPosition.getDisplayName()
                + "----" + adPosition.getPlacementId() + "容器策略启动");


        load(0);
    }


    /**
     * The attempt is 0 for the first request and 1 for retries, and it only changes what is
     * logged.
     */
    protected void load(int attempt) {

        AdLogger.error(adPosition.getSlotTag() + "--" + adPosition.getDisplayName()
                + "--" + adPosition.getPlacementId() + "的容器的 Load方法");

        AdLogger.error(adPosition.getDisplayName() + "平台，优先级" + adPosition.getSlotPriority() + "的容器的 Load方法");

        if (attempt == 0) {
            AdLogger.error(adPosition.getSlotTag() + "--" + adPosition.getDisplayName()
                    + "--" + adPosition.getPlacementId() + "广告位 发起load 重试次数为" + retryCount);
        }


        boolean success = loaderFactory.loadNativeAd(context, nativeLoader, adPosition, listener);

        Log.e("adSdk", "  请求发起成功 == " + success);

        // A timeout is armed only when the mediator reports the request as started.
        if (success) {
            scheduleTimeout();
        }

    }


    /**
     * Example: with retryCount 2, each of the first two non-timeout failures starts a new load,
     * and the third finds the count at 0 and returns false.
     */
    protected boolean retry() {
        // No retries left, or a timeout in progress or already reported, means the failure is final.
        boolean success = retryCount > 0
                && timeoutArmed && !timedOut;

        if (success) {
            AdLogger.error(adPosition.getSlotTag() + "--" + adPosition.getDisplayName()
                    + "--" + adPosition.getPlacementId() + "发起重试");
            load(1);
            // The count drops only after load(1) has returned.
            --retryCount;
        }

        return success;
    }


    protected void scheduleTimeout() {

        loaderFactory.logMessage(adPosition, "设置超时任务");

        long timeout = adPosition.getTimeOut();
        // A timeout of zero or less posts no task, so the request can only end through the
        // listener.
        if (timeout > 0) {
            ThreadUtils.postTaskDelayed(timeoutTask, timeout);
        }

    }


}
