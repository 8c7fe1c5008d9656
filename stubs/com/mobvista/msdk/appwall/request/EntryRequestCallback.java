/*
 * Stand-in for the Mobvista ad SDK (an outside ad service that is not rebuilt here): answer of the wall-entry request.
 */
package com.mobvista.msdk.appwall.request;

import org.json.JSONObject;

public abstract class EntryRequestCallback {
    public abstract void onSuccess(JSONObject entry);

    public abstract void onFailed(String message);
}
