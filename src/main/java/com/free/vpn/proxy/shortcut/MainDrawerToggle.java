/*
 * Drawer toggle for the main screen that keeps the standard toolbar toggle behavior and logs each
 * drawer open and close through the activity's event logger.
 */
package com.free.vpn.proxy.shortcut;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // The super call comes first so the toggle's own closed state and icon update before the
        // event is logged.
        super.onDrawerClosed(drawerView);
        this.activity.eventLogger.logEvent("navigation_close", null);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // As with closing, the base toggle handles the open before navigation_open is recorded.
        super.onDrawerOpened(drawerView);
        this.activity.eventLogger.logEvent("navigation_open", null);
    }
}
