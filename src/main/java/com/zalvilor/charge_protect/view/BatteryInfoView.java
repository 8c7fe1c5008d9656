/*
 * Compound view that inflates the battery info layout and shows a level as a number with a smaller
 * percent sign, a colored battery icon and a status line. updateBatteryState drives all three. The
 * icon and status text are visible only while the status is charging or full.
 */
package com.zalvilor.charge_protect.view;

import android.content.Context;
import android.os.BatteryManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilor.charge_protect.R;

public class BatteryInfoView extends RelativeLayout {

    private TextView percentText;
    private TextView statusText;
    private ImageView batteryIcon;

    public BatteryInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatteryInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.part_battery_charge_info, this);
        percentText = (TextView) findViewById(R.id.battery_percent_number_tv);
        statusText = (TextView) findViewById(R.id.battery_status);
        batteryIcon = (ImageView) findViewById(R.id.battery_icon);
    }

    /**
     * The level is compared with percentage bounds (20, 80, 100), and the status with
     * BatteryManager status codes.
     */
    public void updateBatteryState(int level, int status) {
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        setBatteryLevelText(level);
        setBatteryLevelImage(level);
        if (isCharging) {
            // The full-charge text depends on level 100, not on BATTERY_STATUS_FULL, so a full
            // status below 100 still shows the charging text.
            String statusStr = level == 100 ?
                    getResources().getString(R.string.full_charge)
                    : getResources().getString(R.string.Charging);

            batteryIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(statusStr);
        }
        else{
            batteryIcon.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * For level 75 the text is "75%" and the span covers index 2 to 3, so only the percent sign is
     * drawn at half size.
     */
    private void setBatteryLevelText(int level) {
        String strBatteryLevelText = String.valueOf(level);
        SpannableString spannableText = new SpannableString(strBatteryLevelText + "%");

        spannableText.setSpan(new RelativeSizeSpan(0.5f),
                strBatteryLevelText.length(),
                spannableText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        percentText.setText(spannableText);
    }

    /**
     * Levels of 20 or less, including negatives, get red. Levels from 21 to 80 get yellow, and 100
     * gets the full-charged image. Levels from 81 to 99, and any above 100, keep the green
     * default.
     */
    private void setBatteryLevelImage(int batteryLevel) {
        int batteryImgResId = R.drawable.battery_green;
        if (batteryLevel <= 20) {
            batteryImgResId = R.drawable.battery_red;
        }else if (batteryLevel <= 80 && batteryLevel > 20) {
            batteryImgResId = R.drawable.battery_yellow;
        }else if (batteryLevel == 100) {
            batteryImgResId = R.drawable.battery_full_charged;
        }
        batteryIcon.setImageResource(batteryImgResId);
    }

}
