/*
 * Asks the user to rate the app, with text chosen by the "key_rate_star_type" extra. Type 1001
 * shows traffic and time figures from ConnectionHelper, and type 2001 shows a speed-up message
 * with a highlighted tail. Opening the screen records that the prompt was shown. OK returns
 * RESULT_OK and marks the matching type as rated. Cancel and Back both go through onBackPressed,
 * and for type 2001 they mark the speed-up prompt as canceled.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.Logger;
import com.snap.vpn.free.proxy.R;

public class RateStarActivity extends Activity implements View.OnClickListener{
    /**
     * Five seconds in debug builds and 300,000 ms, which is five minutes, otherwise.
     */
    public static final long RATE_INTERVAL = Logger.DEBUG ? 5 * 1000 : 300000;

    private TextView okButton;

    private TextView cancelButton;

    private ImageView titleImage;

    private TextView contentText;

    /**
     * Holds 1001, 2001 or the default 0. With 0 the content keeps its layout text, and no rated or
     * canceled flag is ever set.
     */
    private int rateType;

    private ConnectionHelper prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        setContentView(R.layout.activity_rate_star);
        // prefs is set before the type branches and recordRateShown read it.
        prefs = ConnectionHelper.getInstance(getApplicationContext());
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            rateType = intent.getIntExtra("key_rate_star_type", 0);
            String appName = getResources().getString(R.string.app_name);
            // 1001: triggered by connect/disconnect
            if (rateType == 1001) {

                titleImage.setImageResource(R.drawable.icon_vpn_rate_star_title);

                long wastedBytes = prefs.getUsedBytes();
                // Two divisions turn bytes into whole megabytes and milliseconds into whole
                // minutes. Floors of 1 MB and 5 minutes then apply, so 3,000,000 bytes and 120,000
                // ms show as 2 MB and 5 minutes.
                wastedBytes = wastedBytes / 1024 / 1024;

                long connectTime = prefs.getConnectedTime();
                connectTime = connectTime / 1000 / 60;

                if(wastedBytes < 1L){
                    wastedBytes = 1L;
                }

                if(connectTime < 5L){
                    connectTime = 5L ;
                }

                // The format string takes the app name twice, then the megabytes, then the
                // minutes, in that order.
                String content = String.format(
                        getResources().getString(R.string.rate_connect_info_content),
                        appName, appName, wastedBytes, connectTime);
                contentText.setText(content);
            } else if (rateType == 2001) {
                // 2001: triggered by speed up
                titleImage.setImageResource(R.drawable.icon_vpn_rate_star_speedup);
                String content = getResources().getString(R.string.rate_speed_up_content);
                String tail = getResources().getString(R.string.rate_speed_up_content_part2);
                // The tail is wrapped in a font tag, so Html.fromHtml renders it in the highlight
                // colour after the formatted sentence.
                content = String.format(content, appName) + "<font color='#FFA143'>" + tail + "</font>";
                contentText.setText(Html.fromHtml(content));
            }
        }
        // This runs on every launch, whatever the type and even when there is no intent.
        prefs.recordRateShown();
    }

    private void initViews() {
        titleImage = (ImageView) findViewById(R.id.iv_top);
        contentText = (TextView) findViewById(R.id.tv_content);

        okButton = (TextView) findViewById(R.id.tv_btn_ok);
        cancelButton = (TextView) findViewById(R.id.tv_btn_cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back and Cancel share this path, so both report RESULT_CANCELED and only the speed-up prompt
     * remembers the cancel.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        if (rateType == 2001) {
            prefs.setSpeedUpRateCanceled(true);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_btn_ok:
                setResult(Activity.RESULT_OK);
                if (rateType == 1001) {
                    // Only the flag for the prompt's own type is set; type 0 sets neither flag.
                    prefs.setConnectRated(true);
                } else if (rateType == 2001) {
                    prefs.setSpeedUpRated(true);
                }
                finish();
                break;
            case R.id.tv_btn_cancel:
                onBackPressed();
                break;
        }
    }
}
