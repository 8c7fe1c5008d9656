/*
 * Runs the charging screen by wiring views from its layout to controllers. The battery and clock
 * controllers read their current state and then listen for changes. The ad panel loads one ad and
 * reports its visibility back, so the battery part can move. Touches go to a swipe controller. A
 * screen on/off receiver is registered once per process, and onDestroy stops the listeners.
 */
package com.zalvilor.charge_protect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalvilor.charge_protect.chargead.AdVisibilityListener;
import com.zalvilor.charge_protect.chargead.BatteryPartController;
import com.zalvilor.charge_protect.chargead.ChargeAdPanel;
import com.zalvilor.charge_protect.chargead.SwipeDismissController;
import com.zalvilor.charge_protect.chargead.TimeInfoController;
import com.zalvilor.charge_protect.receiver.ScreenReceiver;
import com.zalvilor.charge_protect.view.BatteryInfoView;
import com.zalvilor.charge_protect.view.BatteryWaveView;
import com.zalvilor.charge_protect.view.TitleView;

/**
 * The charging screen: battery wave and level, clock and date, one native ad, a settings popup,
 * and swipe up to close. The extra action=close finishes it.
 */
public class ChargeProtectActivity extends Activity implements AdVisibilityListener {

    /**
     * Screen on/off reach only receivers registered in code; this one lives as long as the app.
     */
    private static ScreenReceiver screenReceiver;

    private BatteryPartController batteryPart;
    private TimeInfoController timeInfo;
    private SwipeDismissController swipeDismiss;
    private TitleView titleView;

    /**
     * Callers without an activity context must pass newTask true, because starting an activity
     * from any other context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, ChargeProtectActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any view or controller is built, so a close request leaves every field
        // null; the null check in onDestroy relies on this.
        if (isCloseIntent(getIntent())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_charge_protect);
        // Registered on the application context and kept in a static field, so it outlives this
        // activity and later instances don't register it again.
        registerScreenReceiver(getApplicationContext());

        titleView = (TitleView) findViewById(R.id.charge_title);
        batteryPart = new BatteryPartController((BatteryWaveView) findViewById(R.id.charge_wave),
                (BatteryInfoView) findViewById(R.id.charge_battery_info));
        // Reads the current status first, so the screen shows a level before any change arrives.
        batteryPart.readBatteryStatus();
        batteryPart.startListening();

        timeInfo = new TimeInfoController((ViewGroup) findViewById(R.id.charge_time));
        timeInfo.updateTime();
        timeInfo.startListening();

        ChargeAdPanel adPanel = new ChargeAdPanel((ViewGroup) findViewById(R.id.charge_ad_container));
        // Set before loadAd, so the first visibility change already reaches this activity.
        adPanel.setVisibilityListener(this);
        adPanel.loadAd();

        swipeDismiss = new SwipeDismissController(findViewById(R.id.charge_content), findViewById(R.id.charge_root));
    }

    private static void registerScreenReceiver(Context appContext) {
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            appContext.registerReceiver(screenReceiver, filter);
        }
    }

    private static boolean isCloseIntent(Intent intent) {
        return intent != null && "close".equals(intent.getStringExtra("action"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isCloseIntent(intent)) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the swipe controller and is reported as consumed.
        swipeDismiss.onTouchEvent(event);
        return true;
    }

    /**
     * The battery part moves up to make room while the ad shows, and back down when it hides.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            batteryPart.moveUp();
        } else {
            batteryPart.moveDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // batteryPart is null when onCreate returned early on a close intent. timeInfo and
        // titleView are set in the same pass of onCreate, so they are not null here either.
        if (batteryPart != null) {
            batteryPart.stopListening();
            timeInfo.stopListening();
            titleView.dismissPopup();
        }
    }
}
