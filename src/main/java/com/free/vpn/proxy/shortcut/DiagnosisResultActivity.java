/*
 * Shows the result of a network diagnosis chosen by three intent extras: a result code, a level
 * and a measured speed. These set the header, hint text, images and which of the fix button or
 * server list is visible. Codes 0 to 3 show a network or speed error whose fix button opens Wi-Fi
 * settings. Code 4 with level 0 asks ServicePresenter to load servers, which come back through the
 * ServerListCallback methods and reach the list on the UI thread; code 4 with any other level
 * shows a server error. initViews must run before showResult, because showResult writes into the
 * views and the presenter that initViews creates.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.ResultAdView;
import com.free.vpn.proxy.shortcut.b.a.ServicePresenter;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.free.vpn.proxy.shortcut.view.ServerListCallback;
import com.free.vpn.proxy.shortcut.view.adapter.DiagnosisListView;
import com.free.vpn.proxy.shortcut.view.adapter.ServerListAdapter;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class DiagnosisResultActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, ServerListCallback {

    /**
     * Read from the "node" extra, with -1 when it is absent; -1 or any value above 4 matches no
     * case in showResult, so the layout keeps its default content.
     */
    private int resultCode;
    /**
     * Defaults to 1 when the extra is missing, so code 4 then takes the server-error branch rather
     * than loading servers.
     */
    private int level;
    /**
     * Only used by code 3, where it is shown as a kb/s figure.
     */
    private int speed;
    private ImageView headImage;
    TextView headText;
    private TextView hintTitle;
    private TextView hintContent;
    private ImageView hintImage;
    private LinearLayout serverLayout;
    private RelativeLayout hintImageLayout;
    private Button hintFixButton;
    private AppBarLayout appBarLayout;
    private ResultAdView adView;
    private DiagnosisListView serverListView = null;
    ServerListAdapter serverAdapter = null;
    /**
     * Built lazily by getServerList; index 0 is always a "fastest server" placeholder, and real
     * regions follow from index 1.
     */
    ArrayList<ServerRegion> serverNodes = null;
    Toolbar toolbar;
    ServicePresenter diagnosisManager;

    /**
     * Becomes true at the end of initViews; onItemClick marks the first row as automatic only once
     * it is set.
     */
    private boolean initialized = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diagnosis_result);
        resultCode = getIntent().getIntExtra("node", -1);

        level = getIntent().getIntExtra("level", 1);
        speed = getIntent().getIntExtra("speed", 0);
        initViews();
        showResult();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.result_toolbar);
        // up button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // click listener for back button
        toolbar.setNavigationOnClickListener(new DiagnosisResultClickListener(this));

        headImage = (ImageView) findViewById(R.id.result_head_img);
        headText = (TextView) findViewById(R.id.result_head_text);
        hintTitle = (TextView) findViewById(R.id.hint_title);
        hintContent = (TextView) findViewById(R.id.hint_content);
        hintImage = (ImageView) findViewById(R.id.hint_image);
        hintFixButton = (Button) findViewById(R.id.hint_fix);
        hintFixButton.setOnClickListener(this);

        serverListView = (DiagnosisListView) findViewById(R.id.diagnosis_server_list);
        serverListView.setOnItemClickListener(this);
        serverLayout = (LinearLayout) findViewById(R.id.server_layout);
        hintImageLayout = (RelativeLayout) findViewById(R.id.hint_image_layout);

        serverAdapter = new ServerListAdapter(this);
        diagnosisManager = new ServicePresenter(this);
        serverListView.setAdapter(serverAdapter);

        appBarLayout = (AppBarLayout) findViewById(R.id.result_appbar_layout);
        adView = (ResultAdView) findViewById(R.id.ad_view);
        adView.inflateAdLayout("");
        initialized = true;
    }

    private void showResult() {
        // The two-letter language of the app's current locale is sent as "user_country" with every
        // analytics event logged below.
        Locale l = BaseApplication.getInstance().getApplicationContext().getResources().getConfiguration().locale;
        String language = l.getLanguage();
        Bundle bundle = new Bundle();
        bundle.putString("user_country", language);

        switch (resultCode) {
            case 0:
                hintTitle.setText(R.string.result_network_error_title);
                headText.setText(R.string.result_head_error);
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_diagnosis_error));
                hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_wifi));
                hintContent.setText(R.string.result_network_error_content);
                hintImageLayout.setBackgroundResource(R.drawable.result_network_error_corners_bg);
                hintFixButton.setVisibility(View.VISIBLE);
                serverLayout.setVisibility(View.GONE);

                // Codes 0 to 3 all log the same "speed_low" reason, while the code 4 error branch
                // logs "servers_lost".
                bundle.putString("connection_failed_result", "speed_low");
                AnalyticsTracker.getInstance(this).logEvent("cant_connect", bundle);

                break;
            case 1:
                hintTitle.setText(R.string.result_network_error_title);
                headText.setText(R.string.result_head_error);
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_diagnosis_error));
                hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_wifi));
                hintContent.setText(R.string.result_network_error_content);
                hintImageLayout.setBackgroundResource(R.drawable.result_network_error_corners_bg);
                hintFixButton.setVisibility(View.VISIBLE);
                serverLayout.setVisibility(View.GONE);
                bundle.putString("connection_failed_result", "speed_low");
                AnalyticsTracker.getInstance(this).logEvent("cant_connect", bundle);

                break;
            case 2:
                hintTitle.setText(R.string.result_network_error_title);
                headText.setText(R.string.result_head_error);
                hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_wifi));
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_diagnosis_error));
                hintContent.setText(R.string.result_network_error_content);
                hintImageLayout.setBackgroundResource(R.drawable.result_network_error_corners_bg);
                hintFixButton.setVisibility(View.VISIBLE);
                serverLayout.setVisibility(View.GONE);

                bundle.putString("connection_failed_result", "speed_low");
                AnalyticsTracker.getInstance(this).logEvent("cant_connect", bundle);
                break;
            case 3:
                hintTitle.setText(R.string.result_network_speed_error_title);
                headText.setText(R.string.result_head_error);
                hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_speed));
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_diagnosis_error));
                hintImageLayout.setBackgroundResource(R.drawable.result_speed_error_corners_bg);

                // With speed 120 this joins the start string, "120" and the end string, and
                // "120kb/s" is the part that highlightText is asked to emphasise.
                String des = getResources().getString(R.string.result_network_speed_error_content_start) + speed +
                        getResources().getString(R.string.result_network_speed_error_content_end);
                IntentHelper.highlightText(hintContent, des, speed + "kb/s");
                hintFixButton.setVisibility(View.VISIBLE);
                serverLayout.setVisibility(View.GONE);

                bundle.putString("connection_failed_result", "speed_low");
                AnalyticsTracker.getInstance(this).logEvent("cant_connect", bundle);

                break;
            case 4:
                // A level of 0 loads and offers the server list. Any other level takes the error
                // branch below the break.
                if (level == 0) {
                    // Loading is asynchronous: results arrive in onServersLoaded or
                    // onServersUpdated, which both pass them to showServers.
                    diagnosisManager.loadServers();
                    hintTitle.setText(R.string.result_vpn_server_type_title);
                    headText.setText(R.string.result_head);
                    headImage.setImageDrawable(getResources().getDrawable(R.drawable
                            .ic_diagnosis_result));
                    hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_ok));
                    hintImageLayout.setBackgroundResource(R.drawable.result_server_corners_bg);
                    hintContent.setText(R.string.result_vpn_server_type_content);
                    hintFixButton.setVisibility(View.GONE);
                    serverLayout.setVisibility(View.VISIBLE);

                    break;
                }
                hintTitle.setText(R.string.result_vpn_server_type_error_title);
                headText.setText(R.string.result_head_error);
                hintImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_result_server));
                headImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_diagnosis_error));
                hintImageLayout.setBackgroundResource(R.drawable.result_server_error_corners_bg);
                hintContent.setText(R.string.result_vpn_server_type_error_content);
                hintFixButton.setVisibility(View.GONE);
                serverLayout.setVisibility(View.GONE);

                bundle.putString("connection_failed_result", "servers_lost");
                AnalyticsTracker.getInstance(this).logEvent("cant_connect", bundle);
                break;
        }

        // Registered after the switch, so it is added for every code, including ones that match no
        // case.
        appBarLayout.addOnOffsetChangedListener(new DiagnosisAppBarListener(this));
    }

    /**
     * Package-visible and final; it opens MainActivity and then closes this screen.
     */
    final void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The fix button opens Wi-Fi settings for codes 0, 1, 2 and 3.
        if (id == R.id.hint_fix) {
            // 跳转网络设置界面
            if (resultCode == 0 || resultCode == 1) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);

            } else if (resultCode == 3) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);

            } else if (resultCode == 2) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // auto is true only for position 0 after initViews has finished; any other row is saved as
        // a manual choice.
        boolean auto = initialized ? i == 0 : false;
        // The bounds check keeps saveConfig from being given a position the list does not hold.
        if (i >= 0 && getServerList().size() > i) {
            diagnosisManager.saveConfig(getServerList().get(i), auto);
        }
        // Row 0 is the "fastest" placeholder, so its decision uses serverNodes.get(1), the first
        // real region: for example, a signal level of 2 closes the screen, while 1 keeps it open.
        if (i == 0) {
            if (serverNodes != null && serverNodes.size() > 1) {
                if (serverNodes.get(1).getSignalLevel() > 1)
                    finish();
            }
        } else {
            // A chosen region with signal level 1 or less leaves the screen open so another row
            // can be picked.
            if (getServerList().get(i).getSignalLevel() > 1)
                finish();
        }
    }

    /**
     * Never returns null: after a clear, the next call builds a new list that holds only the
     * placeholder head entry.
     */
    public ArrayList<ServerRegion> getServerList() {
        if (serverNodes == null) {
            serverNodes = new ArrayList<>();
            ServerRegion head = new ServerRegion(getString(R.string.server_fastest_text));
            serverNodes.add(head);
        }
        return serverNodes;
    }

    /**
     * Empties the list and drops the reference, so the next getServerList call starts again from
     * the head entry alone.
     */
    public void clearServerList() {
        if (serverNodes != null) {
            getServerList().clear();
        }
        serverNodes = null;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onServersLoaded(Map<String, ServerRegion> regions) {
        showServers(regions);
    }

    @Override
    public void onServersUpdated(String region, Map<String, ServerRegion> regions) {
        showServers(regions);
    }

    @Override
    public void onRegionChanged(String region) {

    }

    /**
     * runOnUiThread runs DiagnosisListUpdater at once if the caller is already on the UI thread
     * and posts it otherwise, so callbacks from any thread can update the list.
     */
    public void showServers(final Map<String, ServerRegion> servers) {
        runOnUiThread(new DiagnosisListUpdater(this, servers));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is loaded only while ConnectionHelper reports that ads are enabled, yet onPause
        // releases it on every pause.
        if (ConnectionHelper.getInstance(getApplicationContext()).isAdEnabled())
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();

        adView.release();
    }

    /**
     * The presenter is released as soon as the screen is finishing. The null check covers the case
     * where onDestroy has already set it to null.
     */
    @Override
    public void finish() {
        super.finish();
        if (diagnosisManager != null) {
            diagnosisManager.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The list is cleared before the adapter is released. cleanup is followed by nulling the
        // presenter, so a later finish skips release.
        clearServerList();
        serverAdapter.release();
        adView.release();
        if (diagnosisManager != null) {
            diagnosisManager.cleanup();
            diagnosisManager = null;
        }
    }
}
