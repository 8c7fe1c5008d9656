/*
 * Forwards the ad view's dismiss event to the dialog's callback as a negative click, carrying the
 * stored negative text resource.
 */
package com.free.vpn.proxy.shortcut.view;

import com.free.vpn.proxy.shortcut.adview.AdEventListener;

class NegativeClickListener implements AdEventListener {
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onDismiss() {
        dialog.callback.onNegativeClick(dialog.negativeTextRes);
    }
}
