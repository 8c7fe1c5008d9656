/*
 * Loads and shows an interstitial through a mediated adapter chosen by the adapter class in a
 * HawkAdRequest. loadAd creates the adapter by reflection, attaches the caller's listener, and
 * requests an ad with server params built from a PlatformEntity. isLoaded and show then pass
 * through to that adapter, and onDestroy releases it along with the context.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.content.Context;
import android.os.Bundle;

import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.AbstractInterstitialAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Map;

public class MediatorInterstitialAd {

    private String  hawkUnitId ;//hawk 广告位

    private Context mContext;
    private HawkAdRequest hawkAdRequest;
    private  HawkAdListener hawkAdListener ;


    private AbstractInterstitialAdapter mHawkInterstitialAdapter;


    public  MediatorInterstitialAd(Context context){
        this.mContext = context ;
    }

    /**
     * hawk official unit id
     * @param hawkUnitId   the unit id
     */
    public void setAdUnitId(String hawkUnitId) {
        this.hawkUnitId =  hawkUnitId ;
    }

    /**
     * A null request, or a request with no adapter class, returns quietly with no listener
     * callback. Every other call builds a fresh adapter and replaces the one held.
     */
    public  void loadAd(HawkAdRequest  hawkAdRequest, PlatformEntity platformEntity, HawkAdapterListener hawkAdapterListener){
        if(hawkAdRequest!=null){
            this.hawkAdRequest = hawkAdRequest;
            Class<? extends HawkAdapter> mClazz =  hawkAdRequest.getAdapterClazz();
            if(mClazz!=null){
                mHawkInterstitialAdapter = creatAdapterInstance(mClazz);
                if(mHawkInterstitialAdapter.isUseable()){
                    // The listener is attached before the request so that load callbacks from the
                    // adapter can reach it.
                    mHawkInterstitialAdapter.setHawkAdapterListener(hawkAdapterListener);
                    mHawkInterstitialAdapter.requestInterstitialAd(mContext, creatServerParmer(platformEntity), hawkAdRequest, hawkAdRequest.getExtraBundle());
                }else {
                    if(hawkAdapterListener!=null){
                        // Error code 20 marks an unusable adapter, the same code the banner and
                        // native paths use.
                        hawkAdapterListener.onAdFailedToLoad(mHawkInterstitialAdapter, 20);
                    }
                }

            }
        }
    }

    public AbstractInterstitialAdapter  getHawkInterstitialAdapter(){
        return  mHawkInterstitialAdapter ;
    }

    private Bundle creatServerParmer(PlatformEntity platEntity) {
        Bundle bundle = new Bundle();
        // Uses the full platform params, while MediatorAdView copies only the basic set.
        Map<String, String> params = PlatformConfigParser.buildPlatformParams(platEntity);
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            String key = stringStringEntry.getKey();
            String value = stringStringEntry.getValue();
            bundle.putString(key, value);
        }


        return  bundle ;
    }

    @SuppressWarnings("unchecked")
    public AbstractInterstitialAdapter creatAdapterInstance(Class<? extends HawkAdapter> clz) {
        AbstractInterstitialAdapter mAdapter = null;
        try {
            mAdapter = (AbstractInterstitialAdapter) clz.newInstance();
        } catch (InstantiationException e) {
            AdLogger.error(e);
            mAdapter = null;
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
            mAdapter = null;
        }catch (Throwable e) {
            AdLogger.forceError(e);
            mAdapter = null;
        }
        return mAdapter;
    }


    public boolean isLoaded() {
        // Returns false until loadAd has created an adapter, and again after onDestroy clears it.
        if (mHawkInterstitialAdapter == null) {
            return false;
        } else {
            return mHawkInterstitialAdapter.isLoaded();
        }
    }

    /**
     * @return 展示是否成功
     */
    public boolean show() {
        // With no adapter, nothing is shown and false is returned.
        if (mHawkInterstitialAdapter != null) {
            return mHawkInterstitialAdapter.showInterstitial();
        }
        return  false ;
    }

    public void onDestroy() {
        if(mHawkInterstitialAdapter!=null){
            mHawkInterstitialAdapter.onDestroy();
            mHawkInterstitialAdapter = null ;
        }
        if(mContext!=null)
            mContext = null ;
    }


}
