/*
 * Dispatches EventReporter's handler messages on its background thread. A message with what 0
 * saves the attached event, what 1 flushes stored events and then schedules the next flush, and
 * other codes are ignored.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.os.Handler;
import android.os.Message;

class ReporterCallback implements Handler.Callback {

  ReporterCallback(EventReporter reporter) {
    this.reporter = reporter;
  }

  final EventReporter reporter;

  @Override
  public boolean handleMessage(Message message) {
    Object value = message.obj;
    switch (message.what) {
      case 0:
        if (value != null) {
          reporter.saveEvent((ReportEvent) value);
        }
        break;
      case 1:
        // Runs the whole flush, including uploads that block, before scheduleNext queues the
        // following one.
        reporter.flushEvents();
        //定时重启
        reporter.scheduleNext();
        break;
      default:
        break;
    }
    // Returning true marks every message as handled, so the Handler's own handleMessage is not
    // called.
    return true;
  }
}
