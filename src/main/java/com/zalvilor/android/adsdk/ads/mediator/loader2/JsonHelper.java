/*
 * Wraps org.json parsing and lookups so that bad input does not throw. Each method catches the
 * JSON error (and a null receiver), logs it through AdLogger, and returns a fallback: null, an
 * empty string, 0 or an empty array. The platform config parser chains these calls freely, because
 * a null object passed into a later getter is caught the same way and yields that getter's
 * fallback. A fallback cannot be told apart from a real value, so a missing int key reads as 0 and
 * a missing string key as an empty string.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import com.zalvilor.android.adsdk.ads.util.AdLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * 从字符串中解析Json对象
     */
    public static JSONObject parseJsonObject(String jsonObjStr) {
        try {
            return new JSONObject(jsonObjStr);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        // Reached only after a caught exception, so callers must check the result for null.
        return null;
    }

    public static JSONArray getJsonArray(JSONObject json, String arrayName) {
        try {
            return json.getJSONArray(arrayName);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        return null;
    }

    /**
     * 包装获取json数组中的对象类型的元素，并处理异常为null
     * @param jsonArr an array of JSONObject
     * @param i pos
     * @return the JSONObject OR null If error
     */
    public static JSONObject getJsonObjectSafe(JSONArray jsonArr, int i) {
        JSONObject jsonObj = null;
        // Catches every Exception, so an out-of-range index, a non-object element or a null array
        // all end in a null return.
        try {
            jsonObj = jsonArr.getJSONObject(i);
        } catch (Exception e) {
            AdLogger.error(e);
        }
        return jsonObj;
    }

    public static JSONArray parseJsonArray(String jsonObjStr) {
        try {
            return new JSONArray(jsonObjStr);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        return null;
    }

    public static String getJsonString(JSONObject json, String name) {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        // A missing key or a null json gives an empty string here rather than null.
        return "";
    }

    public static int getJsonInt(JSONObject json, String name) {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        // A missing key or a null json gives 0, which is indistinguishable from a stored 0.
        return 0;
    }

    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        return null;
    }

    public static JSONObject getJsonObject(JSONObject json, String objectName) {
        try {
            return json.getJSONObject(objectName);
        } catch (JSONException e) {
            AdLogger.error(e);
        } catch (NullPointerException e) {
            AdLogger.error(e);
        }

        return null;
    }

    public static int[] parseIntArray(String jsonArrayStr) {
        JSONArray jsonArr = parseJsonArray(jsonArrayStr);
        int[] ids;

        // Unparseable input yields an empty array, never null.
        if (jsonArr == null) {
            ids = new int[0];
        } else {
            ids = new int[jsonArr.length()];

            for(int i = 0; i < jsonArr.length(); i++) {
                try {

                    // An element that cannot be read as an int is logged and left as 0, so the
                    // result length equals the JSON array length; e.g. [4,"x",7] gives {4,0,7}.
                    ids[i] = jsonArr.getInt(i);
                } catch (JSONException e) {
                    AdLogger.error(e);
                }
            }
        }

        return ids;
    }


}
