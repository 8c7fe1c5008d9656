/*
 * Singleton that queues event records to a background HandlerThread, where RepoMessageCallback
 * writes them to the repodata table and uploads them from time to time. The private constructor
 * starts the worker, and ensureWorker restarts it if the thread has died. The first upload runs
 * one minute after the first start, and each upload run schedules the next one.
 */
package com.zalvilor.ownadsdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public final class EventRepo {
    private static boolean startScheduled = false;
    private static EventRepo instance = new EventRepo();
    Handler handler;
    static Context appContext;
    private HandlerThread workerThread;

    public static EventRepo getInstance(Context context) {
        // Only the first non-null context is kept, as its application context, because the worker
        // thread reads appContext later without a context of its own.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    public final void addRecord(String jsonBody) {
        if (jsonBody == null) {
            return;
        }
        ensureWorker();

        // ensureWorker runs first so that handler belongs to a live thread before the record is
        // queued.
        handler.sendMessage(handler.obtainMessage(MESSAGE_ADD_RECORD, jsonBody));
    }

    private static final int MESSAGE_ADD_RECORD = 0;
    private static final int MESSAGE_SEND_ALL_REpo = 1;

    private EventRepo() {
        startWorker();
    }

    private void startWorker() {
        workerThread = new HandlerThread("HkOwnRepo", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), new RepoMessageCallback(this));

        // startScheduled is static and never reset, so a restarted worker does not queue a second
        // first upload.
        if (!startScheduled) {
            startScheduled = true;
            handler.sendEmptyMessageDelayed(MESSAGE_SEND_ALL_REpo, 60_000L);
        }
    }

    final void ensureWorker() {
        if (workerThread == null || !workerThread.isAlive()) {
            startWorker();
        }
    }
}
