/*
 * Checks CustomDialog in two layouts, both built by open(), which sets the title and the negative
 * text, clears the new-VPN text, records callbacks and shows the dialog. Without an ad, the plain
 * buttons are visible and their clicks reach the callback. With a DialogAdView that holds an ad,
 * the dialog shows the ad instead of the button group. The ad's own button then carries the
 * negative text and reports to onNegativeClick.
 */
package com.free.vpn.proxy.shortcut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.free.vpn.proxy.shortcut.adview.DialogAdView;
import com.free.vpn.proxy.shortcut.adview.LoadedAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.zalvilor.security.adlibary.AdBufferStand;
import android.widget.Button;
import android.widget.TextView;
import com.snap.vpn.free.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /**
     * The callback in open() writes into this buffer. Each entry ends in a space so the order of
     * calls can be checked.
     */
    private final StringBuilder calls = new StringBuilder();

    private CustomDialog open(Activity activity, DialogAdView ad) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.showAdContent(ad);
        dialog.setTitle(R.string.app_name);
        dialog.setNegativeText(R.string.rate_ok);
        // A null text is expected to hide the new-VPN button.
        dialog.setNewVpnText(null);
        dialog.setCallback(new CustomDialogCallback() {
            // Records whether the id passed back equals rate_ok, which shows the button reports
            // the text it was given.
            @Override public void onPositiveClick(int textResId) { calls.append("positive:").append(textResId == R.string.rate_ok).append(' '); }
            @Override public void onNegativeClick(int textResId) { calls.append("negative:").append(textResId == R.string.rate_ok).append(' '); }
            @Override public void onNewVpnClick() { calls.append("newVpn "); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonsReachTheCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = open(activity, null);
        assertEquals(View.GONE, dialog.newVpnButton.getVisibility());
        dialog.negativeButton.performClick();
        dialog.positiveButton.performClick();
        // Both buttons are clicked, yet only the positive button adds entries: first positive with
        // rate_ok, then newVpn.
        assertEquals("positive:true newVpn ", calls.toString());
    }

    @Test
    public void theDialogAdTakesTheActionButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAdView ad = new DialogAdView(activity);
        ad.initViews();
        ad.loadAd("YOUR_DIALOG_AD_UNIT_ID");
        // Before anything is buffered for the unit, loadAd finds no ad to show.
        assertFalse(ad.getAdContent());
        // Buffers an ad under the same unit id, so the second loadAd finds it.
        AdBufferStand.loaded("YOUR_DIALOG_AD_UNIT_ID", new LoadedAd(new NativeAppInstallAd("Dialog ad")));
        ad.loadAd("YOUR_DIALOG_AD_UNIT_ID");
        assertTrue(ad.getAdContent());

        CustomDialog dialog = open(activity, ad);
        assertEquals(View.VISIBLE, dialog.adContainer.getVisibility());
        // With ad content, the ad container is visible and the regular button group is hidden.
        assertEquals(View.GONE, dialog.buttonGroup.getVisibility());
        assertEquals("Dialog ad", ((TextView) ad.findViewById(R.id.tv_item_appname)).getText().toString());
        // The ad's button takes over the negative action, so it shows the rate_ok text and
        // clicking it is expected to record only the negative call.
        Button action = (Button) ad.findViewById(R.id.dialog_ad_negative);
        assertEquals(activity.getString(R.string.rate_ok), action.getText().toString());
        action.performClick();
        assertEquals("negative:true ", calls.toString());
    }
}
