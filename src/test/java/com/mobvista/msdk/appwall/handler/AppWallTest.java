/*
 * Follows the app wall from the host: clicking the ad-shop icon in MainActivity starts MVActivity.
 * That activity's list is then checked. Its adapter is expected to give three offers, draw the
 * first with its title and a five-star bar showing four full stars, reuse a row passed back in,
 * and open the offer's link when the row is clicked.
 */
package com.mobvista.msdk.appwall.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.MainActivity;
import com.mobvista.msdk.appwall.view.StarLevelView;
import com.snap.vpn.free.proxy.R;
import com.mobvista.msdk.shell.MVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

    @Test
    public void wallOpensWithItsOffersListedByTheAdapter() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.ad_shop).performClick(); // the ad-shop icon
        Intent started = shadowOf(host).getNextStartedActivity();
        // Only the started intent is checked here. The wall is then built from that same intent so
        // it gets the host's extras.
        assertEquals(MVActivity.class.getName(), started.getComponent().getClassName());

        MVActivity wall = Robolectric.buildActivity(MVActivity.class, started).setup().get();
        // The wall's list is expected to be the first child of the content frame, since it has no
        // id to look up.
        ListView list = (ListView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        RelativeLayout row = (RelativeLayout) list.getAdapter().getView(0, null, list);
        // The row's third child is the text column, holding the title first and then the star bar.
        LinearLayout text = (LinearLayout) row.getChildAt(2);
        assertEquals("YOUR_WALL_ID app 1", ((TextView) text.getChildAt(0)).getText().toString());
        LinearLayout stars = (LinearLayout) text.getChildAt(1);
        // The bar always has five stars, and each one reports whether it is full.
        assertEquals(5, stars.getChildCount());
        int full = 0;
        for (int i = 0; i < 5; i++) {
            full += ((StarLevelView) stars.getChildAt(i)).isFull() ? 1 : 0;
        }
        assertEquals(4, full); // rating 4.0
        assertEquals(row, list.getAdapter().getView(0, row, list)); // rows are reused
        row.performClick();
        // Clicking the first row is expected to start a view of that offer's link, built from the
        // wall id and the offer number.
        assertEquals("https://example.com/YOUR_WALL_ID/1", shadowOf(wall).getNextStartedActivity().getDataString());
    }
}
