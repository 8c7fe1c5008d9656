/*
 * Wraps a Dialog that has a title, buttons and an optional ad slot, and places the new-VPN button
 * under whichever block is visible. showAdContent chooses between the ad and the plain button
 * group, and the ad's load callback, onAction, repeats the ad layout. The ad's dismiss event
 * reaches the CustomDialogCallback through NegativeClickListener, carrying the stored negative
 * text resource. Dismissing the dialog empties the ad container and destroys the ad view.
 * setCallback must be called before the ad can be dismissed. setNegativeText reaches the ad view
 * only when called after showAdContent.
 */
package com.free.vpn.proxy.shortcut.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.adview.AdCallback;
import com.free.vpn.proxy.shortcut.adview.DialogAdView;
import com.snap.vpn.free.proxy.R;

public class CustomDialog implements DialogInterface.OnDismissListener, AdCallback{
    /**
     * These fields are package-visible so listener classes in this package can reach them;
     * NegativeClickListener reads callback and negativeTextRes.
     */
    RelativeLayout adContainer;

    RelativeLayout buttonGroup;

    Button negativeButton;

    Button positiveButton;

    Button newVpnButton;

    TextView titleView;

    Dialog dialog;

    private RelativeLayout contentLayout;

    private DialogAdView adView;

    CustomDialogCallback callback;

    /**
     * Holds the last resource passed to setNegativeText and is handed back through
     * onNegativeClick; it is 0 until set.
     */
    int negativeTextRes;

    public CustomDialog(Context context) {
        dialog = new Dialog(context, R.style.MainDialog);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.setOnDismissListener(this);
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        contentLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_content);
        buttonGroup = (RelativeLayout) dialog.findViewById(R.id.button_group);

        negativeButton = (Button) dialog.findViewById(R.id.negative_button);
        positiveButton = (Button) dialog.findViewById(R.id.positive_button);
        newVpnButton = (Button) dialog.findViewById(R.id.new_vpn_btn);
        adContainer = (RelativeLayout) dialog.findViewById(R.id.dialog_ad_container);

        // Each button gets its own ButtonClickListener tied to this dialog.
        negativeButton.setOnClickListener(new ButtonClickListener(this));
        positiveButton.setOnClickListener(new ButtonClickListener(this));
        newVpnButton.setOnClickListener(new ButtonClickListener(this));
    }

    public void showAdContent(DialogAdView adView) {
        this.adView = adView;
        // The ad layout is used only when a view is given and getAdContent reports true; otherwise
        // the plain button group is shown.
        if (adView != null && adView.getAdContent()) {
            adContainer.setVisibility(View.VISIBLE);
            buttonGroup.setVisibility(View.GONE);

            if (adContainer.getChildCount() != 0) {
                adContainer.removeAllViews();
            }
            adContainer.addView(adView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Here newVpnButton is anchored below the ad container; in the other branch it goes
            // below the button group.
            params.addRule(RelativeLayout.BELOW, R.id.dialog_ad_container);
            params.setMargins(10, 10, 10, 10);
            //NEW VPN
            contentLayout.removeView(newVpnButton);
            // Removing and re-adding the button is how the new layout params take effect; the
            // margins are raw pixels.
            contentLayout.addView(newVpnButton, params);

            // These two hooks connect the ad to the dialog: its dismiss goes to the callback as a
            // negative click, and its load event calls onAction.
            adView.setNegativeOnclickListener(new NegativeClickListener(this));
            adView.setAdLoadedListentener(this);
        } else {
            adContainer.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 10, 10, 10);
            params.addRule(RelativeLayout.BELOW, R.id.button_group);
            contentLayout.removeView(newVpnButton);
            contentLayout.addView(newVpnButton, params);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs however the dialog is closed, so the ad view is always detached and, if set,
        // destroyed.
        adContainer.removeAllViews();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Shows the ad again once it reports it loaded; the container is cleared first, since adView
     * may already be in it.
     */
    @Override
    public void onAction() {
        adContainer.setVisibility(View.VISIBLE);
        buttonGroup.setVisibility(View.GONE);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        params.addRule(RelativeLayout.BELOW, R.id.dialog_ad_container);
        contentLayout.removeView(newVpnButton);
        contentLayout.addView(newVpnButton, params);
    }

    public void setNegativeText(int res) {
        if (negativeButton != null) {
            negativeButton.setText(res);
        }

        if (adView != null) {
            adView.setNegativeText(res);
        }

        // Stored even when neither the button nor the ad exists, so NegativeClickListener can
        // report it.
        negativeTextRes = res;
    }

    public void setNewVpnText(String text) {
        if (newVpnButton != null) {
            // Null or empty text hides the button; any other text sets the label and shows it.
            if(TextUtils.isEmpty(text)) {
                newVpnButton.setVisibility(View.GONE);
            } else {
                newVpnButton.setText(text);
                newVpnButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(int res) {
        if (titleView != null) {
            titleView.setText(res);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCallback(CustomDialogCallback callback) {
        this.callback = callback;
    }
}
