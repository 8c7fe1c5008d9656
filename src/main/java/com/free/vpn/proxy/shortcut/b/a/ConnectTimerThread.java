/*
 * Thread that reports connection progress to the presenter's view every 250 ms. After 100 ticks it
 * reports a timeout error and a connect report, then ends. An interrupt from the presenter also
 * ends it.
 */
package com.free.vpn.proxy.shortcut.b.a;

import com.zalvilor.vpnengine.report.StatsReporter;

class ConnectTimerThread extends Thread {
    final MainPresenterImpl presenter;
    /**
     * Tick counter: one tick every 250 ms, so reaching 100 means about 25 seconds without a
     * connection.
     */
    int progress = 0;

    ConnectTimerThread(MainPresenterImpl presenter, String group) {
        // Thread(String) uses the argument as the thread's name.
        super(group);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        while (!interrupted()) {
            if (progress >= 100) {
                // timeout
                presenter.showError("Connection timeout,Please retry!");
                // showError has already aborted the controller and cleared the presenter's timer
                // before this report is sent.
                StatsReporter.getInstance(presenter.context).reportConnect(true);
                presenter.connectThread = null;
                break;
            } else {
                // The view's setState, like showError above, is invoked on this timer thread
                // rather than on the thread that called connect.
                presenter.view.setState(progress);
                progress++;
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    // An interrupt during sleep comes from the presenter's stopConnectTimer, and
                    // ends the thread without reporting an error.
                    break;
                }
            }
        }
    }
}
