/*
 * Drives the app's home screen. onCreate builds the drawer, the connect button, the region row and
 * the ad slots, and the activity then reacts to taps, key presses and lifecycle events. VPN work
 * goes through a MainPresenterImpl. The status callbacks (onConnecting, onConnected, onStopped,
 * showError, onReconnect) each hand a Runnable to runOnUiThread, so view changes happen on the UI
 * thread. The connected and stopped flags are shared by those callbacks, the touch and click
 * handlers and onResume, and they decide which button state is shown. Ad display is gated by flags
 * read from ConnectionHelper, and adRequested, interstitialPending and exitPending carry state
 * across onStart and onStop.
 */
package com.free.vpn.proxy.shortcut;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvilor.android.adsdk.ads.mediator.loader.exec.ThreadUtils;
import com.free.vpn.proxy.shortcut.adview.AdCloseListener;
import com.free.vpn.proxy.shortcut.adview.DialogAdView;
import com.free.vpn.proxy.shortcut.adview.HomePageAdView;
import com.free.vpn.proxy.shortcut.adview.WelcomeAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.intent.ActivityHelper;
import com.free.vpn.proxy.shortcut.intent.IntentHelper;
import com.free.vpn.proxy.shortcut.intent.NotificationHelper;
import com.free.vpn.proxy.shortcut.intent.UpdateManager;
import com.free.vpn.proxy.shortcut.intent.ViewUtils;
import com.free.vpn.proxy.shortcut.model.NavMenuItem;
import com.free.vpn.proxy.shortcut.b.StatusCallback;
import com.free.vpn.proxy.shortcut.b.a.MainPresenterImpl;
import com.free.vpn.proxy.shortcut.b.a.NetworkMonitor;
import com.free.vpn.proxy.shortcut.ui.BigMagicButton;
import com.free.vpn.proxy.shortcut.ui.activity.AdFullScreenActivity;
import com.free.vpn.proxy.shortcut.ui.activity.ConnectInfoActivity;
import com.free.vpn.proxy.shortcut.ui.activity.RateStarActivity;
import com.free.vpn.proxy.shortcut.view.BackgroundLayout;
import com.free.vpn.proxy.shortcut.view.ConnectionCallback;
import com.free.vpn.proxy.shortcut.view.CustomDialog;
import com.free.vpn.proxy.shortcut.view.CustomDialogCallback;
import com.free.vpn.proxy.shortcut.view.MenuAdapter;
import com.free.vpn.proxy.shortcut.view.UninstallDialog;
import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.zalvilor.android.adsdk.ads.util.ScreenUtils;
import com.zalvilor.charge_protect.prefs.ChargePrefs;
import com.zalvilor.commonlibrary.utils.NetUtils;
import com.zalvilor.commonlibrary.utils.SettingsStore;
import com.zalvilor.commonlibrary.utils.AnalyticsTracker;
import com.zalvilor.commonlibrary.utils.AppUtils;
import com.zalvilor.commonlibrary.utils.ConnectionHelper;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.commonlibrary.utils.Logger;
import com.zalvilor.security.adlibary.AdFetchResult;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.zalvilor.vpnengine.server.ServerRegion;
import com.valdetor.lib.utils.FlagUtils;
import com.valdetor.lib.utils.VpnUtils;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvWallHandler;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click, touch, ad-close, network-status and dialog listener for the views it wires
 * up, so all of those callbacks share the fields below.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, AdCloseListener, StatusCallback,
        CustomDialogCallback, ConnectionCallback {

    public static final String TAG = MainActivity.class.getSimpleName();
    // ui
    private Toolbar toolbar = null;
    private TextView connButton = null;
    private ImageView regionIcon = null;
    TextView regionName = null;
    DrawerLayout drawerLayout = null;
    LinearLayout connGroup;
    RelativeLayout resultViewParent;
    FrameLayout plusView;
    private LinearLayout noNetParent;
    /**
     * Screen width is divided by this to size the result view square in adjustLayoutSizes.
     */
    private double headerRatio = 1.33;
    /**
     * Screen width is divided by this to size the plus view square in adjustLayoutSizes.
     */
    private double iconRatio = 1.61;
    private HomePageAdView homePageAd;
    WelcomeAdView welcomeAd;
    BackgroundLayout backgroundLayout = null;
    BigMagicButton magicButton = null;
    ProgressBar progressBar = null;
    ImageView vpnButton = null;
    TextView hintView = null;
    LottieAnimationView connectAnimation;
    ScrollView connScrollView;
    // actions
    private MainPresenterImpl vpnManager = null;
    private ArrayList<Object> pendingItems = new ArrayList<>();
    // navs
    ArrayList<NavMenuItem> menuItems = new ArrayList<>();
    AnalyticsTracker eventLogger = null;
    // state
    Boolean connected = false;
    FrameLayout vpnBtnView = null;
    private ImageView vpnBtnBg = null;
    ImageView adShopView = null;
    ImageView openScreenAdView = null;
    private ImageView networkSpeedView = null;
    /**
     * Set to true by onConnecting. While it is true, onResume leaves the button's idle look alone
     * and the network speed shortcut does nothing.
     */
    boolean stopped = false;
    /**
     * Time at which the current interstitial load was started in onStart.
     */
    long adRequestTime;
    /**
     * Open count read from ConnectionHelper in onResume. It is raised until it reaches 4.
     */
    private int rateCount = 0;
    private CustomDialog exitDialog = null;
    private UninstallDialog serverListDialog;
    private ServerRegion serverInfo = null;
    /**
     * Holds the status bar height from IntentHelper, not a navigation bar height. onAdLoaded
     * subtracts it from screenHeight to place the home page ad.
     */
    private int screenHeight = 0;
    private int navBarHeight = 0;
    private Intent launchIntent;
    /**
     * Blocks a second interstitial request in onStart. onStop resets it to whether the app is
     * running in the background.
     */
    boolean adRequested = false;
    HkInterstitialAd interstitialAd;
    private HkInterstitialAd secondInterstitialAd;
    /**
     * onStop copies this into interstitialPending and then clears it.
     */
    boolean interstitialShown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and above the status bar is made translucent before the content view is set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialogAd = new DialogAdView(this);
        // Recorded before the views are wired because setTopMargin below uses it to start the home
        // page ad at the bottom edge of the screen.
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        dialogAd.initViews();
        this.navBarHeight = IntentHelper.getStatusBarHeight(this);
        // Creates the presenter, the analytics tracker and the stored launch intent that onResume,
        // the click handlers and the dialog callbacks rely on.
        initData();
        initViews();
        // A top margin equal to the full screen height keeps the home page ad below the visible
        // area until onAdLoaded lifts it.
        setTopMargin(screenHeight);
        adjustLayoutSizes();
    }

    private void initViews() {
        // toolbar
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // drawer
        setupDrawer();

        backgroundLayout = (BackgroundLayout) findViewById(R.id.activity_main);
        this.noNetParent = (LinearLayout) findViewById(R.id.no_net_parent);
        this.magicButton = (BigMagicButton) findViewById(R.id.magic_button);
        this.connButton = (TextView) findViewById(R.id.main_conn_btn);
        connScrollView = (ScrollView) findViewById(R.id.main_conn_scrollview);
        regionIcon = (ImageView) findViewById(R.id.main_conn_region_icon);
        regionName = (TextView) findViewById(R.id.main_conn_region_name);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        vpnButton = (ImageView) findViewById(R.id.vpn_btn);
        connectAnimation = (LottieAnimationView) findViewById(R.id.vpn_btn_Connected);
        resultViewParent = (RelativeLayout) findViewById(R.id.result_view_parent);
        plusView = (FrameLayout) findViewById(R.id.iv_plus);
        vpnBtnBg = (ImageView) findViewById(R.id.vpn_btn_bg);
        vpnBtnView = (FrameLayout) findViewById(R.id.vpn_btn_view);
        adShopView = (ImageView) findViewById(R.id.ad_shop);
        openScreenAdView = (ImageView) findViewById(R.id.open_screen_ad);
        networkSpeedView = (ImageView) findViewById(R.id.network_speed);
        vpnBtnView.setOnClickListener(this);
        vpnBtnView.setOnTouchListener(this);
        adShopView.setOnClickListener(this);
        openScreenAdView.setOnClickListener(this);
        networkSpeedView.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.tv_hint);
        connGroup = (LinearLayout) findViewById(R.id.main_conn_group);
        connGroup.setOnClickListener(this);

        homePageAd = (HomePageAdView) findViewById(R.id.adview_homepage);
        // The activity is the ad's load listener, so onAdLoaded runs when the home page ad is
        // ready.
        homePageAd.setAdLoadedListentener(this);
        homePageAd.inflateAdLayout();
        // The same loading drawable serves as both the determinate and the indeterminate drawable,
        // so the bar looks the same in either mode.
        Drawable unDefine = getResources().getDrawable(R.drawable.ic_vpn_loading_bg);
        progressBar.setProgressDrawable(unDefine);
        progressBar.setIndeterminateDrawable(unDefine);

        connectAnimation.addAnimatorListener(new MainAnimationListener(this));

        // Network monitoring is only wired when the no-network panel has children. updateNetTypeUi
        // applies the same check, so without that panel the network state never changes the
        // layout.
        if (noNetParent.getChildCount() > 0) {
            NetworkMonitor.getInstance().addListener(this);
            syncNetState();
        }
        welcomeAd = (WelcomeAdView) findViewById(R.id.welcome_ad);
        welcomeAd.setOnStatusChangeListener(new MainAdCallback(this));
        welcomeAd.initViews();
        // The welcome ad view is always set up, but it only starts loading when the open-screen ad
        // flag is on.
        if (ConnectionHelper.getInstance(getApplicationContext()).isOpenScreenAdEnabled()) {
            welcomeAd.loadAd();
        }
    }

    /**
     * Computes the offset from the screen centre to the centre of the ad shop icon and gives it to
     * the welcome ad as its target position. Example: on a 1080x1920 screen with a 100x100 icon
     * whose top-left is at (900, 100), movex = 900 + 50 - 540 = 410 and movey = -(960 - 100 - 50)
     * = -810, which is 410 right of and 810 above the centre. This runs on every focus change,
     * when focus is gained and when it is lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int[] location = new int[2];
        adShopView.getLocationOnScreen(location);
        int movex = location[0] + ViewUtils.getViewWidth(adShopView) / 2
                - ScreenUtils.getScreenWidthPx(this) / 2;
        int movey = -(ScreenUtils.getScreenHeightPx(this) / 2 - location[1] - ViewUtils.getViewHeight(adShopView) / 2);
        welcomeAd.setPositionX(movex);
        welcomeAd.setPositionY(movey);
    }

    /**
     * Replaces every margin of the home page ad: the top becomes y and left, right and bottom
     * become zero.
     */
    private void setTopMargin(int y) {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) homePageAd.getLayoutParams();
        linearParams.setMargins(0, y, 0, 0);
        homePageAd.setLayoutParams(linearParams);
    }

    /**
     * Sizes the result view and the plus view as squares scaled to the screen width. Casting to
     * int truncates. On a 1080-pixel-wide screen the result view is 1080 / 1.33 = 812 pixels per
     * side and the plus view is 1080 / 1.61 = 670.
     */
    private void adjustLayoutSizes() {
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resultViewParent.getLayoutParams();
        params.height = (int) (screenWidth / headerRatio);
        params.width = (int) (screenWidth / headerRatio);
        resultViewParent.setLayoutParams(params);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) plusView.getLayoutParams();
        param.height = (int) (screenWidth / iconRatio);
        param.width = (int) (screenWidth / iconRatio);
        plusView.setLayoutParams(param);
    }

    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
        ActionBarDrawerToggle toggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.open, R.string.close);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        toggle.syncState();
        drawerLayout.addDrawerListener(toggle);
        ListView list = (ListView) findViewById(R.id.snap_navigation_menu_list);
        TypedArray drawableIds = getResources().obtainTypedArray(R.array.snap_menu_icon_array);
        int[] iconIds = new int[drawableIds.length()];
        for (int i = 0; i < drawableIds.length(); i++) {
            iconIds[i] = drawableIds.getResourceId(i, 0);
        }

        // recycle hands the TypedArray back once the ids have been copied into iconIds. It must
        // not be read after this call.
        drawableIds.recycle();
        String[] itemNames = getResources().getStringArray(R.array.snap_menu_array);

        // Builds one menu item per icon. itemNames is indexed with the same i, so the name array
        // must hold at least as many entries as the icon array, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < iconIds.length; i++) {
            NavMenuItem item = new NavMenuItem(iconIds[i], itemNames[i], i > iconIds.length - 1);
            menuItems.add(item);
        }
        MenuAdapter adapter = new MenuAdapter(this, menuItems);
        list.setAdapter(adapter);
        // Item taps are handled by MainDrawerItemListener, which receives this activity.
        list.setOnItemClickListener(new MainDrawerItemListener(this));
    }

    private void initData() {
        // Stored so that onResume can pass it to handleNotifyIntent, which then clears it.
        launchIntent = getIntent();
        this.eventLogger = AnalyticsTracker.getInstance(this);
        VpnUtils.init();
        this.vpnManager = new MainPresenterImpl(this);
        UpdateManager.getInstance().checkUpdate();
    }

    /**
     * Reads the saved region key, falling back to "default", shows its flag and name, and colours
     * the connect text by the server's signal level from the presenter. Any key containing
     * "default" is shown as the fastest-server entry in the top colour. Otherwise signal levels 4
     * down to 0 map to the matching connect_condition colour, and any other level leaves the
     * colour unchanged.
     */
    private void updateConnectionUi() {
        SettingsStore helper = SettingsStore.getInstance(this);
        String region = helper.getString(SettingsStore.KEY_CURRENT_REGION, "default");
        logDebug(String.format("curRegion[%s]", region));
        Drawable drawable = FlagUtils.getFlagDrawable(getApplicationContext(), region);
        regionIcon.setImageDrawable(drawable);
        if (vpnManager != null) {
            serverInfo = vpnManager.getConnectionInfo();
        }
        // A missing server record counts as signal level 0, which gives the connect_condition0
        // colour.
        int connectCondition = serverInfo != null ? serverInfo.getSignalLevel() : 0;
        String regionNameStr = region.contains("default") ? getString(R.string.server_fastest_text)
                : VpnUtils.getRegionName(region);
        if (region.contains("default")) {
            connButton.setTextColor(getResources().getColor(R.color.connect_condition4));
        } else {
            switch (connectCondition) {
                case 4:
                    connButton.setTextColor(getResources().getColor(R.color.connect_condition4));
                    break;
                case 3:
                    connButton.setTextColor(getResources().getColor(R.color.connect_condition3));
                    break;
                case 2:
                    connButton.setTextColor(getResources().getColor(R.color.connect_condition2));
                    break;
                case 1:
                    connButton.setTextColor(getResources().getColor(R.color.connect_condition1));
                    break;
                case 0:
                    connButton.setTextColor(getResources().getColor(R.color.connect_condition0));
                    break;
            }
        }
        regionName.setText(regionNameStr);
        // If the presenter reports a connection that this activity has not recorded yet, the UI is
        // synced through the connected callback path.
        if (vpnManager.isConnected() && !connected) {
            magicButton.onStartAnimating();
            onConnected();
        }
    }

    /**
     * The disconnect prompt is keyed by vpn_dialog_negative_disconnect, which onPositiveClick and
     * onNegativeClick match in order to disconnect. With the disconnect-ad flag on, the dialog ad
     * starts loading and is passed to the dialog as its content.
     */
    private void showDisconnectDialog() {
        if (ConnectionHelper.getInstance(getApplicationContext()).isDisconnectAdEnabled()) {
            dialogAd.loadAd("YOUR_DIALOG_AD_UNIT_ID");
            showDialog(R.string.vpn_dialog_title, R.string.vpn_dialog_negative_disconnect, null, dialogAd);
        } else {
            showDialog(R.string.vpn_dialog_title, R.string.vpn_dialog_negative_disconnect, null, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem wallMenu = menu.findItem(R.id.menu_shop);
        // The shop item is hidden right after inflation, while its handler stays in
        // onOptionsItemSelected.
        wallMenu.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.menu_shop) {
            openWall();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // Each id is checked in turn rather than with else-if. The ids are distinct, so at most
        // one branch runs per click.
        if (view.getId() == R.id.vpn_btn_view) {
            startVpn();
        }
        if (view.getId() == R.id.main_conn_group) {
            openServerList();
        }
        if (view.getId() == R.id.ad_shop) {
            // The first tap on the ad shop stores the current time under TAG + "duration". Later
            // taps keep that first value because it is no longer 0.
            long openTime = EventLogger.get(TAG + "duration", 0L);
            if (openTime == 0) {
                EventLogger.put(TAG + "duration", System.currentTimeMillis());
            }
            openWall();
        }
        if (view.getId() == R.id.open_screen_ad) {
            welcomeAd.show();
        }
        // The speed page is not opened while stopped is true. It receives the connected flag as
        // the isConnect extra.
        if (view.getId() == R.id.network_speed && !stopped) {
            Intent intent = new Intent(this, NetWorkSpeedActivity.class);
            intent.putExtra("isConnect", connected);
            startActivity(intent);
            eventLogger.logEvent("speedmonitor_pagestart", null);
        }
    }

    public void onBtnWifiClicked(View view) {
        // Falls back to the general settings screen when the Wi-Fi settings screen cannot be
        // started, for example when no activity handles that action.
        try {
            Intent wireless = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(wireless);
        } catch (Exception e) {
            Intent wireless = new Intent(Settings.ACTION_SETTINGS);
            startActivity(wireless);
        }
    }

    public void onBtnMobileDataClicked(View view) {
        // Same fallback as the Wi-Fi button, this time for the wireless settings screen.
        try {
            Intent wireless = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(wireless);
        } catch (Exception e) {
            Intent wireless = new Intent(Settings.ACTION_SETTINGS);
            startActivity(wireless);
        }
    }

    // ------vpn interact------
    private void startVpn() {
        // There are three outcomes: no network shows a toast, not connected asks for VPN consent,
        // and connected opens the disconnect dialog.
        if (!NetUtils.isNetworkAvailable(getBaseContext())) {
            Toast.makeText(getApplicationContext(), R.string.tip_no_network, Toast.LENGTH_SHORT).show();
        } else if (!connected) {
            try {
                // VpnService.prepare returns an Intent when the user still has to grant VPN
                // consent. That Intent is started with request code 70.
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    startActivityForResult(intent, 70);
                } else {
                    // A null result means consent is already held, so the result handler is called
                    // directly with RESULT_OK and follows the same path as an approved consent
                    // screen.
                    onActivityResult(70, RESULT_OK, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showDisconnectDialog();
        }
    }

    /**
     * Reuses one CustomDialog for every prompt, so each call overwrites the title, button text and
     * ad content of the previous one. positiveButton is given to setNegativeText, and the
     * callbacks switch on that same id. The dialog is shown and the callback set only while the
     * activity is not finishing.
     */
    final void showDialog(int title, int positiveButton, String secondButton, DialogAdView adContent) {
        if (exitDialog == null) {
            exitDialog = new CustomDialog(this);
        }
        exitDialog.showAdContent(adContent);
        exitDialog.setTitle(title);
        exitDialog.setNegativeText(positiveButton);
        exitDialog.setNewVpnText(secondButton);
        if (!isFinishing()) {
            exitDialog.show();
            exitDialog.setCallback(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back is always consumed here. Nothing happens while the welcome ad is animating.
        // Otherwise it fades out a visible welcome ad, closes an open drawer, offers the exit
        // dialog with an ad, or sends the task to the background without finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!welcomeAd.animating) {
                if (welcomeAd.visible) {
                    welcomeAd.fadeOut();
                } else if (drawerLayout.isDrawerVisible(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else if (ConnectionHelper.getInstance(getApplicationContext()).isExitAdEnabled()) {
                    dialogAd.loadAd("");
                    // The exit dialog is shown only when the dialog ad reports content. Otherwise
                    // the app goes straight to the background.
                    if (dialogAd.getAdContent()) {
                        showDialog(R.string.main_activity_exit_title, R.string.main_activity_exit, null, dialogAd);
                    } else {
                        moveTaskToBack(false);
                    }
                } else {
                    moveTaskToBack(false);
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    final void openServerList() {
        eventLogger.logEvent("server_pagestart", null);
        Intent intent = new Intent(this, ServerActivity.class);
        startActivity(intent);
    }

    private void showVpnPermissionTip() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.app_name) + " needs your authority to run", Toast.LENGTH_SHORT).show();
        // Cancels notification 101, the same id that onDestroy cancels when the VPN is not
        // connected.
        NotificationHelper.cancelNotification(this, 101);
        magicButton.onShowRing();
    }

    // ------life cycle------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug("onActivityResult...");
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 70 is the VPN consent result. With consent, a non-empty list from
        // getResolveInfos is shown in an UninstallDialog instead of connecting; an empty or null
        // list lets the presenter connect. A refusal shows the permission tip. Request 1001 is the
        // rating screen started by showRateStar.
        if (requestCode == 70) {
            if (resultCode == RESULT_OK) {
                if (BaseApplication.getInstance().getResolveInfos() != null && BaseApplication.getInstance().getResolveInfos().size() > 0) {
                    if (serverListDialog == null) {
                        // The dialog is created once and reused, and its server list is refreshed
                        // on every approval.
                        serverListDialog = new UninstallDialog(this);
                    }
                    serverListDialog.setServers(BaseApplication.getInstance().getResolveInfos());
                    serverListDialog.show();
                } else {
                    vpnManager.connect();
                }
            } else if (resultCode == RESULT_CANCELED) {
                showVpnPermissionTip();
            }
        } else if (requestCode == 1001) {
            // Cleared first, so the flag is reset whatever the rating screen returned.
            rateStarShown = false;
            if (resultCode == RESULT_OK) {
                IntentHelper.openGooglePlay();
                eventLogger.logEvent("rate_click", null);
            } else if (resultCode == RESULT_CANCELED && pendingAdShow) {
                showConnectAd();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Flipping the flag inside this check always leaves it false. onPause and onStop clear it
        // the same way.
        if (exitPending) {
            exitPending = !exitPending;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page event is skipped while adRequested is true, which after onStop means the app
        // was in the background.
        if (!adRequested) {
            eventLogger.logEvent("main_pagestart", null);
        }

        if (ConnectionHelper.getInstance(getApplicationContext()).isInterstitialAdEnabled()) {
            // A new interstitial is requested only when no request is outstanding, the last stop
            // did not follow a shown interstitial, no exit is pending and the welcome ad is not
            // animating.
            if (!TextUtils.isEmpty("YOUR_INTERSTITIAL_AD_UNIT_ID") && !adRequested && !interstitialPending
                    && !exitPending && !welcomeAd.animating) {
                // Set before loading so that repeated onStart calls do not stack requests. onStop
                // recomputes it.
                adRequested = true;
                adRequestTime = System.currentTimeMillis();
                interstitialAd = new HkInterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                interstitialAd.setAdListner(new MainAdListener(this));
                if (!interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(null);
                }
            }
        }
    }

    public void updateAdVisibility() {
        // INVISIBLE, unlike GONE, keeps the icon's layout space, so the target computed in
        // onWindowFocusChanged stays in place. Shown icons also get the wobble from rotateView.
        if (ConnectionHelper.getInstance(getApplicationContext()).isAdShopEnabled()) {
            adShopView.setVisibility(View.VISIBLE);
            rotateView(adShopView);
        } else {
            adShopView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the region row and the connected state are refreshed
        // first.
        updateConnectionUi();
        preloadAd();
        super.onResume();
        // The stored open count rises by one per resume until it reaches 4 and then stays there.
        // The charge-protect prompt shows on the resume where the count becomes 2. Example: stored
        // 1 becomes 2 and the dialog shows; stored 4 is left unchanged and nothing shows.
        this.rateCount = ConnectionHelper.getInstance(getApplicationContext()).getOpenCount();
        if (this.rateCount < 4) {
            rateCount++;
            ConnectionHelper.getInstance(getApplicationContext()).setOpenCount(rateCount);
        }
        if (rateCount == 2) {
            showDialog(R.string.activity_setting_switch_summary, R.string.dialog_ensure, null, null);
        }
        // The ad shop icon is refreshed only while the open-screen ad icon is not visible.
        if (openScreenAdView.getVisibility() != View.VISIBLE) {
            updateAdVisibility();
        }
        // Resets the button to its idle look only when the VPN is neither connected nor
        // connecting.
        if (!connected && !stopped) {
            vpnButton.setImageResource(R.drawable.ic_vpn_button_close);
            vpnBtnView.setEnabled(true);
            connGroup.setEnabled(true);
            magicButton.turnOn();
            backgroundLayout.hideBackground();
        }
        if (ConnectionHelper.getInstance(getApplicationContext()).isHomePageAdEnabled() && !TextUtils.isEmpty("YOUR_HOME_PAGE_AD_UNIT_ID")) {
            homePageAd.loadAd();
        }
        // launchIntent comes from onCreate or onNewIntent. handleNotifyIntent clears it, so a
        // notification action runs only once.
        handleNotifyIntent(launchIntent);
        String state = NetUtils.getNetworkType(BaseApplication.getInstance());
        updateNetTypeUi(state);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("onNewIntent...");
        super.onNewIntent(intent);
        // Only stored here. The intent is acted on in the onResume that follows.
        this.launchIntent = intent;
    }
    public void handleNotifyIntent(Intent intent) {
        if (intent != null) {
            // Only request code 1002 opens the disconnect dialog. A missing extra reads as -1 and
            // is ignored.
            int requestCode = intent.getIntExtra("NOTIFY_REQUEST_CODE", -1);
            if (requestCode == 1002) {
                Logger.debug(TAG, "NOTIFY_BUTTON_REQUEST_CODE ... ");
                showDisconnectDialog();
            }
        }
        this.launchIntent = null;
    }

    public void preloadAd() {
        // Preloads the ad wall with layout type 3 on every resume, ahead of openWall.
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "YOUR_WALL_UNIT_ID");
        sdk.preload(preloadMap);
    }

    public void openWall() {
        Map<String, Object> properties;
        // The wall colours are passed as color resource ids taken from R.color.
        properties = MvWallHandler.getWallProperties("YOUR_WALL_ID");
        properties.put("wall_status_color", R.color.colorPrimaryDark);
        properties.put("wall_tab_background_id", R.color.colorPrimary);
        properties.put("wall_title_background_color", R.color.colorPrimary);
        new MvWallHandler(properties, this).startWall();
    }

    void logDebug(String info) {
    }

    // ----vpn connected callback-----
    @Override
    public void onConnecting() {
        // stopped is set before the UI task is posted, so an onResume or speed-page tap that
        // arrives in between already sees the connecting state.
        stopped = true;
        runOnUiThread(new VpnConnectingTask(this));
    }

    @Override
    public void onConnected() {
        // Nothing is posted once connected is true. This also lets updateConnectionUi call this
        // method to sync the UI when the presenter already reports a connection.
        if (!connected) {
            runOnUiThread(new VpnConnectedTask(this));
        }
    }

    @Override
    public void onStopped() {
        // The stop is handled on the UI thread by VpnStopRunnable.
        runOnUiThread(new VpnStopRunnable(this));
    }

    @Override
    public void setState(int connectedState) {

    }


    @Override
    public void showError(String message) {
        // The failure message is passed to MainConnectFailedTask on the UI thread.
        runOnUiThread(new MainConnectFailedTask(this,message));
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(new MainEmptyTask(this));
    }

    @Override
    public void onReconnect() {
        // Reconnect requests are handled on the UI thread by VpnPermissionTask.
        runOnUiThread(new VpnPermissionTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notification 101 is left in place while the VPN is still connected and cancelled
        // otherwise.
        if (!vpnManager.isConnected()) {
            NotificationHelper.cancelNotification(this, 101);
        }
        vpnManager.release();
        // NetworkMonitor holds this activity as a listener, so it is removed here along with
        // releasing the presenter, the button bitmaps, the animation, the dialogs and the native
        // ads.
        NetworkMonitor.getInstance().removeListener(this);
        magicButton.recycleBitmaps();
        homePageAd.markDetached();
        connectAnimation.cancelAnimation();
        connectAnimation.clearAnimation();
        exitDialog = null;
        serverListDialog = null;
        NativeAdManager.getInstance().destroyAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The home page ad is marked detached and the presenter paused on every pause, not only
        // when the activity is destroyed.
        homePageAd.markDetached();
        if (vpnManager != null) {
            vpnManager.pause();
        }
        if (exitPending) {
            exitPending = !exitPending;
        }
        // A showing server list dialog is dismissed so it is not left open while the activity is
        // paused.
        if (this.serverListDialog != null && serverListDialog.isShowing()) {
            this.serverListDialog.dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.vpn_btn_view) {
            // Pressing swaps in the pressed icons via magicButton.applyIcons.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                magicButton.reset();
                magicButton.applyIcons(vpnBtnBg, vpnButton);
            }
            // Releasing restores the idle icons and, when not connected, turns the magic button
            // back on.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!connected) {
                    magicButton.turnOn();
                }
                vpnBtnBg.setImageResource(R.drawable.ic_vpn_button);
                vpnButton.setImageResource(R.drawable.ic_vpn_button_close);
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap, and that click is what starts the VPN.
        return false;
    }

    void rotateView(View view) {
        // Repeat count 2 in REVERSE mode gives three runs in alternating directions.
        // CycleInterpolator(1.5) makes each run swing back and forth one and a half times.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        hyperspaceJumpAnimation.setRepeatCount(2);
        hyperspaceJumpAnimation.setInterpolator(new CycleInterpolator(1.5f));
        hyperspaceJumpAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(hyperspaceJumpAnimation);
    }
    //----ad manage-----

    final void showConnectAd() {
        // Cleared up front, so a pending request is dropped even when the flag is off or no ad is
        // ready.
        pendingAdShow = false;
        if (ConnectionHelper.getInstance(getApplicationContext()).isConnectAdEnabled()) {
            AdFetchResult result = NativeAdManager.getInstance().pollAd("YOUR_CONNECT_AD_UNIT_ID");
            // The polled result must carry a non-null native ad and inner ad. It reaches
            // AdFullScreenActivity through EventLogger under adConnectContainer, not through the
            // Intent.
            if (result != null && result.nativeAd != null && result.nativeAd.getAd() != null) {
                int connect_ad_times = EventLogger.get(TAG + "connect_success_times", 0);
                Intent intent = new Intent(this, AdFullScreenActivity.class);
                EventLogger.put("adConnectContainer", result);
                startActivity(intent);
            } else {
                Logger.debug(TAG, "Ad is null,So can`t show ad view.");
            }
        }
    }

    /**
     * True while the rating screen is open. onActivityResult clears it for request 1001.
     */
    boolean rateStarShown;
    /**
     * When set, a cancelled rating screen leads to showConnectAd, which clears this flag.
     */
    boolean pendingAdShow;
    /**
     * The request code 1001 is also sent as key_rate_star_type and matches the rating branch in
     * onActivityResult.
     */
    final void showRateStar() {
        if (ConnectionHelper.getInstance(getApplicationContext()).isRateEnabled()) {
            rateStarShown = true;
            Intent intent = new Intent(this, RateStarActivity.class);
            intent.putExtra("key_rate_star_type", 1001);
            this.startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onPositiveClick(int content) {
        // Dispatches on the string id the dialog was opened with. dialog_ensure enables charge
        // protection, vpn_dialog_negative_diagnosis opens diagnostics, main_activity_exit sends
        // the task to the background, and vpn_dialog_negative_disconnect disconnects and opens
        // ConnectInfoActivity. Whatever the id, the shared dialog is dismissed afterwards when it
        // exists.
        switch (content) {
            case R.string.dialog_ensure:
                ChargePrefs.setChargeProtectEnabled(this, true);
                break;
            case R.string.vpn_dialog_negative_diagnosis:
                IntentHelper.openConnectDiagnose();
                eventLogger.logEvent("diagnosis_pagestart", null);
                break;
            case R.string.main_activity_exit:
                MainActivity.this.moveTaskToBack(false);
                break;
            case R.string.vpn_dialog_negative_disconnect:
                vpnManager.disconnect();
                exitDialog.dismiss();
                ActivityHelper.startActivity(MainActivity.this, new Intent(MainActivity.this,
                        ConnectInfoActivity.class));
                break;
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onNewVpnClick() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onClose() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick(int content) {
        // Handles the same ids with the same actions as onPositiveClick, so either button carries
        // out the prompt's action.
        switch (content) {
            case R.string.dialog_ensure:
                ChargePrefs.setChargeProtectEnabled(this, true);
                break;
            case R.string.vpn_dialog_negative_diagnosis:
                IntentHelper.openConnectDiagnose();
                eventLogger.logEvent("diagnosis_pagestart", null);
                break;
            case R.string.main_activity_exit:
                MainActivity.this.moveTaskToBack(false);
                break;
            case R.string.vpn_dialog_negative_disconnect:
                vpnManager.disconnect();
                exitDialog.dismiss();
                ActivityHelper.startActivity(MainActivity.this, new Intent(MainActivity.this,
                        ConnectInfoActivity.class));
                break;
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    // -----net work---
    private void syncNetState() {
        // An empty type means no network: the no-network panel is shown and the stored network
        // type and SSID are left unchanged. Any non-empty type other than WIFI, compared
        // case-insensitively, is stored as MOBILE with an empty SSID.
        String state = NetUtils.getNetworkType(BaseApplication.getInstance());
        updateNetTypeUi(state);
        if (!TextUtils.isEmpty(state)) {
            if ("WIFI".equalsIgnoreCase(state)) {
                ConnectionHelper.getInstance(getApplicationContext()).setNetworkType("WIFI");
                ConnectionHelper.getInstance(getApplicationContext()).setWifiSsid(NetUtils.getWifiSsid(BaseApplication.getInstance()));
            } else {
                ConnectionHelper.getInstance(getApplicationContext()).setNetworkType("MOBILE");
                ConnectionHelper.getInstance(getApplicationContext()).setWifiSsid("");
            }
        }
    }

    private void updateNetTypeUi(String netType) {
        // Does nothing when the no-network panel has no children. Otherwise an empty type hides
        // the magic button and hint and shows the panel, and any other value does the reverse.
        if (this.noNetParent.getChildCount() >= 1) {
            Logger.debug(TAG, "syncConnectedUI netType = " + netType);
            if (TextUtils.isEmpty(netType)) {
                magicButton.setVisibility(View.GONE);
                noNetParent.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            } else {
                magicButton.setVisibility(View.VISIBLE);
                noNetParent.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStatusChanged(String state) {
        // Only toggles the panel. Unlike syncNetState, it does not store the network type or SSID.
        updateNetTypeUi(state);
    }

    /**
     * Set in onStop when an interstitial had been shown, and it blocks new interstitial requests
     * in onStart until the next onStop.
     */
    boolean interstitialPending;
    /**
     * Read by onStart as a block on interstitial requests, and cleared in onBackPressed, onPause
     * and onStop.
     */
    boolean exitPending;
    /**
     * Created in onCreate before initViews and shared by the disconnect and exit dialogs.
     */
    DialogAdView dialogAd;

    @Override
    protected void onStop() {
        super.onStop();
        if (exitPending) {
            exitPending = !exitPending;
        }
        // interstitialPending takes the value of interstitialShown, which is then cleared for the
        // next cycle.
        if (interstitialShown) {
            interstitialPending = true;
        } else {
            interstitialPending = false;
        }
        interstitialShown = false;
        // When the app is in the background this becomes true, and the next onStart neither logs
        // the page event nor requests an interstitial.
        this.adRequested = AppUtils.isRunningInBackground(this);
        // Both interstitial ads are destroyed on every stop. onStart creates a new one when it
        // requests again.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (secondInterstitialAd != null) {
            secondInterstitialAd.destroy();
        }
    }

    // home page ad loaded: move it up by its image height and the status bar height
    @Override
    public void onAdLoaded() {
        // Example: with a 1920-pixel screen, a 500-pixel ad image and a 72-pixel status bar, the
        // top margin becomes 1920 - 500 - 72 = 1348.
        setTopMargin(screenHeight - homePageAd.getAdImageHight() - navBarHeight);
        // The scroll task is posted to the main thread unless the welcome ad is both animating and
        // visible.
        if (!welcomeAd.animating||!welcomeAd.visible) {
            ThreadUtils.postToMainThread(new MainScrollTask(this));
        }
    }
}
