/*
 * Checks that UninstallDialog lists the apps it is given, that tapping one opens that package's
 * app-details settings screen, and that its uninstall button closes the dialog.
 */
package com.free.vpn.proxy.shortcut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.snap.vpn.free.proxy.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UninstallDialogTest {

    @Test
    public void tappingAnAppOpensItsSettingsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only packageName and name are filled in. The package name comes back in the intent's
        // "package:" URI.
        ResolveInfo torrent = new ResolveInfo();
        torrent.activityInfo = new ActivityInfo();
        torrent.activityInfo.packageName = "org.example.torrent";
        torrent.activityInfo.name = "Main";
        UninstallDialog dialog = new UninstallDialog(activity);
        dialog.setServers(Arrays.asList(torrent));
        dialog.show();
        assertTrue(dialog.isShowing());

        assertEquals(1, dialog.appList.getAdapter().getCount());
        // Clicks position 0 with no row view. The dialog is expected to start the settings screen
        // from the host activity.
        dialog.appList.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:org.example.torrent", started.getDataString());

        // The button is looked up through the dialog's inner dialog, where its layout lives.
        dialog.dialog.findViewById(R.id.uninstall_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
