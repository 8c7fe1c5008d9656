package com.free.vpn.proxy.shortcut.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: the support library's activity, so that each screen can take its
 * Toolbar as its action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
