/*
 * Base class for ad tracking events: each subclass sets eventName and the fields it knows, and
 * isRealtime tells EventDispatcher whether to post the event now or queue it in EventRepo. toJson
 * turns one event into a flat object, and toBatchJson wraps that object as the only element of a
 * data array inside the base body from CommonUtils.
 */
package com.zalvilor.ownadsdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.ownadsdk.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdEvent {

    protected String eventName;
    protected int spaceKey;
    protected int adGroupId;
    protected int adId;
    protected int uid;
    protected int adSetId;
    protected int appShowType;
    protected String bidType;
    protected double bid;
    protected String landingPage;
    protected String pkgName;
    protected String tk;

    public abstract boolean isRealtime();

    public JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();

        // Request and fail events carry only a space key. Every other name, such as AD_SHOW,
        // AD_CLICK or AD_RETURN_SUCC, gets the full ad fields. A null eventName throws here.
        if (eventName.equals("AD_REQUEST") || eventName.equals("AD_RETURN_FAIL")) {
            try {
                json.put("eventname", eventName);
                json.put("spacekey", spaceKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                json.put("eventname", eventName);
                json.put("spacekey", spaceKey);
                // Null or empty strings become "NIL" so every key is present; numbers are written
                // as they are, 0 when unset.
                json.put("landingpage", TextUtils.isEmpty(landingPage) ? "NIL" : landingPage);
                json.put("pkgname", TextUtils.isEmpty(pkgName) ? "NIL" : pkgName);
                json.put("tk", TextUtils.isEmpty(tk) ? "NIL" : tk);
                json.put("bid", bid);
                json.put("bidtype", TextUtils.isEmpty(bidType) ? "NIL" : bidType);
                json.put("appshowtype", appShowType);
                json.put("adsetid", adSetId);
                json.put("adgroupid", adGroupId);
                json.put("adid", adId);
                json.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * An override of toJson, such as the one in AdRequestEvent, still ends up inside the data
     * array.
     */
    public final JSONObject toBatchJson(Context context) {
        JSONArray obj = new JSONArray();
        obj.put(toJson(context));
        JSONObject params = CommonUtils.buildBaseJson(context);
        try {
            params.put("data", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
