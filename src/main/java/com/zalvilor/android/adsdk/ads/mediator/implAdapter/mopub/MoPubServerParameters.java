package com.zalvilor.android.adsdk.ads.mediator.implAdapter.mopub;

import com.google.ads.mediation.MediationServerParameters;

/**
 * MoPub广告服务器参数
 * <h3>服务器参数</h3>
 * <p>
 * <h4>广告单元ID</h4>
 * <ul>
 * <li>服务器端字段:{@link #adUnitId}</li>
 * </ul>
 */
public class MoPubServerParameters extends MediationServerParameters {
    // MoPub广告单元ID
    @MediationServerParameters.Parameter(name = "adUnitId")
    public String adUnitId;

}
