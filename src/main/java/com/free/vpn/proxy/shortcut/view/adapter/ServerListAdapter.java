/*
 * Binds each ServerRegion to a server_item row, reusing convertView. setServerNodes only swaps the
 * list, so the caller must refresh the list view itself. release drops the list and the context.
 * After that getCount is 0, and getView must not be called again.
 */
package com.free.vpn.proxy.shortcut.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.vpnengine.server.ServerRegion;
import com.snap.vpn.free.proxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Server rows of the diagnosis result (name, flag, signal), over the list it is given; row 0 is
 * the "fastest" entry and shows the signal of row 1.
 */
public class ServerListAdapter extends BaseAdapter {

    /**
     * Indexed by signal level, so a level must lie between 0 and 4.
     */
    private static final int[] SIGNAL_ICONS = {R.drawable.server_signal_0, R.drawable.server_signal_1,
            R.drawable.server_signal_2, R.drawable.server_signal_3, R.drawable.server_signal_4};

    private Context context;
    private List<ServerRegion> serverNodes = new ArrayList<>();

    public ServerListAdapter(Context context) {
        this.context = context;
    }

    public void setServerNodes(List<ServerRegion> serverNodes) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind.
        this.serverNodes = serverNodes;
    }

    @Override
    public int getCount() {
        // A null list, as after release, counts as empty, so the list view draws no rows.
        return serverNodes == null ? 0 : serverNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return serverNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.server_item, parent, false);
        }
        ServerRegion region = serverNodes.get(position);
        ((TextView) convertView.findViewById(R.id.item_regionName)).setText(region.getDisplayName());
        Drawable flag = region.getFlag(context.getApplicationContext());
        // Without a flag, a recycled row keeps the image it showed before.
        if (flag != null) {
            ((ImageView) convertView.findViewById(R.id.item_regionFlag)).setImageDrawable(flag);
        }
        ServerRegion signalRegion = region;
        // Example: for [fastest, A at level 2, B at level 3], row 0 shows level 2. With only one
        // row there is no row to borrow from, and level 4 is shown.
        if (position == 0) {
            signalRegion = serverNodes.size() > 1 ? serverNodes.get(1) : null;
        }
        int level = signalRegion != null ? signalRegion.getSignalLevel() : 4;
        ((ImageView) convertView.findViewById(R.id.item_regionSignal)).setImageResource(SIGNAL_ICONS[level]);
        // The round-trip time field is hidden on every row.
        convertView.findViewById(R.id.item_rtt).setVisibility(View.GONE);
        return convertView;
    }

    public void release() {
        serverNodes = null;
        context = null;
    }
}
