/*
 * Turns the app bar's continuous offset callbacks into three states and reports each change to the
 * subclass once. The last state is kept between calls, so repeated offsets within the same state
 * fire nothing.
 */
package com.free.vpn.proxy.shortcut.view;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset partway through fires nothing, while a first offset of 0
     * reports EXPANDED.
     */
    private AppBarState state = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (state != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            state = AppBarState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            state = AppBarState.COLLAPSED;
        } else {
            if (state != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            state = AppBarState.IDLE;
        }
    }

    /**
     * Called when the {@link AppBarLayout}'s state changes.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
