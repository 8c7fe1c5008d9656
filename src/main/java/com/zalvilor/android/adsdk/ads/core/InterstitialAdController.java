/*
 * Loads and shows one interstitial ad. loadAd resets the state, checks the stored config and runs
 * tacticsCallback, which receives one platform entity at a time. An entity with port type 2 makes
 * sendRequest fetch HTML and render it in an AdWebView inside an AdDialog; the dialog is built on
 * the first success and needs an Activity context. Other port types load through a
 * MediatorInterstitialAd with an inline adapter listener. show displays either the dialog or the
 * mediator ad, and close dismisses the dialog and destroys the mediator ad. On the mediator and
 * timeout paths, the volatile allFailed flag lets the app listener get one result per loadAd.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkAdRequest;
import com.zalvilor.android.adsdk.ads.config.NetworkRequester;
import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.CloseClickEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.NetResponse;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.ScreenUtils;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.android.adsdk.ads.webview.AdDialog;
import com.zalvilor.android.adsdk.ads.webview.AdWebView;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.MediatorInterstitialAd;
import com.zalvilor.android.adsdk.ads.mediator.TacticsInterstitial;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdController {
    Context context;
    private AdDialog adDialog;
    AdWebView webView;
    String ssnId;
    String adUnitId;
    /**
     * True once either path has loaded an ad; cleared by loadAd and by show.
     */
    boolean adLoaded=false;

    HkAdListener adListener;
    long requestTime;
    long loadTime;
    /**
     * Entity chosen for the current attempt; its unit id is sent in reports, and sendRequest
     * dereferences it without a check.
     */
    PlatformEntity tactics;
    /**
     * Created on the first non-web entity and reused until close destroys it and sets it to null.
     */
    MediatorInterstitialAd mediatorAd;
    private Location location;
    private String appId;
    String cssnId;
    private String viewUrl;

    private HkAdRequest adRequest;

    /**
     * Set after the app listener has been told of a success or of all platforms failing. While it
     * is true, later load, fail and timeout results stay quiet; loadAd clears it.
     */
    volatile  boolean allFailed = false;

    public InterstitialAdController(Context context) {
        this.context = context;
        // Only the "viewUrl" key of the "adApi" JSON preference is used; malformed JSON is logged
        // and leaves viewUrl null.
        String adUrl = SharedPrefsHelper.getString(this.context, "adApi", "");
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
     * Builds the web view and the close button inside a RelativeLayout dialog. An existing dialog
     * is reused but gets new content and listeners. Dismissing pauses the web view and showing
     * resumes it, and touches outside the dialog do not cancel it.
     */
    private void buildDialog(Activity context) {
        if (context != null) {
            RelativeLayout adLayout = new RelativeLayout(context);
            // Always creates a new web view; callers build the dialog only when webView is null,
            // so a second view is not created.
            webView = new AdWebView(context);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            webView.setUnitId(getAdUnitId());
            webView.setHkAdListener(adListener);
            adLayout.addView(webView, params1);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView ivClose = new ImageView(context);
            ivClose.setImageDrawable(context.getResources().getDrawable(R.mipmap.ad_close));
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button runs close, which also tells the app listener.
                    close();
                }
            });
            adLayout.addView(ivClose, params2);
            if (adDialog == null) {
                adDialog = new AdDialog(context, R.style.Dialog);
            }
            adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (webView != null) {
                        webView.pauseWebView();
                    }
                }
            });
            adDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (webView != null) {
                        webView.resumeWebView();
                    }
                }
            });
            adDialog.setCanceledOnTouchOutside(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adDialog.setContentView(adLayout, params);
        }
    }


    private void excuteAdLoad(){
        // Hands the context and unit id to the tactics, which report a platform through load,
        // onError or onTimeout.
        tacticsCallback.excute(context,adUnitId,null);
    }

    public TacticsInterstitial tacticsCallback = new TacticsInterstitial() {

        // A null entity is ignored. The start time and a new session id are set before branching;
        // the id is a name-based UUID of the current millisecond.
        public void onTacticsReady(PlatformEntity entity) {
            if (entity != null) {
                tactics=entity;
                requestTime = System.currentTimeMillis();
                ssnId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();
                if (entity.getPortType() == 2) {
                    sendRequest();
                }else {
                    // The runnable is called directly, so the mediator load runs at once on the
                    // calling thread.
                    createMediatorAd();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            HawkAdRequest hawkAdRequest = new HawkAdRequest();
                            hawkAdRequest.setTesting(false);
                            hawkAdRequest.addNetWork(entity.getPlatformClass(), null);

                            mediatorAd.loadAd(hawkAdRequest, entity, new HawkAdapterListener() {
                                @Override
                                public void onAdLoaded(HawkAdapter hawkAdapter) {
                                    // adLoaded becomes true even after a timeout has already
                                    // reported failure for this attempt.
                                    adLoaded = true;
                                    if (mediatorAd != null) {
                                        tacticsCallback.onAdLoaded();
                                    }

                                    AdLogger.info("插屏广告加载成功, 当前平台: " + hawkAdapter.getSdkName());
                                    loadTime = System.currentTimeMillis();

                                    RepoManager.getInstance(context, false)
                                            .submit(new LoadSuccessEvent(
                                                    hawkAdapter.getSdkType(),
                                                    adUnitId,
                                                    tactics == null ? null : tactics.getUnitId(),
                                                    ssnId,
                                                    loadTime - requestTime,
                                                    4));
                                    // The success callback is gated by allFailed, and an exception
                                    // thrown by the app's listener is caught and logged.
                                    try{
                                        if(adListener != null && !allFailed){
                                            adListener.onAdLoaded();
                                            allFailed = true;
                                        }
                                    }catch (Exception e){
                                        AdLogger.error(e);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(HawkAdapter hawkAdapter, @ErrorCode int errorCode) {
                                    if (hawkAdapter != null) {
                                        RepoManager.getInstance(context, false)
                                                .submit(new LoadFailEvent(
                                                        hawkAdapter.getSdkType(),
                                                        errorCode,
                                                        adUnitId,
                                                        tactics == null ? null : tactics.getUnitId(),
                                                        ssnId,
                                                        4));
                                    }
                                    AdLogger.error("onAdFailedToLoad == " + "加载失败 " +
                                            "=errorCode ==" + errorCode + "  当前平台==" + (hawkAdapter == null ? null : hawkAdapter.getSdkName()));
                                    // onLoadFail records the failure and is used as the all-failed
                                    // test. The listener hears only when it is true and no result
                                    // was delivered yet, and allFailed is set only when a listener
                                    // exists.
                                    if(tacticsCallback.onLoadFail(tactics)&&!allFailed){
                                        if(adListener != null){
                                            adListener.onAdFailedLoad(ErrorCodeUtils.convertErrorCode(errorCode,
                                                    tactics == null ? 0 : tactics.getPlatformId()));
                                            allFailed = true;
                                        }
                                        AdLogger.forceInfo("所有平台都已失败，已通知应用方");
                                    }

                                }

                                @Override
                                public void onAdOpened(HawkAdapter hawkAdapter) {
                                    AdLogger.info("广告被展示，当前平台:" + hawkAdapter.getSdkName());

                                    RepoManager.getInstance(context, false)
                                            .submit(new ShowEvent(
                                                    hawkAdapter.getSdkType(),
                                                    adUnitId,
                                                    tactics == null ? null : tactics.getUnitId(),
                                                    ssnId,
                                                    4));
                                    // Each show is passed on after it is reported, with no gate.
                                    if (adListener != null) {
                                        adListener.onAdShowed();
                                    }
                                }

                                @Override
                                public void onAdLeftApplication(HawkAdapter hawkAdapter) {

                                }

                                @Override
                                public void onAdClosed(HawkAdapter hawkAdapter) {
                                    // The close report is submitted only with a non-null adapter,
                                    // but the listener is told either way.
                                    if (hawkAdapter != null) {
                                        RepoManager.getInstance(context, false)
                                                .submit(new CloseClickEvent(
                                                        hawkAdapter.getSdkType(),
                                                        adUnitId,
                                                        tactics == null ? null : tactics.getUnitId(),
                                                        ssnId));
                                    }
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }

                                @Override
                                public void onAdClicked(HawkAdapter hawkAdapter) {
                                    if (hawkAdapter != null) {
                                        RepoManager.getInstance(context, false).
                                                submit(new ClickEvent(
                                                        hawkAdapter.getSdkType(),
                                                        adUnitId,
                                                        tactics == null ? null : tactics.getUnitId(),
                                                        ssnId,
                                                        4));
                                    }
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }

                                }
                        } );

                        // Submitted after mediatorAd.loadAd returns, with the entity's platform
                        // id.
                        RepoManager.getInstance(InterstitialAdController.this.context,
                                false).submit(new RequestEvent2(entity.getPlatformId(),
                                InterstitialAdController.this.adUnitId,
                                InterstitialAdController.this.tactics.getUnitId(),
                                InterstitialAdController.this.ssnId,
                                4));
                    }

                };
                    runnable.run();
                }
            }
        }

        @Override
        public void load(PlatformEntity entity) {
            onTacticsReady(entity);
        }

        @Override
        public void onError(@ErrorCode int errCode) {
            RepoManager.getInstance(InterstitialAdController.this.context, false)
                    .submit(new LoadFailEvent(-1, 2,
                    InterstitialAdController.this.adUnitId, null,
                    InterstitialAdController.this.ssnId, 4));
            if(adListener != null){
            adListener.onAdFailedLoad(errCode);
            }
        }

        @Override
        public void onTimeout(PlatformEntity entity) {
            // Detaching the adapter listener stops a late result from the timed-out platform from
            // reaching the inline callbacks above.
            if(mediatorAd != null && mediatorAd.getHawkInterstitialAdapter() != null){
                AdLogger.forceInfo("onTimeout");
                mediatorAd.getHawkInterstitialAdapter().setHawkAdapterListener(null);
            }

            // isAllFail is read before the failure report is submitted.
            boolean flag = isAllFail();
            if (entity != null) {
                RepoManager.getInstance(InterstitialAdController.this.context,
                        false).submit(new LoadFailEvent(entity.getPlatformId(), 15,
                        InterstitialAdController.this.adUnitId, entity.getUnitId(),
                        InterstitialAdController.this.ssnId, 4));
            }
            if (flag && !allFailed) {
                if( adListener != null){
                    // A timeout that ends every platform reaches the app listener as code 2, once
                    // per load.
                    adListener.onAdFailedLoad(2);
                    allFailed = true;
                    AdLogger.forceInfo("所有平台都已失败，已通知应用方");
                }

            }
        }

    };

    /**
     * Does nothing unless viewUrl is a valid URL. Network results bypass allFailed and the
     * tactics: an empty body, a non-Activity context or any error reports code 4.
     */
    final void sendRequest() {
        if (URLUtil.isValidUrl(this.viewUrl)) {
            final long start = System.currentTimeMillis();
            AdLogger.forceInfo("start intersitial Ad request...");
            NetResponse.Listener<String> responseListener = new NetResponse.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response == null || "".equals(response)) {
                        if (adListener != null) {
                            adListener.onAdFailedLoad(4);
                        }
                        return;
                    }
                    AdLogger.forceInfo("intersitial Ad request success");
                    if (context instanceof Activity) {
                         // The dialog is built only once.
                         if ( webView == null) {
                            buildDialog((Activity) context);
                            // Only a newly built view needs the start time here; an existing one
                            // already got it just before the send.
                            webView.setStarttime(start);
                        }
                    } else {
                        // The ad's dialog needs an activity's window, so without one the load fails.
                        if (adListener != null) {
                            adListener.onAdFailedLoad(4);
                        }
                        return;
                    }
                    // Marked loaded and reported to the listener before the HTML is loaded into
                    // the view.
                    adLoaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    webView.setSessionId(ssnId);
                    webView.setcSessionId(cssnId);
                    webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
                    if (webView != null) {
                        // The view stays paused until the dialog's show listener resumes it.
                        webView.pauseWebView();
                    }
                }
            };
            NetResponse.ErrorListener errorListener = new NetResponse.ErrorListener() {
                @Override
                public void onErrorResponse(ErrorResponse error) {
                    if (error != null) {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            String errMsg = new String(error.networkResponse.data);
                            AdLogger.forceVerbose("Ad request error : %1$s", errMsg);
                        } else {
                            // With no response body, only the exception's class name is logged.
                            AdLogger.forceVerbose("Ad request error : %1$s", error.getClass().getName());
                        }
                    }

                    if (adListener != null) {
                        adListener.onAdFailedLoad(4);
                    }
                }
            };
            if (webView != null) {
                webView.setStarttime(start);
            }
            // Sent with an empty tag, and no call in this class cancels it.
            NetworkRequester.getInstance(context).sendRequest("", this.viewUrl + "?", buildRequestParams(), responseListener, errorListener);
            // Reported with platform id 2, the direct-server path.
            RepoManager.getInstance(this.context, false).submit(new RequestEvent2(2, this.adUnitId, this.tactics.getUnitId(), this.ssnId, 4));
        }
    }
    /**
     * The ad size is the screen in dp minus 40 wide and 80 high. For example, pxToDp results of
     * 360 and 640 give adW 320 and adH 560.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("appId", this.appId == null ? "NIL" : this.appId);
        AdLogger.error("widthPixels =" + context.getResources().getDisplayMetrics().widthPixels + ",heightPixels" + context.getResources().getDisplayMetrics().heightPixels);
        String adW = String.valueOf(ScreenUtils.pxToDp(context,ScreenUtils.getScreenWidthPx(context)) - 40);
        String adH = String.valueOf(ScreenUtils.pxToDp(context,ScreenUtils.getScreenHeightPx(context)) - 80);
        AdLogger.error("adW =" + adW + "," + "adH" + adH);
        mParams.put("adW", adW);
        mParams.put("adH", adH);
        mParams.put("spaceId", this.adUnitId == null ? "" : this.adUnitId);
        if (this.adRequest != null) {
            // A non-null request overwrites the stored location, even with null.
            this.location = this.adRequest.getLocation();
        }
        if (this.location != null) {
            // For example, latitude 31.2 and longitude 121.5 give "31.2|121.5".
            String info = String.valueOf(this.location.getLatitude()) + "|" + String.valueOf(this.location.getLongitude());
            mParams.put("info", info);
        }
        mParams.put("ssnId", this.ssnId == null ? "NIL" : this.ssnId);
        mParams.put("cssnId", this.cssnId != null ? this.cssnId : "NIL");
        return mParams;
    }
    /**
     * Both flags are reset before any check, so a load that stops early still leaves isAdLoaded
     * false. No listener callback fires when the unit id is null, the config flag is false or
     * "adSwitch" is 0.
     */
    public void loadAd(HkAdRequest adRequest) {
        this.adRequest = adRequest;

        adLoaded=false;
        allFailed = false;

        // 检查广告配置数据
        if (adUnitId == null) {
            AdLogger.forceVerbose("Ad unitId is null");
            return;
        } else {
            boolean isConfigOK = SharedPrefsHelper.getBoolean(context, "is_init_config", false);
            if (!isConfigOK) {
                AdLogger.forceVerbose("init config data fail");
            } else {
                int ad_switch = SharedPrefsHelper.getInt(context, "adSwitch", 0);
                appId = SharedPrefsHelper.getString(context, "app_id", "NIL");
                cssnId = SharedPrefsHelper.getString(context, "cssnId", "");
                if (ad_switch != 0) {
                    excuteAdLoad();
                }

            }
        }
    }

    public boolean isAdLoaded(){

        return adLoaded;
    }

    /**
     * Clears adLoaded before trying, so isAdLoaded is false afterwards even if show returns false.
     * The mediator ad is shown, or else the dialog holding the loaded HTML.
     */
    public boolean show(){
        adLoaded = false;
        // The dialog is used only while no mediator ad exists. Once one has been created, the
        // dialog is not shown until close sets mediatorAd back to null.
        if (mediatorAd == null && adDialog != null) {
            adDialog.show();
            return true;
        }
        return mediatorAd != null ? mediatorAd.show() : false;
    }


    /**
     * The listener hears of the close only when the dialog was showing. The mediator ad is
     * destroyed and cleared in every case, so the next non-web load creates a fresh one.
     */
    public void close() {
        if (adDialog != null && adDialog.isShowing()) {
            AdLogger.forceInfo("Ad closed..");
            adDialog.dismiss();
            adDialog.cancel();
            if (adListener != null) {
                adListener.onAdClosed();
            }
            if (webView != null) {
                webView.pauseWebView();
            }
        }
        if(mediatorAd != null){
            mediatorAd.onDestroy();
            mediatorAd = null;
        }
    }
    public void setAdUnitId(String unitId) {
        // Takes effect on the next loadAd, when the tactics receive it.
        this.adUnitId = unitId;
    }

    public String getAdUnitId(){
        return adUnitId;
    }
    /**
     * Also updates the dialog's web view once it exists; a view built later gets the listener in
     * buildDialog.
     */
    public void setAdListener(HkAdListener listener) {
        this.adListener = listener;
        if(this.webView != null){
            this.webView.setHkAdListener(listener);
        }
    }

    public HkAdListener getAdListener(){
        return adListener;
    }

    /**
     * Keeps an existing mediator ad, so repeated non-web entities reuse one instance until close
     * clears it.
     */
    final void createMediatorAd() {
        if (mediatorAd == null) {
            mediatorAd = new MediatorInterstitialAd(context);
        }
    }
}
