/*
 * Checks that MenuAdapter renders a normal entry with its text and with its ad marker hidden, and
 * that a divider entry gets a row without the text view.
 */
package com.free.vpn.proxy.shortcut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.vpn.proxy.shortcut.model.NavMenuItem;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    @Test
    public void rowsShowTextAndDividersStayPlain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<NavMenuItem> items = new ArrayList<>();
        items.add(new NavMenuItem(R.drawable.ic_rate, "Rate us", false));
        // A divider entry: no icon, no text, and the flag set to true.
        items.add(new NavMenuItem(0, null, true));
        ListView list = new ListView(activity);
        MenuAdapter adapter = new MenuAdapter(activity, items);

        // Passing null as convertView makes the adapter build a new row on each call.
        View row = adapter.getView(0, null, list);
        assertEquals("Rate us", ((TextView) row.findViewById(R.id.snap_navigation_menu_item_text)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.snap_navigation_menu_item_ad).getVisibility());
        View divider = adapter.getView(1, null, list);
        // The divider row has no text view, so the lookup returns null.
        assertNull(divider.findViewById(R.id.snap_navigation_menu_item_text));
    }
}
