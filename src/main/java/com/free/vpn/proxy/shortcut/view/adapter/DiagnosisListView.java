package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that is as tall as all its rows, so it does not scroll inside the result page.
 */
public class DiagnosisListView extends ListView {

    public DiagnosisListView(Context context) {
        super(context);
    }

    public DiagnosisListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ListView measures all its rows only under AT_MOST. MAX_VALUE >> 2 is the largest size
        // that fits in a MeasureSpec, whose top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
