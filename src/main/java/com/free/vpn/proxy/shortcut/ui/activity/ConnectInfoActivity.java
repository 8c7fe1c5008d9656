/*
 * Shows a connection summary: the region flag and name, the elapsed time, and the downloaded and
 * uploaded traffic. The data comes from a Bundle stored in EventLogger under "connect_data".
 * onCreate binds the views and fills them once, and if no Bundle is stored the screen closes at
 * once. Byte counts are shown in KB, MB or GB, and the time is forced into a one-day range before
 * formatting. A result ad is loaded on each resume when ConnectionHelper enables it, and it is
 * released on pause and on destroy.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.ResultAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.intent.DurationFormatter;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.commonlibrary.utils.Logger;
import com.valdetor.lib.utils.VpnUtils;
import com.valdetor.lib.utils.FlagUtils;
import com.snap.vpn.free.proxy.R;

/**
 * 连接信息显示界面
 */
public class ConnectInfoActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private ImageView regionImage;

    private TextView regionName;

    private TextView duration;

    private TextView downloaded;

    /**
     * The unit labels change only when a count reaches MB or GB; otherwise they keep the text set
     * in the layout.
     */
    private TextView downloadedUnit;

    private TextView uploaded;

    private TextView uploadedUnit;

    private ResultAdView resultAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_info);
        initViews();
        showConnectInfo();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        regionImage = (ImageView) findViewById(R.id.iv_region);
        regionName = (TextView) findViewById(R.id.tv_region_name);
        duration = (TextView) findViewById(R.id.tv_duration);
        downloaded = (TextView) findViewById(R.id.tv_downloaded);
        downloadedUnit = (TextView) findViewById(R.id.tv_downloaded_unit);
        uploaded = (TextView) findViewById(R.id.tv_uploaded);
        uploadedUnit = (TextView) findViewById(R.id.tv_uploaded_unit);
        
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow finishes the screen through ConnectInfoCloseListener.
        toolbar.setNavigationOnClickListener(new ConnectInfoCloseListener(this));
        resultAdView = (ResultAdView) findViewById(R.id.ad_view);
        resultAdView.inflateAdLayout("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested on every resume, not once in onCreate, because onPause releases it.
        if (ConnectionHelper.getInstance(getApplicationContext()).isResultAdEnabled()) {
            resultAdView.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void showConnectInfo() {
        // The cast requires the stored value to be a Bundle or null.
        Bundle bundle = (Bundle) EventLogger.getValue("connect_data", null);
        if (bundle != null) {
            // A missing country key gives "", so the later contains check never runs on null.
            String flag = bundle.getString("country", "");
            String shortName = VpnUtils.getRegionName(flag);
            long time = bundle.getLong("time", 0);
            long inCount = bundle.getLong("inByte", 0);
            long outCount = bundle.getLong("outByte", 0);
            // Converts bytes to KB and then adds one, so 0 bytes shows as 1 and 2,048 bytes shows
            // as 3.
            long inResult = inCount / 1024 + 1;
            long outResult = outCount / 1024 + 1;
            // A value over five digits is divided by 1024 again, at most twice. For example,
            // 200,000,000 bytes gives 195,313 KB, which becomes 190 and is labelled MB.
            if (inResult > 99999) {// 大于KB位
                inResult = inResult / 1024;
                if (inResult > 99999) {// 大于MB位
                    inResult = inResult / 1024;
                    downloadedUnit.setText(R.string.connect_info_gb);
                } else {
                    downloadedUnit.setText(R.string.connect_info_mb);
                }
            }
            if (outResult > 99999) {// 大于KB位
                outResult = outResult / 1024;
                if (outResult > 99999) {// 大于MB位
                    outResult = outResult / 1024;
                    uploadedUnit.setText(R.string.connect_info_gb);
                } else {
                    uploadedUnit.setText(R.string.connect_info_mb);
                }
            }
            Logger.d("time", "time = " + time);
            // Times strictly inside plus or minus one day are kept, and negative ones are wrapped
            // forward by a day, so -3,600,000 becomes 82,800,000. Anything else, including exactly
            // one day, is clamped to 86,400,000 ms.
            if (time < 24 * 3600 * 1000 && time > -24 * 3600 * 1000) {
                if (time < 0) {
                    time = 24 * 3600 * 1000 + time;
                }
            } else {
                time = 24 * 3600 * 1000;
            }
            
            // After the clamp the value is at most 86,400,000, so the cast to int cannot overflow.
            String durationTime = DurationFormatter.formatDuration((int) time);
            String shortName2 = shortName;
            // A flag that contains "default", or one with no known region name, is labelled with
            // the fastest-server text instead.
            if (flag.contains("default") || shortName2 == null) {
                shortName2 = getString(R.string.server_fastest_text);
            }
            
            Drawable drawable = FlagUtils.getFlagDrawable(getApplicationContext(), flag);

            regionImage.setImageDrawable(drawable);
            regionName.setText(shortName2);
            duration.setText(durationTime);
            downloaded.setText(String.valueOf(inResult));
            uploaded.setText(String.valueOf(outResult));
            EventLogger.removeValue("connect_data");
        } else {
            // With no stored data there is nothing to show, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view is released whenever the screen leaves the foreground, and onResume loads it
        // again.
        resultAdView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultAdView.release();
    }
}
