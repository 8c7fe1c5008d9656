/*
 * Sends report events and third-party tracking URLs. submit routes non-show events to
 * EventReporter and sends show events through RequestDispatcher, falling back to EventReporter
 * when that send fails. reportUrl fills a timestamp placeholder and sends the URL through
 * NetworkRequester with the stored User-Agent. One shared instance holds the context, the
 * User-Agent and the report URL, all read at construction.
 */
package com.zalvilor.android.adsdk.ads.send;

import android.content.Context;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvilor.android.adsdk.ads.config.NetworkRequester;
import com.zalvilor.android.adsdk.ads.config.RequestDispatcher;
import com.zalvilor.android.adsdk.ads.report.EventReporter;
import com.zalvilor.android.adsdk.ads.report.ReportEvent;
import com.zalvilor.android.adsdk.ads.net.ErrorResponse;
import com.zalvilor.android.adsdk.ads.net.Response.ErrorListener;
import com.zalvilor.android.adsdk.ads.net.Response.ResponseListener;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Repo Manager
 */
public class RepoManager {

    private static RepoManager instance;

    /**
     * Null unless the instance was built with getUserAgent true; reportUrl sends it as the
     * User-Agent header either way.
     */
    private String userAgent;

    Context context;

    /**
     * Read once from the "repoUrl" key at construction, with a built-in default; submit only
     * checks it for emptiness and hands the event to RequestDispatcher without it.
     */
    private String repoUrl;

    private RepoManager(Context context, boolean getUserAgent) {
        if (getUserAgent) {
            // A WebView is created only to read the default User-Agent string.
            WebView webview = new WebView(context);
            WebSettings settings = webview.getSettings();
            userAgent = settings.getUserAgentString();
        }
        this.context = context;
        //可以改成其他url
        repoUrl = SharedPrefsHelper.getString(context, "repoUrl", "http://api.adserver.example/poly/repo");
    }

    public static RepoManager getInstance(Context context) {
        return getInstance(context, true);
    }

    /**
     * Only the first call's arguments count: if that call passes false, as ConfigManager does,
     * userAgent stays null for the life of the process.
     */
    public static synchronized RepoManager getInstance(Context context, boolean getUserAgent) {
        if (instance == null) {
            synchronized (RepoManager.class) {
                if (instance == null) {
                    instance = new RepoManager(context, getUserAgent);
                }
            }
        }
        return instance;
    }

    public void submit(final ReportEvent event) {

        if (context != null) {
            // Non-show events skip the request and go straight to EventReporter.
            if (!event.isShowEvent()) {
                EventReporter.getInstance(context).report(event);
            } else {

                // When repoUrl is empty, show events are neither sent nor passed to EventReporter.
                if (repoUrl != null && !"".equals(repoUrl)) {
                    //服务端
                    final ResponseListener<String> responseListener = new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    };
                    // A failed send hands the same event to EventReporter; a successful one needs
                    // no further handling.
                    final ErrorListener errorListener = new ErrorListener() {
                        @Override
                        public void onErrorResponse(ErrorResponse error) {
                            //如果网络请求失败，交给EventReporter上报
                            EventReporter.getInstance(context).report(event);
                            if (error != null && error.networkResponse != null && error.networkResponse.data != null
                                    || error == null) {
                            }
                        }
                    };

                    //提交
                    RequestDispatcher.getInstance(context).sendEvent(event, responseListener, errorListener);
                }
            }
        }

    }

    public void reportUrl(String thirdUrl) {

        // URLs that URLUtil.isValidUrl rejects are ignored without any request or log.
        if (context != null && URLUtil.isValidUrl(thirdUrl)) {
            // Only one placeholder kind is filled: every "${now_0}" if any is present, otherwise
            // every "${now_-8}", both with the current epoch milliseconds; e.g. "t=${now_0}"
            // becomes "t=" followed by System.currentTimeMillis().
            if (thirdUrl.contains("${now_0}")) {
                thirdUrl = thirdUrl.replace("${now_0}", String.valueOf(System.currentTimeMillis()));
            } else if (thirdUrl.contains("${now_-8}")) {
                thirdUrl = thirdUrl.replace("${now_-8}", String.valueOf(System.currentTimeMillis()));
            }
            final ResponseListener<String> responseListener = new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    AdLogger.forceInfo("repo third Ad server success");
                    if (response != null && !"".equals(response)) {
                        AdLogger.info("repo response : %1$s", response);
                    }
                }
            };
            final ErrorListener errorListener = new ErrorListener() {
                @Override
                public void onErrorResponse(ErrorResponse error) {
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        AdLogger.error("repo response error : %1$s", new String(error.networkResponse.data));
                    } else {
                        AdLogger.error("repo response error : %1$s", error.getClass().getName());
                    }
                }
            };

            Map<String, String> requestHeaders = new HashMap<>();
            requestHeaders.put("User-Agent", userAgent);

            // Sent with tag "repoThirdServer"; the outcome is only logged.
            NetworkRequester.getInstance(context).sendRequest(
                    "repoThirdServer", thirdUrl,
                    requestHeaders, responseListener, errorListener);
        }
    }
}
