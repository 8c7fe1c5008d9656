/*
 * Runs work either on one lazily started background HandlerThread or on the main thread. Worker
 * tasks are wrapped in SafeRunnable and the wrapper is returned, because removeTask needs that
 * exact object to cancel a pending post. Main-thread work goes through one main Handler created on
 * first use.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader.exec;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {

    private static final Object lock = new Object();
    private static Handler mainHandler = null;
    private static HandlerThread workerThread;
    private static Handler workerHandler ;

    /**
     * Creates the thread and its handler only on first use and reuses them afterwards.
     */
    private static void initWorker() {
        if (workerThread == null) {
            workerThread = new HandlerThread("PoolThread");
            workerThread.start();
        }

        if (workerHandler == null) {
            workerHandler = new Handler(workerThread.getLooper());
        }
    }


    /**
     * 把一个task加到工作线程
     */
    public static SafeRunnable postTask(Runnable task) {

        if (task == null) {
            return null;
        }
        initWorker();
        SafeRunnable safeTask;
        // An already wrapped task is posted as is, so it is not wrapped twice and the caller keeps
        // the same handle.
        if (task instanceof SafeRunnable) {
            safeTask = (SafeRunnable) task;
        } else {
            safeTask = new SafeRunnable(task);
        }
        workerHandler.post(safeTask);
        return safeTask;
    }

    /**
     * 把一个task延时加到工作线程
     */
    public static SafeRunnable postTaskDelayed(Runnable task, long delayedTime) {
        if (task == null) {
            return null;
        }
        initWorker();

        SafeRunnable safeTask;
        if (task instanceof SafeRunnable) {
            safeTask = (SafeRunnable) task;
        } else {
            safeTask = new SafeRunnable(task);
        }
        // delayedTime is in milliseconds, as Handler.postDelayed expects.
        workerHandler.postDelayed(safeTask, delayedTime);
        return safeTask;
    }

    /**
     * 获取主线程handler
     */
    public static Handler getMainHandler() {
        synchronized (lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable executes at once, before this method returns, rather
        // than after the current message.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public static void postToMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * 判断是否是主线程
     */
    public static boolean isMainThread() {
        return getMainHandler().getLooper() == Looper.myLooper();
    }

    /**
     * Cancels only pending worker posts; a running task or main-thread post is unaffected, and
     * before any post there is nothing to remove.
     */
    public static void removeTask(SafeRunnable task) {
        if (workerHandler != null) {
            workerHandler.removeCallbacks(task);
        }
    }

}
