/*
 * A FrameLayout that hosts a banner from one mediated ad network, chosen by the adapter class
 * carried in a HawkAdRequest. The XML constructors read the size attribute and convert it through
 * HawkAdSizeHelp. loadAd then creates or reuses a BannerAdapter, and render asks that adapter for
 * an ad, passing platform params and the adapter listener set through setMeadiatorListener.
 * switchOtherView moves the adapter's banner view into this layout, and destory releases the
 * adapter and the activity.
 */
package com.zalvilor.android.adsdk.ads.mediator;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformConfigParser;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.BannerAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.Map;

public class MediatorAdView extends FrameLayout {

    private BannerAdapter mNewBannerAdapter;
    private Activity mActivity;
    private HawkAdRequest mHawkAdRequest;

    private HawkAdListener mHawkAdListener;
    private HawkAdapterListener mHawkAdapterListener;

    private String adSizeStr;
    private String adUnitidStr;


    public MediatorAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This constructor skips init, so mHkAdSize stays null until setAdSize is called.
     */
    public MediatorAdView(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public MediatorAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Class<? extends HawkAdapter> mLastClazz;
    /**
     * Set to true when loadAd swaps in a new adapter class and to false when it reuses the same
     * one. switchOtherView reads this flag and resets it.
     */
    private boolean isAllowSwith  =  true  ;// 是否允许自由切换 is  need clear

    private HkMediatorAdSize mHkAdSize;

    /**
     * 从 XML 属性中读取广告尺寸
     */
    private void init(Context context, AttributeSet attrs) {
        // The cast requires the view to be inflated with an Activity context. Any other context
        // throws ClassCastException.
        mActivity = (Activity) context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ads);
        adSizeStr = typedArray.getString(R.styleable.ads_hkAdSize);
        // A missing hkAdSize attribute is rejected here, before setAdSize would try to convert it.
        if (TextUtils.isEmpty(adSizeStr)) {
            throw new IllegalArgumentException("adSize cann't null");
        }
        prepare();
    }

    private void prepare() {
        if (!TextUtils.isEmpty(adSizeStr)) {
            setUnitId(adUnitidStr);
            setAdSize(adSizeStr);
            setAdListener(mHawkAdListener);
        }
    }

    public void loadAd(HawkAdRequest hawkAdRequest, PlatformEntity platEntity) {
        mHawkAdRequest = hawkAdRequest;
        if(hawkAdRequest.getClass()!=null){
            Class<? extends HawkAdapter> mClazz =  hawkAdRequest.getAdapterClazz();
            if(mClazz == null){
                throw new IllegalArgumentException("广告平台的adapter 不能为 null");
            }
            // Adapters are compared by class identity. A new class destroys the old adapter first,
            // while the same class keeps the existing instance and its state.
            if (mClazz != mLastClazz) {//最好有缓存
                if (mNewBannerAdapter != null) {
                    mNewBannerAdapter.onDestroy();
                    mNewBannerAdapter = null;
                }
                mNewBannerAdapter = getHawkBannerAdapter(mClazz);
                mLastClazz = mClazz;
                isAllowSwith = true ;
            } else {
                isAllowSwith = false ;
            }
            render(platEntity);
        }
    }

    private BannerAdapter getHawkBannerAdapter(Class<? extends HawkAdapter> mClazz) {
        BannerAdapter bannerAdapter = null;
        try {
            // The adapter is built through its no-arg constructor by reflection. On an
            // instantiation or access failure the error is logged and null is returned, and render
            // then does nothing. A class that is not a BannerAdapter throws ClassCastException out
            // of loadAd.
            bannerAdapter = (BannerAdapter) mClazz.newInstance();
        } catch (InstantiationException e) {
            AdLogger.error(e);
        } catch (IllegalAccessException e) {
            AdLogger.error(e);
        }
        return bannerAdapter;
    }

    private void render( PlatformEntity platEntity) {
        if (mNewBannerAdapter != null) {
            Bundle bundle = new Bundle();

            // Only the basic platform params are copied, each as a string entry in the server
            // bundle.
            Map<String, String> params = PlatformConfigParser.buildBasicPlatformParams(platEntity);
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                String key = stringStringEntry.getKey();
                String value = stringStringEntry.getValue();
                bundle.putString(key, value);
            }

            if(mHawkAdapterListener == null ){
                AdLogger.info("(HawkAdListener 为null，请在调用loadAd()之前setAdListener()！)");
            }

            // An unusable adapter never sends a request. Instead the view-level listener, if one
            // is set, gets error code 20.
            if (mNewBannerAdapter.isUseable()) {
                mNewBannerAdapter.requestBannerAd(mActivity, mHawkAdapterListener, bundle, mHkAdSize, mHawkAdRequest, null);
            } else if(mHawkAdListener != null ){
                mHawkAdListener.onAdFailedToLoad(20);
            }
        }
    }

    /**
     * 切换其他平台广告
     */

    public void  switchOtherView(){
        // For example, load class A and then call this: A's view is added. Load A again and call
        // this: only the flag flips back to true, and the shown view stays.
        if(!isAllowSwith){//同一个 adapter，本次不切换
            isAllowSwith = true ;
        }else {//更换了 mediatorAdaper，直接展示广告
            if(mNewBannerAdapter!=null){
                removeAllViews();
                View bannerView = mNewBannerAdapter.getBannerView();
                addView(bannerView);
            }
        }
    }



    public void setUnitId(String adUnitId) {
        adUnitidStr = adUnitId;
    }

    public void setAdSize(@HawkAdSize String adSize) {
        adSizeStr = adSize;
        mHkAdSize = HawkAdSizeHelp.transformToTclAdSize(adSizeStr);
    }

    public void setMeadiatorListener(HawkAdapterListener hawkAdapterListener) {
        mHawkAdapterListener = hawkAdapterListener;
    }

    public void setAdListener(HawkAdListener hawkAdListener) {
        mHawkAdListener = hawkAdListener;
    }

    protected void onStart() {

    }

    protected void onResume() {

    }


    protected void onPause() {

    }

    protected void onStop() {

    }

    public void destory() {
        if (mNewBannerAdapter != null) {
            mNewBannerAdapter.onDestroy();
            mNewBannerAdapter = null;
        }

        if (mActivity != null)
            mActivity = null;
    }
}
