/*
 * Click handler that turns any click into a dismiss on the dialog's negativeListener, and does
 * nothing when that listener is unset.
 */
package com.free.vpn.proxy.shortcut.adview;

import android.view.View;

class DialogAdClickListener implements View.OnClickListener {

  final DialogAdView dialogView;

  DialogAdClickListener(final DialogAdView dialogView) {
    this.dialogView = dialogView;
  }

  @Override
  public void onClick(final View view) {
    if (dialogView.negativeListener != null) {
      dialogView.negativeListener.onDismiss();
    }
  }
}
