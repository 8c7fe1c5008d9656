/*
 * Starts a connection diagnosis when the attached view is tapped.
 */
package com.free.vpn.proxy.shortcut;

import android.view.View;

class DiagnoseClickListener implements View.OnClickListener {
    final ConnectDiagnoseActitvity activity;

    DiagnoseClickListener(ConnectDiagnoseActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity starts the diagnosis itself; this listener only forwards the click.
        this.activity.startDiagnosis();
    }
}
