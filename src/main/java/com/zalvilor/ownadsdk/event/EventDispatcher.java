/*
 * Sends each event either straight to an HTTP post or to local storage in EventRepo, depending on
 * isRealtime and on network state. RepoMessageCallback uploads the stored records later.
 */
package com.zalvilor.ownadsdk.event;

import android.content.Context;

import com.zalvilor.ownadsdk.net.AsyncHttpClient;
import com.zalvilor.ownadsdk.net.HttpResponse;
import com.zalvilor.ownadsdk.net.JsonEncoder;
import com.zalvilor.ownadsdk.net.callback.HttpCallback;
import com.zalvilor.android.adsdk.ads.util.NetworkUtils;
import com.zalvilor.commonlibrary.utils.ServerSettings;

public final class EventDispatcher {

    public static void report(final Context context, final AdEvent event) {
        event.toJson(context);
        if (event.isRealtime()) {
            // Offline realtime events are stored without trying a post, so they join the next
            // batch upload.
            if (!NetworkUtils.isNetworkConnected(context)) {
                EventRepo.getInstance(context).addRecord(event.toJson(context).toString());
                return;
            }
            // The post sends the batch envelope, but the failure path stores only the bare toJson
            // object, like every other stored record.
            new AsyncHttpClient(ServerSettings.url("adlibs.events", "https://events.example/api/log")).post(new JsonEncoder().encode(event.toBatchJson(context).toString()), new HttpCallback(){
                @Override
                public final void onSuccess(HttpResponse response) {

                }

                @Override
                public final void onFailure(HttpResponse response) {
                    EventRepo.getInstance(context).addRecord(event.toJson(context).toString());
                }
            });
        } else {
            EventRepo.getInstance(context).addRecord(event.toJson(context).toString());
        }
    }
}
