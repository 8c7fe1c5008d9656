/*
 * The HTTP callback for one AdLoadRequest. onResponse clears the loading flag and parses the body
 * into an AdRespondBean. On a success code it reports one AdReturnSuccEvent per ad, converts the
 * ads through AdTransform and posts LoadedRunnable to the main thread. Any other code posts
 * FailedListenerRunnable. A missing body or a failed parse calls the listener directly with
 * UNKNOWN_ERROR. onFailure reports an AdReturnFailEvent, clears the flag and posts FailedRunnable
 * with the HTTP code. Both failure runnables map codes through toLodeError.
 */
package com.zalvilor.ownadsdk.load;

import android.text.TextUtils;

import com.zalvilor.ownadsdk.Ad.AdObj;
import com.zalvilor.ownadsdk.Ad.AdRedPondCode;
import com.zalvilor.ownadsdk.Ad.AdRespondBean;
import com.zalvilor.ownadsdk.Ad.AdTransform;
import com.zalvilor.ownadsdk.AdLodeError;
import com.zalvilor.ownadsdk.HkOwnNativeAd;
import com.zalvilor.ownadsdk.http.HttpResponse;
import com.zalvilor.ownadsdk.http.callback.HttpCallback;
import com.zalvilor.ownadsdk.event.AdReturnFailEvent;
import com.zalvilor.ownadsdk.event.AdReturnSuccEvent;
import com.zalvilor.ownadsdk.event.EventDispatcher;
import com.zalvilor.ownadsdk.networkhelp.JsonUtil;
import com.zalvilor.ownadsdk.thread.MainThreadPoster;

import java.util.List;

public final class ResponseCallback implements HttpCallback<String>
{
    /**
     * The request whose loading flag and ads this callback writes, and whose listener, context and
     * advertInfo it reads.
     */
    final AdLoadRequest owner;

    private ResponseCallback(AdLoadRequest owner)
    {
        this.owner = owner;
    }

    /**
     * The marker byte is ignored; this only delegates to the private constructor.
     */
    public ResponseCallback(AdLoadRequest owner, byte marker)
    {
        this(owner);
    }

    /**
     * Maps server codes 81001 and 82000 to 82003, and HTTP codes 5 to 9, to AdLodeError values.
     * Any other code, including SUCCESS 81000, gives UNKNOWN_ERROR. Example: 82002 gives
     * APP_NOT_EXIST and 404 gives UNKNOWN_ERROR.
     */
    static AdLodeError toLodeError(int resultCode)
    {
        AdLodeError error = AdLodeError.UNKNOWN_ERROR;
        switch (resultCode)
        {
            case AdRedPondCode.SERVER_EXCEPTION:
                error = AdLodeError.SERVER_EXCEPTION;
                break;
            case AdRedPondCode.PARAMS_EXCEPTION:
                error = AdLodeError.PARAMS_EXCEPTION;
                break;
            case AdRedPondCode.APP_NOT_EXIST:
                error = AdLodeError.APP_NOT_EXIST;
                break;
            case AdRedPondCode.AD_UNID_ERROR:
                error = AdLodeError.AD_UNID_ERROR;
                break;
            case AdRedPondCode.NOT_AD:
                error = AdLodeError.NOT_AD;
                break;

            // Http返回码
            case 5:
                error = AdLodeError.NETWORK_TIMEOUT;
                break;
            case 6:
                error = AdLodeError.NET_ILLEGAL_ERROR;
                break;
            case 7:
                error = AdLodeError.NET_CONNECTION_ERROR;
                break;
            case 8:
                error = AdLodeError.NET_REUSET_ERROR;
                break;
            case 9:
                error = AdLodeError.NET_RESPOND_ERROR;
                break;
        }
        return error;
    }

