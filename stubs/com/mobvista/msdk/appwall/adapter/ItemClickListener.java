/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): a row's click, handed to the
 * adapter's ItemListener.
 */
package com.mobvista.msdk.appwall.adapter;

import android.view.View;

import com.mobvista.msdk.base.entity.CampaignEx;

final class ItemClickListener implements View.OnClickListener {
    private final AppWallAdapter adapter;
    private final int position;
    private final CampaignEx campaign;

    ItemClickListener(AppWallAdapter adapter, int position, CampaignEx campaign) {
        this.adapter = adapter;
        this.position = position;
        this.campaign = campaign;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, campaign);
        }
    }
}
