/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): one rating star, full or empty.
 */
package com.mobvista.msdk.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class StarLevelView extends View {
    private boolean full;

    public StarLevelView(Context context) {
        super(context);
        setState(false);
    }

    public void setState(boolean full) {
        this.full = full;
        setBackgroundColor(full ? Color.rgb(255, 179, 0) : Color.LTGRAY);
    }

    public boolean isFull() {
        return full;
    }
}
