/*
 * Loads a native ad from the SDK's own ad server. loadAd copies string settings from the extras
 * map, and sendRequest posts buildParams' form fields through RequestDispatcher. AdConfigParser
 * parses the reply into an AdMaterial, which bindAd turns into a HawkNativeAd. The listener given
 * to loadAd hears about load, failure and click. registerNativeAdview sets this object as the
 * click and touch listener across a view tree and fires the material's label URLs. onClick fires
 * the keyword URLs and opens the material's id as a URL. response and ad stay null until a parse
 * succeeds.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.zalvilor.android.adsdk.ads.config.AdConfigParser;
import com.zalvilor.android.adsdk.ads.entity.AdMaterial;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.net.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.NoConnectionError;
import com.zalvilor.android.adsdk.ads.net.ResponseListener;
import com.zalvilor.android.adsdk.ads.net.ServerError;
import com.zalvilor.android.adsdk.ads.net.TimeoutError;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.android.adsdk.ads.config.RequestDispatcher;

import java.util.HashMap;
import java.util.Map;

public class DefaultNativeAd implements View.OnClickListener, View.OnTouchListener,NativeAd3  {

    private Context context;
    private String appId;
    private String spaceId;
    private String appKey;
    private String spaceKey;
    private String sessionId;
    private String cSessionId;
    private String requestUrl;
    private String typeCode;
    private String sdkId;
    /**
     * Built only by bindAd; currentAd and getAd return null before a successful response.
     */
    private HawkNativeAd ad;
    /**
     * The last parsed material; the tracking URLs and the click link are read from it.
     */
    AdMaterial response;
    HkNativeAdListener listener;
    /**
     * Passed as the request tag to RequestDispatcher.
     */
    public final String TAG = "HawkNativeAdloader";
    AdConfigParser parser;
    private View adView;

    @Override
    public Object getAd() {
        return currentAd();
    }

    public DefaultNativeAd(){
        parser = AdConfigParser.getInstance();
    }
    @Override
    public boolean loadAd(Context context, Map extra, Class<HawkNativeAdapter> adapter, HkNativeAdListener listener){
        this.context = context;
        this.appId = (String)extra.get("hawkappid");
        this.spaceId = (String)extra.get("hawkunitId");
        this.appKey = (String) extra.get("appkey");
        this.spaceKey = (String)extra.get("unitIdKey");
        this.sessionId = (String)extra.get("sessionId");
        this.cSessionId = (String)extra.get("cSessionId");
        this.requestUrl = (String)extra.get("requestUrl");
        this.typeCode = (String)extra.get("typeCode");
        this.sdkId = (String)extra.get("serverSdkId");
        this.listener = listener;
        return sendRequest();
    }

    /**
     * Returns true only when requestUrl passes URLUtil.isValidUrl and the request has been handed
     * to the dispatcher; the outcome arrives later through the two listeners below.
     */
    private boolean sendRequest(){
        boolean mark = false;
        if(URLUtil.isValidUrl(requestUrl)){
            ResponseListener<String> responseListener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty body, a null parse result or a parse exception reports failure
                    // code 0 to the caller's listener.
                    if(!TextUtils.isEmpty(response)){
                        AdLogger.forceInfo("native request success");
                        AdLogger.info("native request response : "+response);
                        try {
                            DefaultNativeAd.this.response = parser.parseNativeAd(response);
                            if(DefaultNativeAd.this.response != null){
                                // On success, bindAd notifies the listener and the return skips
                                // the failure report below.
                                bindAd(DefaultNativeAd.this.response);
                                return;
                            }
                        }catch (Exception e){
                            AdLogger.error(e);
                        }
                    }
                    if(listener != null){
                        listener.onNativeAdFailed(0);
                    }

                }
            };

            ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onErrorResponse(ErrorResponse error) {
                    AdLogger.error("native request data error");
                    if(listener != null){
                        // No connection or timeout maps to code 2 and a server error to code 0;
                        // any other error type, or a null error, gives the listener no callback.
                        if(error != null && ((error instanceof NoConnectionError) || (error instanceof TimeoutError))){
                            listener.onNativeAdFailed(2);
                        }else if(error != null && error instanceof ServerError){
                            listener.onNativeAdFailed(0);
                        }

                    }
                    // The raw error body is logged as a string when the server sent one.
                    if(error != null && error.networkResponse != null && error.networkResponse.data != null ) {
                        AdLogger.forceVerbose("native request data error : " +  new String(error.networkResponse.data));
                    }
                }
            };

            RequestDispatcher.getInstance(this.context).sendRequest(TAG,requestUrl,buildParams(),responseListener,errorListener);
            mark = true;
        }else{
            AdLogger.forceInfo("invalid native request url");
        }
        return mark;
    }

    /**
     * An empty or "NIL" app id is read again from preferences. Null ids become "NIL", and appKey
     * also does when it is empty. adW and adH are always "0" and type is "5"; typeCode and sdkId
     * are passed as they are and may be null.
     */
    private Map<String, String> buildParams() {
        Map<String, String> bodyParams = new HashMap<>();
        if(TextUtils.isEmpty(this.appId) || "NIL".equals(this.appId)){
            this.appId = SharedPrefsHelper.getString(this.context, "app_id", "NIL");
        }
        bodyParams.put("appId",this.appId == null ? "NIL":this.appId);
        bodyParams.put("adW",String.valueOf(0));
        bodyParams.put("adH",String.valueOf(0));
        bodyParams.put("spaceId",this.spaceId == null ? "NIL" :this.spaceId);
        bodyParams.put("appKey",TextUtils.isEmpty(this.appKey) ? "NIL" : this.appKey);
        bodyParams.put("spaceKey",this.spaceKey == null ? "NIL" :this.spaceKey);
        bodyParams.put("ssnId",this.sessionId ==null ?"NIL" :this.sessionId);
        bodyParams.put("cssnId",this.cSessionId ==null ?"NIL" :this.cSessionId);
        bodyParams.put("typeCode",this.typeCode);
        bodyParams.put("sdkId",this.sdkId);
        bodyParams.put("type",String.valueOf(5));
        return bodyParams;
    }

    /**
     * Copies the material's text, rating and image lists into a new HawkNativeAd. The listener is
     * notified, and the material's category URLs are then reported as tracking URLs, but only when
     * a listener exists.
     */
    private HawkNativeAd bindAd(AdMaterial response){
        this.ad = new HawkNativeAd();
        this.ad.setAdTitle(response.getHeadline());
        this.ad.setAdDescription(response.getBody());
        this.ad.setCallToAction(response.getCallToAction());
        this.ad.setAdStarRate(response.getRating());
        this.ad.setAdIcons(response.getImages());
        this.ad.setAdImages(response.getIcons());
        if(listener != null){
            listener.onNativeAdLoaded(this.ad);
            if (response.getCategories() != null && response.getCategories().size() > 0) {
                for (String trackUrl : response.getCategories()) {
                    RepoManager.getInstance(this.context).reportUrl(trackUrl);
                }
            }
        }
        return this.ad;
    }

    public NativeAd2 currentAd(){
        return this.ad;
    }

    /**
     * 设置监听，注册view交互
     *
     */
    @Override
    public void registerNativeAdview(View view) {
        // Kept so unregisterView can later clear the same view tree.
        adView = view;
        bindClickListeners(adView, this, this);
        // The label URLs are reported on every registration, so registering twice reports them
        // twice.
        if (response != null && response.getLabels() != null && response.getLabels().size() > 0) {
            for (String trackUrl : response.getLabels()) {
                RepoManager.getInstance(this.context).reportUrl(trackUrl);
            }
        }
    }
    @Override
    public void registerNativeListener(HkNativeAdListener listener){
        this.listener = listener;
    }

    @Override
    public void unregisterView() {
        if (adView != null) {
            bindClickListeners(adView, null, null);
        }
    }

    @Override
    public String getDigits() {
        // AppUtil's MD5 of the headline; "" before any response has been parsed.
        return response != null ? AppUtil.md5(response.getHeadline()) : "";
    }

    /**
     * 递归设置点击及触摸监听
     */
    private void bindClickListeners(View view, View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        // Walks every descendant of a ViewGroup; passing null listeners clears them throughout the
        // tree.
        if (view != null) {
            view.setOnClickListener(clickListener);
            view.setOnTouchListener(touchListener);
            if (view instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) view;
                for (int i = 0; i < vp.getChildCount(); i++) {
                    bindClickListeners(vp.getChildAt(i), clickListener, touchListener);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Order: the listener hears the click, the keyword URLs are reported, then the material's
        // id is opened when it is non-empty.
        if(listener != null){
            listener.onAdClick();
        }
        if (response != null && response.getKeywords() != null && response.getKeywords().size() > 0) {
            for (String trackUrl : response.getKeywords()) {
                RepoManager.getInstance(this.context).reportUrl(trackUrl);
            }
        }
        if(response != null && !TextUtils.isEmpty(response.getId())){
            openUrl(response.getId());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view still delivers onClick.
        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context; any failure,
     * such as no app to handle the URL, is only logged.
     */
    private void openUrl(String url) {
        if (url != null) {
            try {
                Intent openurl = new Intent(Intent.ACTION_VIEW);
                openurl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openurl.setData(Uri.parse(url));
                this.context.startActivity(openurl);
            } catch (Exception e) {
                AdLogger.forceError(e, "open broswer error: %1$s", url);
            }
        }
    }
}
