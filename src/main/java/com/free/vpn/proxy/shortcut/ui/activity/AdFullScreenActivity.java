/*
 * Shows a full-screen ad for a result that another screen stored in EventLogger under
 * "adConnectContainer". onCreate sets the layout, prepares the toolbar and ad view, and then loads
 * the stored result into the view. The view must be initialized before loadAd runs, because loadAd
 * uses the field that initAdView assigns. The toolbar's navigation arrow and the home menu item
 * both close the screen, and onDestroy destroys the ad view.
 */
package com.free.vpn.proxy.shortcut.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.free.vpn.proxy.shortcut.adview.FullScreenAdView;
import com.free.vpn.proxy.shortcut.base.BaseActivity;
import com.zalvilor.commonlibrary.utils.EventLogger;
import com.zalvilor.security.adlibary.AdFetchResult;
import com.snap.vpn.free.proxy.R;

public class AdFullScreenActivity extends BaseActivity {

    private FullScreenAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_main_connected_fullscreen);
        initAdView();
        loadAd();
    }

    /**
     * 初始化广告view
     */
    private void initAdView() {
        initToolbar();
        adView = (FullScreenAdView) findViewById(R.id.adview_fullscreen);
        adView.initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow closes the screen directly through AdFullScreenCloseListener, not
        // through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new AdFullScreenCloseListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives the toolbar an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.server_refresh) {
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAdView has assigned the field.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * 载入广告数据
     */
    private void loadAd() {
        // The cast requires the value stored under this key to be an AdFetchResult or null.
        AdFetchResult result = (AdFetchResult) EventLogger.getValue("adConnectContainer", null);
        adView.loadAd(result);
        EventLogger.removeValue("adConnectContainer");
    }
}
