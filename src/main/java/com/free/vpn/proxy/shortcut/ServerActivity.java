/*
 * Lists the VPN regions delivered by ServicePresenter under a fixed "fastest" row. Both the first
 * load and every pull-to-refresh go through presenter.loadServers. The presenter's loaded and
 * updated callbacks are passed to the UI thread as ServerRefreshTask runnables. showServers
 * rebuilds every row after the first from the map, sorted, and notifies the adapter. A click saves
 * the chosen region through the presenter and closes the screen; onDestroy releases the ad view,
 * the adapter and the presenter.
 */
package com.free.vpn.proxy.shortcut;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.free.vpn.proxy.shortcut.adview.ServerAdView;
import com.free.vpn.proxy.shortcut.b.a.ServicePresenter;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.view.ServerAdapter;
import com.free.vpn.proxy.shortcut.view.ServerListCallback;
import com.free.vpn.proxy.shortcut.view.SimpleSwipeRefreshLayout;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The server (region) list: the regions of the VPN engine, a "fastest" entry at row 0, pull to
 * refresh, and the list ad. Picking a row saves the region and goes back.
 */
public class ServerActivity extends BaseActivity implements ServerListCallback,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    SimpleSwipeRefreshLayout progressSwipe;
    private ServerAdapter serverAdapter;
    private ServerAdView adView;
    private ServicePresenter presenter;
    /**
     * Null until getServerList first runs.
     */
    private ArrayList<ServerRegion> serverList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);

        Toolbar toolbar = (Toolbar) findViewById(R.id.server_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = (ListView) findViewById(R.id.server_list);
        progressSwipe = (SimpleSwipeRefreshLayout) findViewById(R.id.server_swipe);
        progressSwipe.setViewGroup(listView);
        progressSwipe.setOnRefreshListener(this);

        serverAdapter = new ServerAdapter(this);
        listView.setAdapter(serverAdapter);
        listView.setOnItemClickListener(this);

        adView = (ServerAdView) findViewById(R.id.server_ad_view);
        // initViews runs once here, before loadAd runs in each onResume.
        adView.initViews();

        presenter = new ServicePresenter(this);
        presenter.loadServers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad load is requested every time the screen returns to the front.
        adView.loadAd();
    }

    @Override
    public void onRefresh() {
        presenter.loadServers();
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Any position with no region in the list is ignored, so nothing is saved and the screen
        // stays open.
        if (i >= 0 && i < getServerList().size()) {
            // Row 0 is the "fastest" entry: saving it lets the engine choose.
            presenter.saveConfig(getServerList().get(i), i == 0);
            // Closing right after saving returns to the screen that opened the list.
            finish();
        }
    }

    /**
     * The list is created lazily with a "fastest" entry at index 0.
     */
    public ArrayList<ServerRegion> getServerList() {
        if (serverList == null) {
            serverList = new ArrayList<>();
            // The "fastest" entry is created once and kept as row 0 through every refresh.
            serverList.add(new ServerRegion(getString(R.string.server_fastest_text)));
        }
        return serverList;
    }

    public void showServers(Map<String, ServerRegion> servers) {
        // A null map keeps the current rows; an empty map leaves only the "fastest" row.
        if (servers == null) {
            return;
        }
        ArrayList<ServerRegion> regions = new ArrayList<>(servers.values());
        // Sorts by ServerRegion's natural ordering; three regions give four rows with "fastest"
        // first.
        Collections.sort(regions);
        ArrayList<ServerRegion> list = getServerList();
        // Taken before clear so that the same "fastest" object stays at index 0.
        ServerRegion head = list.get(0);
        list.clear();
        list.add(head);
        list.addAll(regions);
        serverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServersLoaded(Map<String, ServerRegion> serverMap) {
        // A full load passes no country code; an update below passes the engine's code.
        runOnUiThread(new ServerRefreshTask(this, serverMap, null));
    }

    @Override
    public void onServersUpdated(String countryCode, Map<String, ServerRegion> serverMap) {
        runOnUiThread(new ServerRefreshTask(this, serverMap, countryCode));
    }

    /**
     * The engine hands its message (no network, server full, ...) over here; it is shown.
     */
    @Override
    public void onRegionChanged(String countryCode) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(countryCode)) {
            Toast.makeText(getApplicationContext(), countryCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty and loading states show nothing extra.
     */
    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.stopTask();
        serverAdapter.release();
        if (presenter != null) {
            // Set to null after release, so this block releases the presenter at most once.
            presenter.release();
            presenter = null;
        }
    }
}
