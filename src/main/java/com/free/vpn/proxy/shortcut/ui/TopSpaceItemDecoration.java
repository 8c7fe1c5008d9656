package com.free.vpn.proxy.shortcut.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eg;
import android.support.v7.widget.fa;
import android.view.View;

/**
 * Adds topSpacing above every item whose value from parent.f(view) is not 0, which leaves the item
 * with value 0 at the top edge.
 */
public class TopSpaceItemDecoration extends eg {

    private int topSpacing;

    public TopSpaceItemDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void a(final Rect outRect, final View view, final RecyclerView parent, final fa state) {
        // We can supply forced insets for each item view here in the Rect
        if (parent.f(view) != 0) {
            outRect.top = topSpacing;
        }
    }
}
