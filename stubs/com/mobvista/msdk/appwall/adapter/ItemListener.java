/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): what the wall does with a
 * tapped row.
 */
package com.mobvista.msdk.appwall.adapter;

import com.mobvista.msdk.base.entity.CampaignEx;

public interface ItemListener {
    void onItemClick(int position, CampaignEx campaign);
}
