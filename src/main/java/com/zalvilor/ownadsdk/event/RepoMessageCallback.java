/*
 * Runs on the EventRepo worker thread and handles two messages: storing a record string as a row
 * of the repodata table, and uploading the stored rows in chunks. Each chunk comes from
 * AdRepository.getRepoJson, starting after a given id. Its lastId is stripped before the post and
 * then serves both as the upper bound of the rows to delete and as the start of the next fetch.
 * After every upload pass, whether online or not, the handler schedules itself again five minutes
 * later.
 */
package com.zalvilor.ownadsdk.event;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvilor.ownadsdk.cache.AdRepository;
import com.zalvilor.ownadsdk.net.HttpClient;
import com.zalvilor.ownadsdk.net.JsonEncoder;
import com.zalvilor.android.adsdk.ads.util.NetworkUtils;
import com.zalvilor.commonlibrary.utils.ServerSettings;

import org.json.JSONObject;

final class RepoMessageCallback implements Handler.Callback {

    final EventRepo owner;

    RepoMessageCallback(EventRepo owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case MESSAGE_ADD_RECORD:
                if (obj != null) {
                    String record = (String) obj;
                    if (EventRepo.appContext != null && record != null) {
                        AdRepository repository = AdRepository.getInstance(EventRepo.appContext);
                        Context context = EventRepo.appContext;
                        if (repository.database != null && context != null && !TextUtils.isEmpty(record)) {
                            ContentValues values = new ContentValues();
                            values.put("data", record);
                            try {
                                // Insert errors are swallowed, so a record that fails to store is
                                // lost.
                                repository.database.insert("repodata", null, values);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                break;
            case MESSAGE_SEND_ALL_REpo:
                // startId is the exclusive lower bound of the chunk being posted; -1 means from
                // the first row.
                long startId = -1L;
                if (NetworkUtils.isNetworkConnected(EventRepo.appContext)) {
                    //pull and send
                    JSONObject fetchObj = AdRepository.getInstance(EventRepo.appContext).getRepoJson(EventRepo.appContext, -1L);
                    while (fetchObj != null) {
                        long lastid = fetchObj.optLong("lastId");
                        fetchObj.remove("lastId");
                        // The post blocks the worker thread, and only status 200 counts as
                        // success. Rows from a failed post stay in the table, and the next cycle
                        // fetches them again from -1.
                        boolean succ = new HttpClient(ServerSettings.url("adlibs.events", "https://events.example/api/log")).post(new JsonEncoder().encode(fetchObj.toString())).statusCode == 200;
                        //delete successfully posted
                        if (succ) {
                            AdRepository repository = AdRepository.getInstance(EventRepo.appContext);
                            if (repository.database != null) {
                                new StringBuilder("repoAdEvent db delete  startId>").append(startId).append("  lastId<=")
                                        .append(lastid);
                                try {
                                    // Deletes exactly the posted range: a first chunk with lastId
                                    // 40 removes the rows with id above -1 up to 40, and the next
                                    // range starts above 40.
                                    repository.database.delete("repodata", "id>? and id<=?",
                                            new String[]{String.valueOf(startId), String.valueOf(lastid)});
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        // The loop goes on until getRepoJson returns null.
                        fetchObj = AdRepository.getInstance(EventRepo.appContext).getRepoJson(EventRepo.appContext, lastid);
                        startId = lastid;
                    }
                }
                //send next cycle
                owner.ensureWorker();
                // Rescheduling through owner.handler keeps the upload cycle going, on a restarted
                // thread if the old one died.
                owner.handler.sendEmptyMessageDelayed(MESSAGE_SEND_ALL_REpo, 300_000L);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * These codes must equal the ones EventRepo uses when it sends messages, since each class
     * declares its own copy.
     */
    private static final int MESSAGE_ADD_RECORD = 0;
    private static final int MESSAGE_SEND_ALL_REpo = 1;
}
