/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): a wall entry as its JSON gives it
 * ("image", "rp" reward playable, "rpt" reward play time).
 */
package com.mobvista.msdk.appwall.model;

import org.json.JSONObject;

public class CampaignEntry {
    private String imageUrl;
    private boolean rewardPlayable;
    private long rewardPlayTime;

    public static CampaignEntry parse(JSONObject json) {
        CampaignEntry entry = new CampaignEntry();
        entry.imageUrl = json.optString("image");
        entry.rewardPlayable = json.optBoolean("rp");
        entry.rewardPlayTime = json.optLong("rpt");
        return entry;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isRewardPlayable() {
        return rewardPlayable;
    }

    public long getRewardPlayTime() {
        return rewardPlayTime;
    }
}
