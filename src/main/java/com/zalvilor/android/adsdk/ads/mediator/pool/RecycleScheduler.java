/*
 * Self-rescheduling recycle loop. start runs runRecycle once when the loop is not running.
 * runRecycle asks getDelay for the next wait, schedules another runRecycle if that wait is
 * positive, and then calls onRecycle. A zero or negative delay ends the loop and clears running,
 * so a later start or restart begins it again.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import com.zalvilor.android.adsdk.ads.mediator.loader.exec.SafeRunnable;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

public abstract class RecycleScheduler {

    private SafeRunnable task;
    private boolean running = false;

    /**
     * 启动回收系统
     */
    public void start() {
        if (!running) {
            running = true;
            runRecycle();
        }
    }

    final void runRecycle() {
        // The delay is read before onRecycle runs, so the next trigger time is based on the state
        // ahead of this pass.
        long delay = getDelay();
        schedule(delay);
        onRecycle();
    }

    private void schedule(long delay) {
        if (delay > 0) {
            task = ThreadUtils.postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    AdLogger.error("回收系统执行回收");
                    runRecycle();

                }
            }, delay);
            AdLogger.error("已启动回收系统，下次触发时间" + delay + "豪秒后");
        } else if (delay == 0) {
            // The log message treats 0 as "every ad never expires".
            running = false;
            AdLogger.error("检测所有广告都是永久有效,回收系统暂时关闭");
        } else if (delay == -1) {
            // The log message treats -1 as "no ads"; other negative values are logged as "all
            // supply pools paused".
            running = false;
            AdLogger.error("检测到当前没有广告,回收系统暂时关闭");
        } else {
            running = false;
            AdLogger.error("检测到所有供给池都已经暂停,回收系统暂时关闭");
        }
    }


    public boolean isRunning() {
        return running;
    }

    /**
     * Only a running loop has a pending task to cancel; after cancelling, start runs a recycle
     * pass immediately.
     */
    public void restart() {
        if (this.running) {
            ThreadUtils.removeTask(task);
            running = false;
        }
        start();
    }

    /**
     * 取出最短等待时间
     *
     * @return 最短过期广告等待时间(毫秒)
     */
    public abstract long getDelay();


    /**
     * 执行回收任务
     */
    public abstract void onRecycle();
}
