/*
 * List view that, once it has an adapter, sizes itself to the full display width and a height of
 * at most three rows.
 */
package com.free.vpn.proxy.shortcut.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ListView;

import com.snap.vpn.free.proxy.R;

public class DialogUninstallListView extends ListView {
    
    public DialogUninstallListView(Context context) {
        super(context);
    }
    
    public DialogUninstallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public DialogUninstallListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first and is kept as it is when no adapter is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getAdapter() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // The width comes from the whole display, not from the measure spec.
            int width = wm.getDefaultDisplay().getWidth();
            Resources mRes = getContext().getResources();
            // Row height is the item height plus its top dimension, truncated to int. For example,
            // 60 px plus 8 px gives 68, so five rows measure 204 px and two rows 136 px; an empty
            // adapter gives 0.
            float height = mRes.getDimension(R.dimen.uninstall_item_hight)
                    + mRes.getDimension(R.dimen.uninstall_item_top);
            int itemHeight = (int) height;
            if (getAdapter().getCount() > 3) {
                setMeasuredDimension(width, itemHeight * 3);
            } else {                
                setMeasuredDimension(width, itemHeight * getAdapter().getCount());
            }
        }
    }
    
}
