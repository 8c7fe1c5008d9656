package com.zalvilor.android.adsdk.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkAdRequest;
import com.zalvilor.android.adsdk.ads.HkAdSize;
import com.zalvilor.android.adsdk.ads.config.NetworkRequester;
import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.android.adsdk.ads.webview.AdWebView;
import com.zalvilor.android.adsdk.ads.mediator.BannerTactics;
import com.zalvilor.android.adsdk.ads.mediator.MediatorAdView;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one banner slot: either loads served HTML into an AdWebView or hands off to a
 * MediatorAdView chosen by BannerTactics, and reports each load, fail and show through
 * RepoManager.
 */
public class BannerAdController {
    BannerTactics tactics;
    Context context;
    private ViewGroup container;
    HkAdListener adListener;
    String ssnId;
    String adUnitId;
    AdWebView webView;
    private HkAdSize adSize;
    private String adSizeName;
    private String appId;
    String cssnId;
    PlatformEntity mediatorTactics;
    MediatorAdView mediatorView;
    private Location location;
    long requestTime;
    long loadTime;
    private String viewUrl;
    private HkAdRequest adRequest;

    /**
     * The context comes from the container, so createMediatorView's cast to Activity only holds
     * when the container was inflated in an Activity.
     */
    public BannerAdController(ViewGroup adContainer, AttributeSet attrs) {
        this.container = adContainer;
        this.context = adContainer.getContext();
        // Attributes must be read before createTactics, because BannerTactics is built with
        // adUnitId as it stands at that moment; a later setAdUnitId rebuilds the tactics.
        loadAttributes(attrs);
        createTactics();
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.ads);
            if (a != null) {
                this.adUnitId = a.getString(R.styleable.ads_hkAdUnitId);
                this.adSizeName = a.getString(R.styleable.ads_hkAdSize);
                // An absent or empty hkAdSize leaves adSize null, and requestAd and createWebView
                // then refuse to proceed until setAdSize is called.
                if (this.adSizeName != null && !"".equals(this.adSizeName)) {
                    setAdSize(HkAdSize.getAdSize(this.adSizeName));
                }
                a.recycle();
            }
        }
        // The stored "adApi" value is a JSON object; only its "viewUrl" field is used. Bad JSON is
        // logged and leaves viewUrl null, so requestAd then does nothing.
        String adUrl = SharedPrefsHelper.getString2(this.context, "adApi", "");
        if (!TextUtils.isEmpty(adUrl)) {
            try {
                JSONObject jObj = new JSONObject(adUrl);
                if (jObj.has("viewUrl")) {
                    this.viewUrl = jObj.getString("viewUrl");
                }
            } catch (JSONException e) {
                AdLogger.forceVerbose("parse native server url error");
            }
        }
    }

    /**
     * Synchronized so that two responses cannot both destroy and replace the same webView at once.
     * Any earlier webView is destroyed first; a null adSize still leaves a fresh but unconfigured
     * view in place.
     */
    final synchronized void createWebView() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = new AdWebView(this.context);
        this.webView.setHkAdListener(this.adListener);
        if (this.adSize != null) {
            this.webView.setUnitId(getAdUnitId());
            this.webView.setHkAdSize(this.adSize);
            this.webView.resumeWebView();
            this.webView.resumeTimers();
            return;
        }
        AdLogger.forceVerbose("ad size can not be null");
    }

    public void setAdUnitId(String unitId) {
        this.adUnitId = unitId;
        if (this.tactics != null) {
            this.tactics.destory();
            createTactics();
        }
    }

    public void setAdSize(HkAdSize size) {
        this.adSize = size;
    }

    public void setAdListener(HkAdListener adListener) {
        this.adListener = adListener;
        if (this.webView != null) {
            this.webView.setHkAdListener(adListener);
        }
    }

    public HkAdListener getAdListener() {
        return this.adListener;
    }

    public HkAdSize getAdSize() {
        return this.adSize;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    /**
     * Does nothing unless a unit id is set, the init config flag is stored, and the stored
     * "adSwitch" is non-zero; appId and cssnId are reloaded from prefs on every call.
     */
    public void loadAd(HkAdRequest adRequest) {
        this.adRequest = adRequest;
        if (this.adUnitId == null) {
            AdLogger.forceVerbose("Ad unitId is null");
        } else {
            if (SharedPrefsHelper.getBoolean2(this.context, "is_init_config", false)) {
                int adSwitch = SharedPrefsHelper.getInt2(this.context, "adSwitch", 0);
                this.appId = SharedPrefsHelper.getString2(this.context, "app_id", "NIL");
                this.cssnId = SharedPrefsHelper.getString2(this.context, "cssnId", "");
                if (adSwitch != 0) {
                    startTactics();
                }
            } else {
                AdLogger.forceVerbose("init config data fail");
            }
        }
    }

    private void startTactics() {
        this.tactics.loadAd();
    }

    /**
     * Silent no-op when viewUrl is not a valid URL. mediatorTactics is read after sending, so it
     * must already be set by an earlier callback or the request event throws.
     */
    final void requestAd() {
        if (URLUtil.isValidUrl(this.viewUrl)) {
            if (this.adSize == null) {
                AdLogger.forceVerbose("ad size can not be null");
                return;
            }
            long startTime = System.currentTimeMillis();
            if (this.webView != null) {
                this.webView.setStarttime(startTime);
            }
            // The tag must match the one destroy() cancels.
            NetworkRequester.getInstance(this.context).sendRequest("AD_REQUESST_TAG", this.viewUrl + "?", buildRequestParams(), new BannerAdController$1(this, startTime), new BannerAdController$2(this));
            this.requestTime = System.currentTimeMillis();
            RepoManager.getInstance(this.context, false).submit(new RequestEvent2(2, this.adUnitId, this.mediatorTactics.getUnitId(), this.ssnId, 4));
        }
    }

    private Map<String, String> buildRequestParams() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("appId", this.appId == null ? "NIL" : this.appId);
        mParams.put("adW", String.valueOf(this.adSize == null ? 0 : this.adSize.getWidth(this.context)));
        mParams.put("adH", String.valueOf(this.adSize == null ? 0 : this.adSize.getHeight(this.context)));
        mParams.put("spaceId", this.adUnitId == null ? "" : this.adUnitId);
        if (this.adRequest != null) {
            this.location = this.adRequest.getLocation();
        }
        if (this.location != null) {
            // Sent as latitude and longitude joined by '|'.
            String info = String.valueOf(this.location.getLatitude()) + "|" + String.valueOf(this.location.getLongitude());
            mParams.put("info", info);
        }
        mParams.put("ssnId", this.ssnId == null ? "NIL" : this.ssnId);
        mParams.put("cssnId", this.cssnId != null ? this.cssnId : "NIL");
        return mParams;
    }

    public void onPause() {
        if (this.webView != null) {
            this.webView.pauseWebView();
        }
        if (this.mediatorView != null) {
        }
        if (this.tactics != null) {
            this.tactics.pause();
        }
    }

    public void onResume() {
        if (this.webView != null) {
            this.webView.resumeWebView();
        }
        if (this.tactics != null) {
            this.tactics.resume();
        }
    }

    /**
     * Drops the context, so any network callback that arrives after this must not rely on it.
     */
    public void destroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        if (this.webView != null) {
            this.webView = null;
        }
        if (this.adListener != null) {
            this.adListener = null;
        }
        if (this.context != null) {
            NetworkRequester.getInstance(this.context).cancelRequest("AD_REQUESST_TAG");
            this.context = null;
        }
        if (this.tactics != null) {
            this.tactics.destory();
            this.tactics = null;
        }
        if (this.mediatorView != null) {
            this.mediatorView.destory();
            this.mediatorView = null;
        }
    }

    public void onAdShown() {
        if (this.container != null) {
            this.container.setVisibility(0);
            if (this.adListener != null) {
                this.adListener.onAdShowed();
            }
            if (this.webView != null) {
                this.webView.resumeWebView();
            }
        }
    }

    public void onAdClosed() {
        AdLogger.forceInfo("Ad closed..");
        if (this.container != null) {
            this.container.setVisibility(8);
            if (this.adListener != null) {
                this.adListener.onAdClosed();
            }
            if (this.webView != null) {
                this.webView.pauseWebView();
            }
        }
    }

    private void createTactics() {
        this.tactics = new BannerAdController$3(this, this.context, this.adUnitId);
    }

    public void createMediatorView() {
        // Throws ClassCastException if the container's context is not an Activity.
        this.mediatorView = new MediatorAdView((Activity) this.context);
        this.mediatorView.setAdSize(this.adSizeName);
        this.mediatorView.setMeadiatorListener(new BannerAdController$4(this));
    }

    /**
     * The webView path applies only to port type 2 with a live webView, and it returns before the
     * show event is sent; only the mediator path reports a ShowEvent.
     */
    public final void showAd() {
        if (this.context != null && this.mediatorTactics != null && this.mediatorTactics.getPortType() == 2 && this.webView != null) {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(this.adSize.getWidthInPixels(this.context), this.adSize.getHeightInPixels(this.context));
            ((RelativeLayout.LayoutParams) params).addRule(13);
            this.container.removeAllViews();
            this.container.addView(this.webView, params);
            this.container.setVisibility(0);
            return;
        }
        if (this.mediatorView != null) {
            this.mediatorView.switchOtherView();
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }
            this.container.addView(this.mediatorView);
            this.container.setVisibility(0);
        }
        if (this.context != null && this.mediatorTactics != null) {
            RepoManager.getInstance(this.context, false).submit(new ShowEvent(this.mediatorTactics.getPlatformId(), this.adUnitId, this.mediatorTactics.getUnitId(), this.ssnId, 4));
        }
    }
}
