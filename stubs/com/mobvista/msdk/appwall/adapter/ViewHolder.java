/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the views of one wall row.
 */
package com.mobvista.msdk.appwall.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView title;
    LinearLayout starContainer;
    TextView desc;
    TextView size;
    TextView installButton;

    ViewHolder(AppWallAdapter adapter, byte unused) {
    }
}
