/*
 * Moves the result of an entry request onto the entry's handler. A successful JSON response is
 * posted as message 2, so EntryHandler processes it on that handler's looper thread, and a failure
 * is ignored.
 */
package com.mobvista.msdk.appwall.handler;

import android.os.Message;

import com.mobvista.msdk.appwall.request.EntryRequestCallback;

import org.json.JSONObject;

final class EntryCallback extends EntryRequestCallback {
    final AppWallEntry entry;

    EntryCallback(AppWallEntry appWallEntry) {
        this.entry = appWallEntry;
    }

    @Override
    public final void onFailed(String str) {
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        Message obtainMessage = this.entry.handler.obtainMessage();
        obtainMessage.what = 2;
        obtainMessage.obj = jSONObject;
        this.entry.handler.sendMessage(obtainMessage);
    }
}
