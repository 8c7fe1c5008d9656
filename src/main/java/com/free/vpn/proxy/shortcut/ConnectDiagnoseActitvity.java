/*
 * Runs a chain of five connection checks and shows each outcome as a row icon, with a timed
 * progress ring alongside. startDiagnosis clears the rows and progress, posts the ticker on the
 * main handler and posts DiagnoseRunner with ThreadUtils. Each finished check calls onResult,
 * which hands the row update to the UI thread and posts the check of the next type, 0 through 3;
 * type 4 has no successor. setResultItem stores every status code, and the row at the last index
 * ends the run and opens the result screen. The running flag keeps a second start from launching a
 * parallel run.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.diagnose.model.SpeedTestResult;
import com.free.vpn.proxy.shortcut.diagnose.task.DownloadSpeedTask;
import com.free.vpn.proxy.shortcut.diagnose.task.FixedResultTask;
import com.free.vpn.proxy.shortcut.diagnose.task.HttpPingTask;
import com.free.vpn.proxy.shortcut.diagnose.task.SpeedTestCallback;
import com.free.vpn.proxy.shortcut.diagnose.task.SpeedTestTask;
import com.free.vpn.proxy.shortcut.diagnose.task.VpnStatusTask;
import com.free.vpn.proxy.shortcut.view.CircleProgressView;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.snap.vpn.free.proxy.R;

/**
 * Connection diagnosis: runs the five checks one after the other (network, fixed, HTTP ping,
 * download speed, VPN server) with the progress ring, marks each row, then opens the result.
 */
public class ConnectDiagnoseActitvity extends BaseActivity implements SpeedTestCallback {

    /**
     * Status of a passed check; every other value counts as a failure in setResultItem and
     * showResult.
     */
    static final int STATUS_OK = 0;

    /**
     * Cleared when the last row is set and in onDestroy.
     */
    Runnable ticker = null;
    boolean running = false;
    int tick = 0;
    long delayMillis = 1000;
    CircleProgressView progressBar;

    private ImageView[] resultItems;
    /**
     * One status per row, indexed like resultItems: network 0, fixed 1, ping 2, speed 3, server 4;
     * the length 5 also identifies the final row.
     */
    private final int[] statusCodes = new int[5];
    /**
     * Speed from the type 3 check, truncated to int and sent to the result screen; it stays 0 when
     * that check reports no stats.
     */
    private int speed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_diagnose);

        Toolbar toolbar = (Toolbar) findViewById(R.id.diagnose_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (CircleProgressView) findViewById(R.id.diagnose_progress);
        // 8 ticks of 13.5 reach the maximum.
        progressBar.setMaxProgress(108);
        resultItems = new ImageView[]{
                (ImageView) findViewById(R.id.diagnose_item_network),
                (ImageView) findViewById(R.id.diagnose_item_fixed),
                (ImageView) findViewById(R.id.diagnose_item_ping),
                (ImageView) findViewById(R.id.diagnose_item_speed),
                (ImageView) findViewById(R.id.diagnose_item_server)};
        findViewById(R.id.diagnose_start).setOnClickListener(new DiagnoseClickListener(this));
    }

    final void startDiagnosis() {
        if (running) {
            return;
        }
        running = true;
        tick = 0;
        progressBar.setProgress(0);
        for (ImageView item : resultItems) {
            item.setImageDrawable(null);
        }
        findViewById(R.id.diagnose_start).setEnabled(false);
        ticker = new DiagnoseProgressTicker(this);
        // The first tick comes after delayMillis, 1000 ms, while the checks start on a background
        // task.
        ThreadUtils.getMainHandler().postDelayed(ticker, delayMillis);
        ThreadUtils.postTask(new DiagnoseRunner(this));
    }

    /**
     * Called on the checks' threads: shows the row, then starts the next check.
     */
    @Override
    public void onResult(int taskType, SpeedTestResult result) {
        // Only the speed check's stats are read here; the cast drops the fraction, e.g. 523.8
        // becomes 523.
        if (taskType == 3 && result.getStats() != null) {
            speed = (int) result.getStats().speed;
        }
        runOnUiThread(new DiagnoseResultTask(this, taskType, result));

        // Fixed order of the chain: 0 to 1 to 2 to 3 to 4. Type 4 or any other type leaves next
        // null, so the chain stops.
        SpeedTestTask next = null;
        if (taskType == 0) {
            next = new FixedResultTask();
        } else if (taskType == 1) {
            next = new HttpPingTask();
        } else if (taskType == 2) {
            next = new DownloadSpeedTask();
        } else if (taskType == 3) {
            next = new VpnStatusTask();
        }
        if (next != null) {
            next.setRunning(false);
            next.setListener(this);
            ThreadUtils.postTask(next);
        }
    }

    /**
     * index must be 0 to 4 or the arrays throw. Because the checks run one after another, index 4
     * arrives last; it forces the ring to full and opens the result.
     */
    final void setResultItem(int index, int statusCode) {
        statusCodes[index] = statusCode;
        resultItems[index].setImageResource(statusCode == STATUS_OK ? R.drawable.ic_result_ok
                : R.drawable.ic_diagnosis_error);
        if (index == statusCodes.length - 1) {
            running = false;
            ticker = null;
            progressBar.setProgress(progressBar.getMaxProgress());
            showResult();
        }
    }

    /**
     * The first failed check gives the result code; with all passed, code 4 with level 0 offers
     * the server list, while a failed server check (level 1) means the servers are lost.
     */
    private void showResult() {
        // Defaults to the last node. Traced: codes {0,0,2,0,0} give node 2 and level 1; all zero
        // give node 4 and level 0; {0,0,0,0,3} give node 4 and level 1.
        int node = statusCodes.length - 1;
        for (int i = 0; i < statusCodes.length; i++) {
            if (statusCodes[i] != STATUS_OK) {
                node = i;
                break;
            }
        }
        Intent intent = new Intent(this, DiagnosisResultActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("level", statusCodes[node] == STATUS_OK ? 0 : 1);
        intent.putExtra("speed", speed);
        startActivity(intent);
        // Finishing here means back from the result screen does not return to a completed
        // diagnosis.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        ticker = null;
    }
}
