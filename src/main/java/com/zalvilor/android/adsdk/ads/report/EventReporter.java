/*
 * Buffers report events in AdStatsStore and uploads them in batches on a background handler
 * thread. report posts a save message, and the thread writes the event to the store. A recurring
 * flush message reads up to 50 stored events at a time, uploads each batch synchronously and
 * deletes the batches the server accepted. The first flush runs 60 seconds after the class loads,
 * and later flushes follow a preference-driven interval. appContext must be set through
 * getInstance before saves or flushes can reach the store.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zalvilor.android.adsdk.ads.config.NetworkRequester;
import com.zalvilor.android.adsdk.ads.stats.AdStatsStore;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import org.json.JSONObject;

/**
 * 汇报统计
 */
public class EventReporter {

  private static Context appContext;

  /**
   * Built eagerly when the class loads, so the thread starts and the first flush is scheduled
   * before any caller supplies a context.
   */
  private static EventReporter instance = new EventReporter();

  /**
   * 记录是否已经开始定时器
   */
  private static boolean reportScheduled = false;

  private EventReporter() {
    startHandlerThread();
  }

  private HandlerThread handlerThread;
  private Handler handler;

  /**
   * 获取单例
   */
  public static EventReporter getInstance(Context context) {
    // Only the first non-null context is kept, and its application context is stored rather than
    // the caller's.
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext();
    }
    return instance;
  }


  /**
   * 保存数据，
   *
   * @param event 上报的内容
   */
  public void report(ReportEvent event) {
    if (event != null) {
      // 0: save event
      sendMessage(0, event);
    }
  }


  private void startHandlerThread() {
    handlerThread = new HandlerThread("RepoThread", Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();
    handler = new Handler(
        handlerThread.getLooper(),
        new ReporterCallback(this)
    );
    // Because the flag is static and never reset, a thread restarted by ensureThread does not get
    // a new first flush.
    if (!reportScheduled) {
      scheduleFlush();
    }
  }

  private void sendMessage(int whatValue, Object messageObj) {
    // Restarts the thread if it has died, so the handler has a live looper before the message is
    // queued.
    ensureThread();
    Message message = handler.obtainMessage(whatValue, messageObj);
    handler.sendMessage(message);
  }

  private void ensureThread() {
    if (handlerThread == null || !handlerThread.isAlive()) {
      startHandlerThread();
    }
  }

  private void scheduleFlush() {
    reportScheduled = true;
    // 1: flush stored events
    handler.sendEmptyMessageDelayed(1, 60 * 1000);
  }

  void scheduleNext() {
    ensureThread();
    // Called after each flush, so the next flush is timed from the end of the previous one and
    // flushes never overlap.
    handler.sendEmptyMessageDelayed(1, getReportIntervalMillis());
  }

  private long getReportIntervalMillis() {
    // The stored value is in seconds. Example: reportInterval 30 gives 30000 ms, while a value of
    // 0 or no value gives 0 and falls back to 600000 ms.
    long interval = SharedPrefsHelper.getInt(appContext, "reportInterval", 0) * 1000;
    return interval > 0 ? interval : 600000L;
  }

  void saveEvent(ReportEvent event) {
    // Events reported before any context was supplied are dropped here.
    if (appContext != null && event != null) {
      AdStatsStore.getInstance(appContext).
          saveEvent(appContext, event);
    }
  }

  void flushEvents() {
    long id = -1;
    long preId = -1;
    JSONObject oldValues =
        AdStatsStore.getInstance(appContext).queryEvents(appContext, -1, 50);
    // The loop ends when the store returns null. Example: a first batch whose lastId is 50 is
    // uploaded, deleteRange(-1, 50) runs on success, and the next query starts from 50. preId
    // advances even when an upload fails, so a failed batch is skipped for the rest of this pass
    // but not deleted.
    while (oldValues != null) {
      // optLong gives 0 when lastId is absent, and the key is removed so it is not uploaded with
      // the batch.
      id = oldValues.optLong("lastId");
      oldValues.remove("lastId");
      boolean succeed = uploadLog(oldValues);
      if (succeed) {
        AdStatsStore.getInstance(appContext).deleteRange(preId, id);
      }
      preId = id;
      oldValues = AdStatsStore.getInstance(appContext).queryEvents(appContext, preId, 50);
    }
  }

  private boolean uploadLog(JSONObject packedData) {
    return NetworkRequester.getInstance(appContext).sendLogSync(packedData);
  }

}
