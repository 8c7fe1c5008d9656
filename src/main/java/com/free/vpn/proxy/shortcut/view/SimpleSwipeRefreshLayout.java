/*
 * Swipe-to-refresh layout that decides for itself whether a list given through setViewGroup can
 * still scroll up. That decision controls whether a downward pull starts a refresh.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout{
    private View contentView;

    public SimpleSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(View viewGroup) {
        contentView = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        if (contentView != null && contentView instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) contentView;
            // A list counts as scrolled when its first visible item is past position 0 or its
            // first child's top is above the top padding. An empty list counts as at the top, so a
            // pull can refresh.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
                    .getPaddingTop());
        } else {
            // If no view is set or it is not an AbsListView, the default check is used.
            return super.canChildScrollUp();
        }
    }
}
