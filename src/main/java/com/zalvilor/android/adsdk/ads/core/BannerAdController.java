/*
 * Drives one banner ad slot inside a host ViewGroup. The constructor reads the unit id and size
 * from layout attributes and reads the ad server URL from shared preferences. loadAd then starts a
 * BannerTactics subclass that picks one platform entity at a time. An entity with port type 2
 * makes the controller fetch HTML over the network and render it in an AdWebView. Any other port
 * type loads through a MediatorAdView and a platform adapter. The nested listener classes keep a
 * back-reference and change the controller's package-private fields (ssnId, mediatorTactics,
 * webView, requestTime) directly. Each request, load, show, click and close is submitted to
 * RepoManager, and each failure is reported to the tactics, which decides whether another platform
 * is tried.
 */
package com.zalvilor.android.adsdk.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.zalvilor.android.adsdk.R;
import com.zalvilor.android.adsdk.ads.HkAdListener;
import com.zalvilor.android.adsdk.ads.HkAdRequest;
import com.zalvilor.android.adsdk.ads.HkAdSize;
import com.zalvilor.android.adsdk.ads.config.NetworkRequester;
import com.zalvilor.android.adsdk.ads.report.ClickEvent;
import com.zalvilor.android.adsdk.ads.report.CloseClickEvent;
import com.zalvilor.android.adsdk.ads.report.LoadFailEvent;
import com.zalvilor.android.adsdk.ads.report.LoadSuccessEvent;
import com.zalvilor.android.adsdk.ads.report.RequestEvent2;
import com.zalvilor.android.adsdk.ads.report.ShowEvent;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.android.adsdk.ads.webview.AdWebView;
import com.zalvilor.android.adsdk.ads.mediator.BannerTactics;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.MediatorAdView;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.ErrorCode;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapter;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterListener;
import com.zalvilor.android.adsdk.ads.mediator.loader2.PlatformEntity;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdController {
    /**
     * Platform-selection strategy for this slot, built with the unit id current at creation;
     * replaced by setAdUnitId and set to null by destroy.
     */
    BannerTactics tactics;
    Context context;
    private ViewGroup container;
    HkAdListener adListener;
    /**
     * Per-attempt session id, regenerated each time the tactics hand over a platform entity and
     * sent with every request and report of that attempt.
     */
    String ssnId;
    String adUnitId;
    AdWebView webView;
    private HkAdSize adSize;
    private String adSizeName;
    private String appId;
    String cssnId;
    /**
     * Entity chosen for the current attempt; its port type picks the web-view path (2) or the
     * mediator path, and its unit id goes into every report.
     */
    PlatformEntity mediatorTactics;
    MediatorAdView mediatorView;
    private Location location;
    /**
     * Start of the current attempt in milliseconds; loadTime minus this value is reported as the
     * load duration.
     */
    long requestTime;
    long loadTime;
    /**
     * Ad server endpoint from the "adApi" preference; while it is null or not a valid URL,
     * requestAd does nothing.
     */
    private String viewUrl;
    private HkAdRequest adRequest;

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
            // The styled attributes must be recycled once read, which happens after both values
            // are taken.
            TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.ads);
            if (a != null) {
                this.adUnitId = a.getString(R.styleable.ads_hkAdUnitId);
                this.adSizeName = a.getString(R.styleable.ads_hkAdSize);
                // A missing or empty size name leaves adSize null, and then createWebView and
                // requestAd both stop early.
                if (this.adSizeName != null && !"".equals(this.adSizeName)) {
                    setAdSize(HkAdSize.getAdSize(this.adSizeName));
                }
                a.recycle();
            }
        }
        // The preference holds a JSON object of which only "viewUrl" is used; malformed JSON is
        // logged and leaves viewUrl null.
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
     * Synchronized so two callers cannot both destroy and replace the web view at once. The new
     * view is assigned and given the listener before the size check, so with a null adSize it
     * exists but never gets its unit id, size or resumed timers.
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

    /**
     * Tactics are rebuilt only when they exist, so after destroy has cleared them a new unit id
     * does not create new ones.
     */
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

    /**
     * The current web view gets the new listener at once; a view created later picks it up in
     * createWebView.
     */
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
     * Returns without a listener callback when the unit id is null, when the "is_init_config" flag
     * is false, or when the "adSwitch" preference is 0. appId and cssnId are refreshed from
     * preferences on every call, defaulting to "NIL" and "".
     */
    public void loadAd(HkAdRequest adRequest) {
        this.adRequest = adRequest;
        if (this.adUnitId == null) {
            AdLogger.forceVerbose("Ad unitId is null");
        } else {
            if (SharedPrefsHelper.getBoolean(this.context, "is_init_config", false)) {
                int adSwitch = SharedPrefsHelper.getInt(this.context, "adSwitch", 0);
                this.appId = SharedPrefsHelper.getString(this.context, "app_id", "NIL");
                this.cssnId = SharedPrefsHelper.getString(this.context, "cssnId", "");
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
     * Direct HTML request for a port-type-2 entity. It needs mediatorTactics to be set, as
     * PlatformTactics does before calling it. The start time goes both to the web view and to the
     * response listener.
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
            NetworkRequester.getInstance(this.context).sendRequest("AD_REQUESST_TAG", this.viewUrl + "?", buildRequestParams(), new AdResponseListener(this, startTime), new AdErrorListener(this));
            // Set after the send, so it is slightly later than the start time the response
            // listener carries.
            this.requestTime = System.currentTimeMillis();
            // Reported with platform id 2, the direct-server path.
            RepoManager.getInstance(this.context, false).submit(new RequestEvent2(2, this.adUnitId, this.mediatorTactics.getUnitId(), this.ssnId, 4));
        }
    }

    /**
     * Builds the query parameters. Absent values become "NIL", "" or "0". adW and adH come from
     * HkAdSize.getWidth and getHeight, not from the pixel sizes showAd uses.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("appId", this.appId == null ? "NIL" : this.appId);
        mParams.put("adW", String.valueOf(this.adSize == null ? 0 : this.adSize.getWidth(this.context)));
        mParams.put("adH", String.valueOf(this.adSize == null ? 0 : this.adSize.getHeight(this.context)));
        mParams.put("spaceId", this.adUnitId == null ? "" : this.adUnitId);
        if (this.adRequest != null) {
            // A non-null request overwrites the stored location, even with null; the stored one is
            // reused only when no request was given.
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

    /**
     * Pauses the web view and the tactics; the mediator view is not paused here.
     */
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
     * Cancels the pending ad request by tag while context is still set, because the cancel needs
     * it to reach the requester. After this, context is null, so the context checks in showAd and
     * in the listeners skip showing and reporting.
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

    /**
     * Does nothing at all when there is no container, not even the listener callback.
     */
    public void onAdShown() {
        if (this.container != null) {
            this.container.setVisibility(View.VISIBLE);
            if (this.adListener != null) {
                this.adListener.onAdShowed();
            }
            if (this.webView != null) {
                this.webView.resumeWebView();
            }
        }
    }

    /**
     * Hides the slot with GONE so it takes no layout space, and pauses the web view while hidden.
     */
    public void onAdClosed() {
        AdLogger.forceInfo("Ad closed..");
        if (this.container != null) {
            this.container.setVisibility(View.GONE);
            if (this.adListener != null) {
                this.adListener.onAdClosed();
            }
            if (this.webView != null) {
                this.webView.pauseWebView();
            }
        }
    }

    private void createTactics() {
        // Gives the tactics the unit id as it stands now.
        this.tactics = new PlatformTactics(this, this.context, this.adUnitId);
    }

    /**
     * Needs the container's context to be an Activity; with any other context the cast throws
     * ClassCastException.
     */
    public void createMediatorView() {
        this.mediatorView = new MediatorAdView((Activity) this.context);
        this.mediatorView.setAdSize(this.adSizeName);
        this.mediatorView.setMeadiatorListener(new MediatorListener(this));
    }

    /**
     * Web-view branch: taken only for a port-type-2 entity with an existing web view. It replaces
     * the container's children and returns early, so no ShowEvent is submitted from here for that
     * path. Otherwise the mediator view is swapped in, and a ShowEvent is submitted whenever
     * context and entity are set.
     */
    public final void showAd() {
        if (this.context != null && this.mediatorTactics != null && this.mediatorTactics.getPortType() == 2 && this.webView != null) {
            // adSize is dereferenced without a check; requestAd already refused a null size before
            // this path can be reached.
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(this.adSize.getWidthInPixels(this.context), this.adSize.getHeightInPixels(this.context));
            ((RelativeLayout.LayoutParams) params).addRule(13);
            this.container.removeAllViews();
            this.container.addView(this.webView, params);
            this.container.setVisibility(View.VISIBLE);
            return;
        }
        if (this.mediatorView != null) {
            this.mediatorView.switchOtherView();
            if (this.container.getChildCount() > 0) {
                this.container.removeAllViews();
            }
            this.container.addView(this.mediatorView);
            this.container.setVisibility(View.VISIBLE);
        }
        if (this.context != null && this.mediatorTactics != null) {
            RepoManager.getInstance(this.context, false).submit(new ShowEvent(this.mediatorTactics.getPlatformId(), this.adUnitId, this.mediatorTactics.getUnitId(), this.ssnId, 4));
        }
    }

    /**
     * 广告请求成功,将Dsp返回的代码铺到指定WebView中
     */
    static class AdResponseListener implements Response.ResponseListener<String> {
        /**
         * Back-reference through which the response is written into the controller's view and
         * listener.
         */
        final  BannerAdController bannerAdController;
        /**
         * Start time captured in requestAd before the send, not the controller's requestTime
         * field.
         */
        final  long requestTime;
        AdResponseListener(BannerAdController bannerAdController, long time){
            this.bannerAdController = bannerAdController;  this.requestTime = time;
        }

        /**
         * An empty body reports code 4 to the listener without telling the tactics about the
         * failure. A non-empty body shows the view and notifies the listener before the HTML is
         * loaded. Any exception is caught and only logged.
         */
        @Override
        public void onResponse(String response) {
            try {
                if (!TextUtils.isEmpty(response)) {

                    AdLogger.forceInfo("Ad request success");

                    if (bannerAdController.context != null) {

                        if (bannerAdController.webView == null) {
                            bannerAdController.createWebView();
                        }
                    }

                    // 显示广告
                    bannerAdController.showAd();

                    // Restores the start time on the view, because createWebView may just have
                    // built a fresh one without it.
                    bannerAdController.webView.setStarttime(requestTime);
                    // 回调通知开发者,广告拉取成功
                    if (bannerAdController.adListener != null) {
                        bannerAdController.adListener.onAdLoaded();
                    }

                    // 通知本地记录器,记载此次广告拉取成功
                    if (bannerAdController.tactics != null) {
                        bannerAdController.tactics.loadAdSuccess();
                    }

                    bannerAdController.webView.setSessionId(bannerAdController.ssnId);
                    bannerAdController.webView.setcSessionId(bannerAdController.cssnId);
                    // Loaded with a null base URL, so the HTML has no origin to resolve relative
                    // links against.
                    bannerAdController.webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);

                } else if (bannerAdController.adListener != null) {
                    bannerAdController.adListener.onAdFailedLoad(4);
                }

            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    /**
     * 广告请求错误
     */
    static class AdErrorListener implements Response.ErrorListener {
        /**
         * Back-reference used to reach the tactics and the app listener.
         */
        final  BannerAdController bannerAdController;
        AdErrorListener(BannerAdController bannerAdController){
            this.bannerAdController = bannerAdController;
        }
        @Override
        public void onErrorResponse(ErrorResponse error) {
            try {
                if (error != null) {

                    if (bannerAdController.tactics != null) {
                        // 通知本地记录器,记载此次广告拉取失败
                        bannerAdController.tactics.loadFail();
                    }

                    if (error.networkResponse != null
                            && error.networkResponse.data != null) {
                        // The error body is decoded with the platform's default charset only for
                        // logging.
                        AdLogger.forceVerbose("Ad request error : %1$s", new String(error.networkResponse.data));
                    } else {
                        AdLogger.forceVerbose("Ad request error");
                    }

                    // 只有当所有平台都失败时才通知开发者
                    if (bannerAdController.adListener != null
                            && (bannerAdController.tactics == null || bannerAdController.tactics.isAllFail())) {
                        // 回调通知开发者,广告拉取失败
                        bannerAdController.adListener.onAdFailedLoad(4);
                        AdLogger.forceVerbose("所有平台都已失败,通知接入方处理");
                    }

                }
            } catch (Exception e) {
                AdLogger.logException(e);
            }
        }
    }

    /**
     * 本地记录器,记载是否所有平台都已失败,聚合器通过此方式拉取平台
     */
    static class PlatformTactics extends BannerTactics {
        /**
         * Back-reference into whose fields the chosen entity and session id are written.
         */
        final BannerAdController bannerAdController;

        PlatformTactics(BannerAdController bannerAdController, Context context, String spaceId) {
            super(context, spaceId);
            this.bannerAdController = bannerAdController;
        }

        @Override
        public void fetcherADFromPlatForm(PlatformEntity entity) {

            if (entity != null) {
                bannerAdController.mediatorTactics = entity;

                // 记载此次广告请求的会话Id,每次广告请求都会产生不同的Id,为了唯一定位一次广告请求过程
                bannerAdController.ssnId = UUID.nameUUIDFromBytes(String.valueOf(System.currentTimeMillis()).getBytes()).toString();

                if (entity.getPortType() == 2) {
                    bannerAdController.requestAd();
                } else {
                    // The mediator view is created once and reused for later non-web platforms.
                    if (bannerAdController.mediatorView == null) {
                        bannerAdController.createMediatorView();
                    }
                    // No adapter class for this platform id counts as a load failure, letting the
                    // tactics move on.
                    Class c = HawkAdPlatform.getAdapterClass(entity.getPlatformId());

                    if (c == null) {
                        this.loadFail();
                    } else {
                        // 创建平台适配器所需的请求参数
                        HawkAdRequest request = new HawkAdRequest();
                        // 用于判断是否是测试模式
                        request.setTestDevice("YOUR_TEST_DEVICE_ID");
                        request.addNetWork(c,null);
                        // The request time is taken only after loadAd returns, so the reported
                        // duration does not include the adapter's synchronous setup.
                        bannerAdController.mediatorView.loadAd(request, entity);

                        // 记载请求广告的起始时间
                        bannerAdController.requestTime = System.currentTimeMillis();
                        RepoManager.getInstance(bannerAdController.context, false)
                                .submit(new RequestEvent2(entity.getPlatformId(), bannerAdController.adUnitId, bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));

                    }
                }
            }
        }

        @Override
        public void onError(@ErrorCode int errorCode) {
            if (bannerAdController.adListener != null) {
                bannerAdController.adListener.onAdFailedLoad(errorCode);
            }
        }
    }

    /**
     * 聚合器内部当前拉取的平台从拉取、点击、展示、关闭等事件回调监听(客户端)
     */
    static class MediatorListener implements HawkAdapterListener {
        /**
         * Back-reference whose fields supply the session id, entity and timing for every report.
         */
        final BannerAdController bannerAdController;
        MediatorListener(BannerAdController bannerAdController){
            this.bannerAdController = bannerAdController;
        }

        @Override
        public void onAdLoaded(HawkAdapter hawkAdapter) {

            AdLogger.forceInfo(hawkAdapter.getSdkName() + " 广告拉取成功");

            bannerAdController.loadTime = System.currentTimeMillis();

            // 负载上报数据
            if (bannerAdController.context != null) {
                RepoManager.getInstance(bannerAdController.context, false)
                        .submit(new LoadSuccessEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, (bannerAdController.loadTime - bannerAdController.requestTime), 4));
            }

            // 显示广告
            bannerAdController.showAd();

            // 回调通知开发者,广告拉取成功
            if (bannerAdController.adListener != null) {
                bannerAdController.adListener.onAdLoaded();
            }

            // 通知本地记录器,记载此次广告拉取成功
            if (bannerAdController.tactics != null) {
                bannerAdController.tactics.loadAdSuccess();
            }

        }

        @Override
        public void onAdFailedToLoad(HawkAdapter hawkAdapter, @ErrorCode int errorCode) {

            AdLogger.error("onAdFailedToLoad  >>>>>>>>>>>>>>>>>>>>>>>>" + (hawkAdapter == null ? null : hawkAdapter.getSdkName())+",errorCode :"+errorCode);

            // 负载上报数据
            if (bannerAdController.context != null && hawkAdapter != null) {
                RepoManager.getInstance(bannerAdController.context, false)
                        .submit(new LoadFailEvent(hawkAdapter.getSdkType(), errorCode, bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
            }

            if (bannerAdController.tactics != null) {
                // 通知本地记录器,记载此次广告拉取失败
                bannerAdController.tactics.loadFail();

                // 当所有平台都失败之后,再通知开发者处理
                if (bannerAdController.adListener != null && bannerAdController.tactics.isAllFail()) {

                    bannerAdController.adListener.onAdFailedLoad(ErrorCodeUtils.convertErrorCode(errorCode, bannerAdController.mediatorTactics == null ? 0 : bannerAdController.mediatorTactics.getPlatformId()));
                    AdLogger.forceVerbose("所有平台都已失败,通知接入方处理");
                }
            }
        }

        @Override
        public void onAdOpened(HawkAdapter hawkAdapter) {
            AdLogger.info("onAdOpened  >>>>>>>>>>>>>>>>>>>>>>>>" + hawkAdapter);

            // 回调通知开发者广告显示事件
            if (bannerAdController.adListener != null) {
                bannerAdController.adListener.onAdShowed();
            }

            // 负载上报数据
            if (bannerAdController.context != null && hawkAdapter != null) {
                RepoManager.getInstance(bannerAdController.context, false)
                        .submit(new ShowEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
            }
        }

        @Override
        public void onAdLeftApplication(HawkAdapter hawkAdapter) {

        }


        @Override
        public void onAdClosed(HawkAdapter hawkAdapter) {
            // 回调通知开发者广告点击关闭事件

            if (bannerAdController.adListener != null) {
                bannerAdController.adListener.onAdClosed();
            }
            AdLogger.info("onAdClosed   >>>>>>>>>>>>>>>>>>>>>>>>" + (hawkAdapter == null ? null : hawkAdapter.getSdkName()));
            // 负载上报数据
            if (bannerAdController.context != null && hawkAdapter != null) {
                RepoManager.getInstance(bannerAdController.context, false)
                        .submit(new CloseClickEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId));
            }
        }

        @Override
        public void onAdClicked(HawkAdapter hawkAdapter) {

            // 回调通知开发者广告点击事件
            if (bannerAdController.adListener != null) {
                bannerAdController.adListener.onAdClicked();
            }

            // 负载上报数据
            if (bannerAdController.context != null && hawkAdapter != null) {
                RepoManager.getInstance(bannerAdController.context, false)
                        .submit(new ClickEvent(hawkAdapter.getSdkType(), bannerAdController.adUnitId, bannerAdController.mediatorTactics == null ? null : bannerAdController.mediatorTactics.getUnitId(), bannerAdController.ssnId, 4));
            }
        }

    }
}
