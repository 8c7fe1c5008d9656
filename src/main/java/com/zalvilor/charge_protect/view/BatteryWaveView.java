/*
 * Wraps the wave layout and sets the height of its background view as a fraction of the screen
 * height, not of this view's height. For example, setWaveLevel(0.5f) makes the background half the
 * display's pixel height.
 */
package com.zalvilor.charge_protect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvilor.charge_protect.R;

public class BatteryWaveView extends RelativeLayout {

    private WaveView waveView;

    private View waveBackground;
    private int screenHeight;

    public BatteryWaveView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BatteryWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.part_battery_wave, this);
        waveBackground = findViewById(R.id.wave_bg);
        waveView = (WaveView) findViewById(R.id.wave_view);

        // The display height is read once here and reused by every setWaveLevel call.
        screenHeight  = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setWaveLevel(float level) {
        // Levels below 0.2 are raised to 0.2, so on a 2000 px display a level of 0.05 still gives
        // 400 px. Values above 1 are not capped.
        if (level < 0.2) {
            level = 0.2f;
        }
        ViewGroup.LayoutParams layoutParams = waveBackground.getLayoutParams();
        layoutParams.height = (int) (screenHeight * level);
        waveBackground.setLayoutParams(layoutParams);
    }

}
