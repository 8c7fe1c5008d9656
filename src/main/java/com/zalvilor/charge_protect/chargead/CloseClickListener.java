/*
 * Hides the ad panel when the layout's close button is tapped. The panel notifies its listener
 * only if it was visible.
 */
package com.zalvilor.charge_protect.chargead;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NativeAdLayout adHolder;
    final ChargeAdPanel owner;

    CloseClickListener(NativeAdLayout adHolder, ChargeAdPanel owner) {
        this.adHolder = adHolder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        adHolder.owner.setVisible(false);
    }
}
