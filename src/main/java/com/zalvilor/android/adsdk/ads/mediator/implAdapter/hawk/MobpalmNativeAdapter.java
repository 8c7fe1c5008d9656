/*
 * Loads native ads through the ownadsdk request factory and reports them through the
 * HawkNativeAdapter notify methods. loadNativeAdOfProxy reads the placement, request count and app
 * id from the extras, builds a NativeRequest and starts loading with this adapter as the
 * HkAdListener. loaded stores the returned list, which getHawkNativeAd then hands out, and failed
 * reports an error code. View registration, unregistering, destruction and the digest are no-ops
 * here.
 */
package com.zalvilor.android.adsdk.ads.mediator.implAdapter.hawk;

import android.content.Context;
import android.view.View;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.ownadsdk.AdLodeError;
import com.zalvilor.ownadsdk.AdvertInfo;
import com.zalvilor.ownadsdk.HkAdListener;
import com.zalvilor.ownadsdk.HkAdRefCreatStateException;
import com.zalvilor.ownadsdk.HkAdRequestFactory;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.NativeRequest;

import java.util.List;
import java.util.Map;

/**
 * Adapter define for native ads of the own ad sdk.
 */

public class MobpalmNativeAdapter extends HawkNativeAdapter implements HkAdListener {

    private Context context;
    private String appKey ="";
    private String unid="";
    private int adCount=1;
    private List<HkOwnNativeAd> nativeAds;
    @Override
    protected boolean loadNativeAdOfProxy(Context context, Map extras) {
        this.context = context;
        // When there are no extras, the method returns false without calling any notify method.
        if (extras == null) {
            return false;
        }
        unid = (String) extras.get("placementid");
        // The extras must hold an Integer under "hawkAdRequestCount", because the value is unboxed
        // into an int. Values below 1, such as 0 or -3, are raised to 1.
        adCount = (Integer) extras.get("hawkAdRequestCount");
        if(adCount < 1) {
            adCount = 1;
        }
        appKey = (String) extras.get("appid");
        AdvertInfo advertInfo = new AdvertInfo(appKey, unid, 3);
        NativeRequest nativeRequest =null;
        try {
            nativeRequest = HkAdRequestFactory.creatNativeRequest(this.context, unid);
        } catch (HkAdRefCreatStateException e) {
            // If the factory throws, the stack trace is printed and nativeRequest stays null. The
            // check below then returns false without sending a failure notification.
            e.printStackTrace();
        }
        if(nativeRequest == null) {
            return false;
        }
        // The load is asynchronous, and its result comes back through loaded or failed.
        nativeRequest.loadAd(advertInfo, this);
        return true;
    }

    @Override
    public boolean registerViewForInteraction(View view) {
        return false;
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public Object getHawkNativeAd() {
        // This holds null until loaded has run.
        return nativeAds;
    }

    @Override
    public HawkAdPlatform.NativePlatForms getPlatForm() {
        return HawkAdPlatform.NativePlatForms.HAWK;
    }

    @Override
    public String getSdkName() {
        return HawkAdPlatform.NativePlatForms.HAWK.name();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String generateDigits() {
        return null;
    }

    @Override
    public boolean isUseable() {
        return HkOwnNativeAd.class != null;
    }

    @Override
    public void loaded(List<HkOwnNativeAd> ads) {
        // The list is stored before notifying, so a listener that calls getHawkNativeAd during the
        // notification already sees it.
        this.nativeAds = ads;
        notifyNativeAdLoaded((Object) ads);
    }

    @Override
    public void failed(AdLodeError error) {
        if (error != null) {
            notifyNativeAdFailed(error.getErrorCode());
        } else {
            // A null error is reported as code -1.
            notifyNativeAdFailed(-1);
        }
    }
}
