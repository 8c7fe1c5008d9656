/*
 * Runs ad loads for one slot. creatNativeRequest hands out the instance cached for a slot code, or
 * a new one, and refuses it while its AdLoadRequest is busy. loadAd first saves the app code to
 * shared preferences; then, if no load is running, it marks the controller loading and stores the
 * listener, context and conditions on it. It then either fails at once with NETWORK_NOT_ENABLE, or
 * sends device data and conditions as one JSON query parameter, with ResponseCallback handling the
 * reply, and reports a request event.
 */
package com.zalvilor.ownadsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.zalvilor.ownadsdk.load.AdLoadRequest;
import com.zalvilor.ownadsdk.load.ResponseCallback;
import com.zalvilor.ownadsdk.http.HttpRequest;
import com.zalvilor.ownadsdk.http.RequestParams;
import com.zalvilor.ownadsdk.devices.DeviceInfos;
import com.zalvilor.ownadsdk.event.EventDispatcher;
import com.zalvilor.ownadsdk.event.AdRequestEvent;
import com.zalvilor.ownadsdk.networkhelp.JsonUtil;
import com.zalvilor.android.adsdk.ads.util.NetworkUtils;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告请求接口<br>
 */


public class NativeRequest {
    /**
     * Keyed by slot code. Soft references let the collector reclaim a cached request under memory
     * pressure, after which creatNativeRequest builds a replacement.
     */
    private static Map<String, SoftReference<NativeRequest>> requestSheet = new HashMap();
    private AdLoadRequest mAdController;
    private Context mContext;

    private NativeRequest(Context context, String spaceCode) {
        mContext = context;
        mAdController = new AdLoadRequest(spaceCode);
    }

    /**
     * 进行广告拉取
     * 
     * @param  mAdvertInfo 拉取条件
     * @param  listener  拉取结果回调
     */
    public void loadAd(AdvertInfo mAdvertInfo, HkAdListener listener) {

        // Runs even when a load is already in progress, so APP_CODE holds the latest non-empty app
        // code passed in.
        if (null != mAdvertInfo) {
            String tmpAppCodeStr = mAdvertInfo.getAppCode();
            if (!TextUtils.isEmpty(tmpAppCodeStr) && null != mContext) {
                SharedPreferences preferences = mContext.getSharedPreferences("adSdk", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("APP_CODE", tmpAppCodeStr);
                editor.commit();

            }
        }
        AdLoadRequest controller = mAdController;
        Context context = mContext;
        // 同一个请求只拉取一次
        if (!controller.loading) {
            controller.loading = true;
            // Any loadAd call made while loading is true skips this block, so its listener is
            // never stored or called.
            controller.listener = listener;
            controller.context = context;
            controller.advertInfo = mAdvertInfo;
            // With no network the listener gets NETWORK_NOT_ENABLE at once and the request is
            // idle again.
            if (!NetworkUtils.isNetworkConnected(context)) {
                controller.loading = false;
                if (controller.listener != null) {
                    controller.listener.failed(AdLodeError.NETWORK_NOT_ENABLE);
                }
            } else {
                // The device JSON and the AdvertInfo go to JsonUtil together, and requestJson is
                // then sent as the request body.
                JSONObject requestJson = JsonUtil.getJsonObjByBean(DeviceInfos.getDevices(context));
                JsonUtil.getJsonObjByBean(requestJson, mAdvertInfo);
                RequestParams params = new RequestParams();
                HttpRequest request = new HttpRequest(ServerSettings.url("adlibs.adserver", "https://adserver.example/getAd"));
                String data = requestJson.toString();
                // This method appends the JSON text without encoding it. An empty query gives
                // "data={...}"; an existing "a=1" gives "a=1&data={...}".
                if (params.query.length() > 0) {
                    params.query.append("&");
                }
                params.query.append("data");
                params.query.append("=");
                params.query.append(data);
                request.execute(params, new ResponseCallback(controller, (byte) 0));
                // Runs after the request has started. "152" reports slot 152, while an empty or
                // non-numeric code reports 0; the parse exception is swallowed so reporting cannot
                // stop loadAd.
                int spaceCode = 0;
                try {
                    if (!TextUtils.isEmpty(mAdvertInfo.getSpaceCode())) {
                        spaceCode = Integer.parseInt(mAdvertInfo.getSpaceCode());
                    }
                } catch (Exception e) {
                }
                EventDispatcher.report(context, new AdRequestEvent(spaceCode, mAdvertInfo.getAdCount()));
            }
        }
    }

    /**
     * 添加广告view
     * 
     * @param view 需要展示广告的view
     */
    public void registView(View view) {
        View[] views = { view };
    }

    /**
     * Builds the slot's request on first use, or again once its soft reference is cleared. An
     * existing instance keeps the Context it was first built with, so the context argument matters
     * only when a new instance is made.
     */
    public static NativeRequest creatNativeRequest(Context context, String spaceCode) throws HkAdRefCreatStateException {
        NativeRequest tmp = null;

        SoftReference<NativeRequest> tmpRef = null;

        if (!requestSheet.containsKey(spaceCode)) {
            tmp = new NativeRequest(context, spaceCode);
            tmpRef = new SoftReference<NativeRequest>(tmp);
            requestSheet.put(spaceCode, tmpRef);
        }
        tmp = requestSheet.get(spaceCode).get();
        if (null == tmp) {
            tmp = new NativeRequest(context, spaceCode);
            requestSheet.remove(tmpRef);
            tmpRef = new SoftReference<NativeRequest>(tmp);
            requestSheet.put(spaceCode, tmpRef);
        }
        if (!tmp.isLoading()) {
            return tmp;
        } else {
            throw new HkAdRefCreatStateException("已经有NativeRequest正在拉取广告不需要重新");
        }
    }

    private boolean isLoading() {

        StringBuilder builder = new StringBuilder(" ");
        builder.append(" isloading ==").append(!mAdController.isIdle());
        return !mAdController.isIdle();
    }

}
