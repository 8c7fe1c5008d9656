/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): the app wall screen. It lists
 * the offers of its wall unit through the SDK's AppWallAdapter; a tapped offer opens its link.
 */
package com.mobvista.msdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.mobvista.msdk.appwall.adapter.AppWallAdapter;
import com.mobvista.msdk.appwall.adapter.ItemListener;
import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

public class MVActivity extends Activity {

    /** The stand-in's offers: plain ones named after the wall unit. */
    public static List<CampaignEx> campaigns(String unitId) {
        List<CampaignEx> campaigns = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            campaigns.add(new CampaignEx(unitId + " app " + i, "Offer " + i + " of " + unitId, "", 5.0 - i,
                    i + " MB", "https://example.com/" + unitId + "/" + i));
        }
        return campaigns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        AppWallAdapter adapter = new AppWallAdapter(this, campaigns(getIntent().getStringExtra("unit_id")), 0);
        adapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(int position, CampaignEx campaign) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getClickUrl())));
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
    }
}
