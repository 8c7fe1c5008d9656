/*
 * Exposes the shared DefaultNativeAdManager through the NativeAd3 interface and turns a registered
 * view into a clickable ad. loadAd only records the context and calls refreshContext on the
 * manager. The manager's result reaches the listener passed to registerNativeListener, so that
 * listener must be registered before loading. registerNativeAdview reports a show event and
 * attaches this object as click and touch listener to the view and every descendant. A click then
 * reports an IaClickEvent and opens the store or a browser, depending on the current ad's type.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilor.android.adsdk.ads.config.AdConfigParser;
import com.zalvilor.android.adsdk.ads.config.InitState.AdType;
import com.zalvilor.android.adsdk.ads.report.IaClickEvent;
import com.zalvilor.android.adsdk.ads.report.IaShowEvent;
import com.zalvilor.android.adsdk.ads.entity.AdItem;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.DeviceInfo;

import java.util.Map;

public class NativeAdClickBinder implements NativeAd3, View.OnClickListener, View.OnTouchListener {
    public final String logTag = "DefaultNativeAdMannager";
    private Context context;
    private String placementId;
    private AdConfigParser config;
    private DefaultNativeAdManager adManager;
    private HkNativeAdListener listener;
    private View adView;
    private AdItem currentAd;

    @Override
    public Object getAd() {
        return getNativeAd();
    }

    /**
     * The context argument is used only to get the singleton; the context field stays null until
     * loadAd runs, and the show and click reports use that field.
     */
    public NativeAdClickBinder(Context context, String placementId) {
        this.placementId = placementId;
        config = AdConfigParser.getInstance();
        adManager = DefaultNativeAdManager.getInstance(context);
    }

    @Override
    public boolean loadAd(Context context, Map mapConfigParams, Class<HawkNativeAdapter> nativeAdapterClass, HkNativeAdListener adListener) {
        this.context = context;
        adManager.refreshContext(context);
        return true;
    }

    public NativeAd2 getNativeAd() {
        if (adManager != null) {
            return adManager.getNativeAd();
        }
        return null;
    }

    @Override
    public void registerNativeAdview(View adView) {
        if (adManager != null && adManager.getCurrentAd() != null) {
            // The show event is sent only when the manager already holds a picked ad.
            IaShowEvent event = new IaShowEvent(placementId, adManager.getCurrentAd().getTitle());
            RepoManager.getInstance(context, false).submit(event);
        }
        this.adView = adView;
        setClickListeners(adView, this, this);
    }

    @Override
    public void registerNativeListener(HkNativeAdListener adListener) {
        this.listener = adListener;
        if (adManager != null) {
            adManager.setAdListener(adListener);
        }
    }

    @Override
    public void unregisterView() {
        if (adView != null) {
            setClickListeners(adView, null, null);
        }
    }

    @Override
    public String getDigits() {
        return "";
    }

    /**
     * Walks the view tree depth first, so passing null listeners, as unregisterView does, clears
     * every view that was set.
     */
    private void setClickListeners(View view, View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
            view.setOnTouchListener(touchListener);
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    setClickListeners(child, clickListener, touchListener);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
        if (adManager != null) {
            // The ad is read at click time, so it is whichever ad the manager picked last.
            currentAd = adManager.getCurrentAd();
        }
        if (currentAd != null) {
            IaClickEvent event = new IaClickEvent(placementId, currentAd.getTitle());
            RepoManager.getInstance(context, false).submit(event);
            // The ad's width field is compared to the AdType ids. INSTALL opens the store through
            // the com.android.vending package with the content ID and URL, CONTENT opens the
            // content ID in a browser, and any other value only reports the click.
            if (currentAd.getWidth() == AdType.INSTALL.getTypeId()) {
                if (currentAd.getContent() != null) {
                    DeviceInfo.openStore(context, currentAd.getContent().getId(), currentAd.getUrl(), "com.android.vending");
                }
            } else if (currentAd.getWidth() == AdType.CONTENT.getTypeId()) {
                if (currentAd.getContent() != null && !TextUtils.isEmpty(currentAd.getContent().getId())) {
                    DeviceInfo.openBrowser(context, currentAd.getContent().getId());
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener still fires.
        return false;
    }
}
