/*
 * Shows live download and upload speed by sampling the device-wide TrafficStats byte counters once
 * a second on a main-thread Handler, plus a line saying whether the VPN is connected, read from
 * the launching intent. onResume takes a baseline and starts the loop; run computes the change
 * since the previous sample and posts itself again; onPause removes the pending run so sampling
 * stops while hidden.
 */
package com.free.vpn.proxy.shortcut;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.snap.vpn.free.proxy.R;

/**
 * Speed monitor: the device's download and upload speed, measured once a second, and whether the
 * VPN is connected (extra isConnect).
 */
public class NetWorkSpeedActivity extends BaseActivity implements Runnable {
    private final Handler handler = new Handler();
    private TextView speedView;
    /**
     * Counter values from the previous sample, used as the baseline for the next difference.
     */
    private long lastRx;
    private long lastTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed);
        setSupportActionBar((Toolbar) findViewById(R.id.speed_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        boolean connected = getIntent().getBooleanExtra("isConnect", false);
        ((TextView) findViewById(R.id.speed_state)).setText(connected ? R.string.vpn_conected : R.string.speed_not_connected);
        speedView = (TextView) findViewById(R.id.speed_value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh baseline on every resume keeps traffic from the paused period out of the first
        // value shown.
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        handler.postDelayed(this, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // Per-second change in KiB by integer division: 307200 more bytes than last time shows
        // 300. A counter that went backwards gives a negative difference, which Math.max shows as
        // 0.
        speedView.setText(getString(R.string.speed_value, Math.max(0, rx - lastRx) / 1024, Math.max(0, tx - lastTx) / 1024));
        lastRx = rx;
        lastTx = tx;
        // Each run schedules the next one, which forms the one-second loop that onPause breaks.
        handler.postDelayed(this, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
