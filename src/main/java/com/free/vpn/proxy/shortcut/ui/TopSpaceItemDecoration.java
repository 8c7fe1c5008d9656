package com.free.vpn.proxy.shortcut.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds topSpacing above every item whose adapter position is not 0, which leaves the first item
 * at the top edge.
 */
public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;

    public TopSpaceItemDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // We can supply forced insets for each item view here in the Rect
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = topSpacing;
        }
    }
}