    @Override
    public final void onResponse(HttpResponse<String> response)
    {
        // Cleared before any check, so the request is idle again even when the body turns out to
        // be unusable.
        owner.loading = false;
        long lastTime = System.currentTimeMillis();

        if (null == response)
        {
            // These early failures call the listener on the callback's own thread, not through
            // MainThreadPoster.
            if (owner.listener != null)
            {
                owner.listener.failed(AdLodeError.UNKNOWN_ERROR);
            }
            return;
        }
        String resp = response.data;
        if (TextUtils.isEmpty(resp))
        {
            if (owner.listener != null)
            {
                owner.listener.failed(AdLodeError.UNKNOWN_ERROR);
            }
            return;
        }

        // A null bean is handled the same way as an empty body.
        AdRespondBean bean = JsonUtil.paresJsonToBean(resp, AdRespondBean.class);
        if (null == bean)
        {
            if (owner.listener != null)
            {
                owner.listener.failed(AdLodeError.UNKNOWN_ERROR);
            }
            return;
        }
        long currentTime = System.currentTimeMillis();
        new StringBuilder("jsonUtil 花费时间  ").append(currentTime - lastTime);
        int resultCode = bean.getResultCode();
        switch (resultCode)
        {
            case AdRedPondCode.SUCCESS:
            {
                // Overwrites whatever ads an earlier response stored on the request.
                owner.ads = bean.getResponseData();
                // 每条返回的广告上报一个成功事件
                if (owner.ads != null && owner.ads.size() > 0)
                {
                    int spaceCode = 0;
                    try
                    {
                        // A blank or non-numeric space code leaves the events' space code at 0, so
                        // "abc" reports 0. advertInfo is read again below outside any try, so it
                        // must be set.
                        spaceCode = !TextUtils.isEmpty(owner.advertInfo.getSpaceCode())
                                ? Integer.parseInt(owner.advertInfo.getSpaceCode())
                                : 0;
                    }
                    catch (Exception e)
                    {
                    }

                    for (AdObj obj : owner.ads)
                    {
                        AdReturnSuccEvent event = new AdReturnSuccEvent(spaceCode,
                                obj.getAdgroupId(),
                                obj.getAdId(),
                                obj.getUid(),
                                obj.getAdsetId(),
                                obj.getAppShowType(),
                                obj.getTk(),
                                obj.getBid(),
                                obj.getBidType(),
                                obj.getPkgName(),
                                obj.getLandingPage() + ""
                        );
                        EventDispatcher.report(owner.context, event);
                    }
                }
                // A missing ad list is reported to the listener as a failed load.
                if (owner.ads == null)
                {
                    if (owner.listener != null)
                    {
                        // resultCode here is 81000, which toLodeError turns into UNKNOWN_ERROR.
                        MainThreadPoster.runOnMainThread(new FailedListenerRunnable(this, resultCode));
                    }
                    break;
                }
                // An empty but non-null list skips the events and still reaches the listener as a
                // loaded call with no ads.
                List<HkOwnNativeAd> nativeAds = AdTransform.transForm(owner.ads, owner.advertInfo.getSpaceCode());
                Runnable loaded = new LoadedRunnable(this, nativeAds);
                if (owner.listener != null)
                {
                    MainThreadPoster.runOnMainThread(loaded);
                }
                break;
            }

            default:
            {
                // For example, 81001 reaches the listener as NOT_AD.
                Runnable failed = new FailedListenerRunnable(this, resultCode);
                if (owner.listener != null)
                {
                    MainThreadPoster.runOnMainThread(failed);
                }
            }
        }
    }

    /**
     * response must not be null, because its code is read below.
     */
    @Override
    public final void onFailure(HttpResponse<String> response)
    {
        int spaceCode;
        try
        {
            spaceCode = !TextUtils.isEmpty(owner.advertInfo.getSpaceCode())
                    ? Integer.parseInt(owner.advertInfo.getSpaceCode())
                    : 0;
        }
        catch (Exception e)
        {
            spaceCode = 0;
        }
        // The failure event is reported every time, even when no listener is set.
        AdReturnFailEvent event = new AdReturnFailEvent(spaceCode);
        EventDispatcher.report(owner.context, event);
        owner.loading = false;
        new StringBuilder("广告请求失败: ").append(response.code)
                                          .append("   ")
                                          .append(response.data);
        // The HTTP code is mapped when the runnable runs, so 5 gives NETWORK_TIMEOUT.
        Runnable failed = new FailedRunnable(this, response.code);
        if (owner.listener != null)
        {
            MainThreadPoster.runOnMainThread(failed);
        }
    }
}
