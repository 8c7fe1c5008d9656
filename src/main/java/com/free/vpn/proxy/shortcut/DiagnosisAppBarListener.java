/*
 * Switches the result screen's toolbar title as the app bar expands or collapses.
 */
package com.free.vpn.proxy.shortcut;

import android.support.design.widget.AppBarLayout;

import com.free.vpn.proxy.shortcut.view.AppBarState;
import com.free.vpn.proxy.shortcut.view.AppBarStateChangeListener;

class DiagnosisAppBarListener extends AppBarStateChangeListener {
    final DiagnosisResultActivity activity;

    DiagnosisAppBarListener(DiagnosisResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout layout, AppBarState state) {
        if (state == AppBarState.EXPANDED) {
            // When the app bar is expanded the toolbar title is blanked.
            this.activity.toolbar.setTitle("");
        } else if (state == AppBarState.COLLAPSED) {
            // Collapsed, the toolbar takes over the header text; any state other than these two
            // leaves the title unchanged.
            this.activity.toolbar.setTitle(this.activity.headText.getText());
        }
    }
}
