/*
 * Holds the state of one ad load: the space code, a loading flag that ResponseCallback clears, the
 * listener and context used for callbacks and event reports, and the ad list that a successful
 * response fills.
 */
package com.zalvilor.ownadsdk.load;

import android.content.Context;

import com.zalvilor.ownadsdk.Ad.AdObj;
import com.zalvilor.ownadsdk.AdvertInfo;
import com.zalvilor.ownadsdk.HkAdListener;

import java.util.List;

public final class AdLoadRequest
{
    private String spaceCode;
    public boolean loading;
    public AdvertInfo advertInfo;
    public HkAdListener listener;
    public Context context;

    List<AdObj> ads;

    public AdLoadRequest(String spaceCode)
    {
        this.spaceCode = spaceCode;
    }

    /**
     * True once loading has been cleared.
     */
    public final boolean isIdle()
    {
        return !loading;
    }
}
