/*
 * Turns JSON responses from the ad server into stored settings and ad objects, and reports parse
 * outcomes as events. parseInitConfig writes each recognised config field into SharedPrefsHelper
 * and records a summary of the "space" placement tree in a ConfigEvent. It also passes the
 * collected BAIDU placement keys to initBaiduSdk, which starts that SDK by reflection.
 * parseNativeAd maps a single ad response into an AdMaterial. parseDefaultNatives builds a list of
 * AdItem objects, reports installed packages, and caches the raw response with its verify key and
 * time. The parse methods are synchronized on the instance, so two parse calls on the same
 * instance never overlap.
 */
package com.zalvilor.android.adsdk.ads.config;

import android.content.Context;
import android.text.TextUtils;

import com.zalvilor.android.adsdk.ads.report.IaClashEvent;
import com.zalvilor.android.adsdk.ads.report.IaLoadEvent;
import com.zalvilor.android.adsdk.ads.report.ConfigEvent;
import com.zalvilor.android.adsdk.ads.util.AppUtil;
import com.zalvilor.android.adsdk.ads.util.AdLogger;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;
import com.zalvilor.android.adsdk.ads.entity.AdItem;
import com.zalvilor.android.adsdk.ads.entity.AdMaterial;
import com.zalvilor.android.adsdk.ads.entity.Image;
import com.zalvilor.android.adsdk.ads.send.RepoManager;
import com.zalvilor.android.adsdk.ads.mediator.loader2.JsonHelper;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息解析
 */
public class AdConfigParser {

    /**
     * Lazily created single instance; the synchronized parse methods lock on it.
     */
    private static AdConfigParser instance = null;

    /**
     * Creates the instance on the first call and hands back that object on later calls.
     */
    public static AdConfigParser getInstance() {
        if (instance == null) instance = new AdConfigParser();
        return instance;
    }

    /**
     * Private so that instances only come from getInstance.
     */
    private AdConfigParser() {
    }

    /**
     * Parses the init-config response, stores its fields and returns the raw "space" JSON text. It
     * returns an empty string when the input is empty, the code is not "1", "space" is missing or
     * not a non-empty object, or parsing fails before space is set. Fields absent from "data" keep
     * whatever value preferences already hold. A ConfigEvent is submitted on every return path.
     */
    public synchronized String parseInitConfig(String appid, String json, Context context) {
        String space = "";
        // Result reported when no "code" is read, for example for an empty or unparseable body;
        // otherwise it is replaced by the numeric code.
        int repoResult = 10006;
        // Placement summary for the ConfigEvent; it stays null, and is reported as null, unless a
        // space object with at least one key is parsed.
        StringBuilder repoSb = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("code")) {
                    // optInt coerces a numeric string, so "1" and 1 both give 1; a non-numeric
                    // code gives 0.
                    repoResult = jsonObject.optInt("code");

                    // getString also turns a number into text, so both a numeric 1 and the string
                    // "1" count as success here.
                    if ("1".equals(jsonObject.getString("code"))) {
                        if (appid != null && !"".equals(appid)) {
                            // The app id is stored only on a successful response and only when it
                            // is non-empty.
                            SharedPrefsHelper.putString(context, "app_id", appid);
                        }
                        jsonObject.getString("data");
                        JSONObject jsonChild = jsonObject.getJSONObject("data");
                        if (jsonChild.has("adAnimation")) {
                            SharedPrefsHelper.putInt(context, "adAnimation", jsonChild.getInt("adAnimation"));
                        }
                        if (jsonChild.has("getadUrl")) {
                            SharedPrefsHelper.putString(context, "getadUrl", jsonChild.getString("getadUrl"));
                        }
                        if (jsonChild.has("repoUrl")) {
                            SharedPrefsHelper.putString(context, "repoUrl", jsonChild.getString("repoUrl"));
                        }
                        if (jsonChild.has("adSwitch")) {
                            SharedPrefsHelper.putInt(context, "adSwitch", jsonChild.getInt("adSwitch"));
                        }
                        if (jsonChild.has("getadFreq")) {
                            SharedPrefsHelper.putInt(context, "getadFreq", jsonChild.getInt("getadFreq"));
                        }
                        if (jsonChild.has("timeoutCount")) {
                            SharedPrefsHelper.putInt(context, "timeoutCount", jsonChild.getInt("timeoutCount"));
                        }
                        if (jsonChild.has("timeoutTime")) {
                            // These three durations are stored multiplied by 1000, so a server
                            // value of 5 is saved as 5000; getInt throws on non-numeric text,
                            // which aborts the rest of the parse.
                            SharedPrefsHelper.putInt(context, "timeoutTime", jsonChild.getInt("timeoutTime") * 1000);
                        }
                        if (jsonChild.has("timeoutWaitTime")) {
                            SharedPrefsHelper.putInt(context, "timeoutWaitTime", jsonChild.getInt("timeoutWaitTime") * 1000);
                        }
                        if (jsonChild.has("configFreqTime")) {
                            SharedPrefsHelper.putInt(context, "configFreqTime", jsonChild.getInt("configFreqTime") * 1000);
                        }
                        if (jsonChild.has("cssnId")) {
                            SharedPrefsHelper.putString(context, "cssnId", jsonChild.getString("cssnId"));
                        }
                        if (jsonChild.has("keyWord")) {
                            SharedPrefsHelper.putString(context, "keyWord", jsonChild.getString("keyWord"));
                            // The filter refresh runs after the new keyword has been written, and
                            // only when the response carries "keyWord".
                            HawkNativeAdapter.updateFilter(context);
                        }
                        if (jsonChild.has("getconfUrls")) {
                            SharedPrefsHelper.putString(context, "getconfUrls", jsonChild.getString("getconfUrls"));
                        }
                        List<String> baiduPids = null;
                        // "space" is read as text (getString turns a nested object into its JSON
                        // text) and reparsed; its keys are placement names, each holding a
                        // "levSdk" array of platform entries.
                        if (jsonChild.has("space")) {
                            String spaceJson = jsonChild.getString("space");
                            JSONObject jsonSpaceObject = JsonHelper.parseJsonObject(spaceJson);
                            // Empty text, an unparseable value or an object with no keys leaves
                            // space empty and skips the success flags and the SDK start below.
                            if (!TextUtils.isEmpty(spaceJson) && null != jsonSpaceObject && jsonSpaceObject.length() > 0) {
                                // only a usable space config is stored and returned
                                space = spaceJson;
                                SharedPrefsHelper.putString(context, "space", space);
                                // Success markers are written only together with a usable space,
                                // so is_init_config and configSuccessTime describe the last run
                                // that stored one.
                                SharedPrefsHelper.putBoolean(context, "is_init_config", true);
                                SharedPrefsHelper.putLong(context, "configSuccessTime", System.currentTimeMillis());
                                SharedPrefsHelper.putInt(context, "appVersionCode", InitState.appVersion);
                                AdLogger.forceInfo("Init config success");
                                // Builds the summary as key:id-spaceKey-weight entries, with
                                // commas between entries and semicolons between keys. For example,
                                // with keys visited in keys() order,
                                // {"s1":{"levSdk":[{"id":3,"spaceKey":"p","weight":50}]},"s2":{}}
                                // gives "s1:3-p-50;s2:".
                                Iterator<String> spaceIterator = jsonSpaceObject.keys();
                                if (spaceIterator != null) {
                                    while (spaceIterator.hasNext()) {
                                        String spaceKey = spaceIterator.next();
                                        if (repoSb == null) {
                                            repoSb = new StringBuilder();
                                        } else {
                                            repoSb.append(";");
                                        }
                                        repoSb.append(spaceKey).append(":");
                                        JSONObject levSdkObject = jsonSpaceObject.optJSONObject(spaceKey);
                                        if (null != levSdkObject) {
                                            JSONArray levSdkArrays = levSdkObject.optJSONArray("levSdk");
                                            if (null != levSdkArrays && levSdkArrays.length() > 0) {
                                                for (int i = 0; i < levSdkArrays.length(); i++) {
                                                    // getJSONObject throws when an element is not an
                                                    // object, which jumps to the catch below. Space and
                                                    // the preferences written so far stay set and space
                                                    // is still returned, but initBaiduSdk, adApi and
                                                    // reportInterval are skipped.
                                                    JSONObject levObj = levSdkArrays.getJSONObject(i);
                                                    if (null == levObj) continue;
                                                    if (i > 0) repoSb.append(",");
                                                    // A missing id becomes 0 and a missing weight -1 in
                                                    // the summary; a missing spaceKey becomes an empty
                                                    // string.
                                                    int platform = levObj.optInt("id", 0);
                                                    repoSb.append(platform);
                                                    repoSb.append("-").append(levObj.optString("spaceKey", ""));
                                                    repoSb.append("-").append(levObj.optInt("weight", -1));
                                                    // Entries for the BAIDU platform also contribute
                                                    // their spaceKey as a pid for initBaiduSdk.
                                                    if (platform == HawkAdPlatform.PlatForms.BAIDU.id) {
                                                        if (baiduPids == null) baiduPids = new ArrayList<>();
                                                        baiduPids.add(levObj.optString("spaceKey", ""));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Called even when no BAIDU entry was found; initBaiduSdk then
                                // does nothing for the null list.
                                initBaiduSdk(context, baiduPids);
                            }
                        }
                        if (jsonChild.has("adApi")) {
                            SharedPrefsHelper.putString(context, "adApi", jsonChild.getString("adApi"));
                        }
                        // reportInterval uses optInt, so a non-numeric value is stored as 0
                        // instead of throwing.
                        if (jsonChild.has("reportInterval")) {
                            SharedPrefsHelper.putInt(context, "reportInterval", jsonChild.optInt("reportInterval"));
                        }
                    } else {
                        // A code other than "1" logs the raw response and stores nothing, but the
                        // code is still reported.
                        AdLogger.forceInfo("Init config error response %1$s", json);
                    }
                }
            } catch (JSONException e) {
                // JSON errors and any other Throwable are only logged; execution continues to the
                // event submission.
                AdLogger.forceError(e, "json parse error: %1$s", json);
            } catch (Throwable t) {
                AdLogger.error(t);
            }
        }
        // Submitted on every call, including empty input, with the summary or null and the parsed
        // code or default result.
        RepoManager.getInstance(context, false).submit(new ConfigEvent(repoSb == null ? null : repoSb.toString(), repoResult));
        return space;
    }

    /**
     * Starts the SDK whose class is named below by reflection, passing a JSON config that lists
     * one native pid per entry; a null or empty pids list does nothing. Because the class is
     * looked up at run time, a missing library only produces a logged ClassNotFoundException.
     */
    public synchronized void initBaiduSdk(Context context, List<String> pids) {
        try {

            if (pids != null && pids.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("{\"native\": [");
                // The closing "]}" is appended together with the last element, so pids ["a","b"]
                // give {"native": [{"pid":"a"},{"pid":"b"}]}.
                for (int i = 0; i < pids.size(); i++) {

                    if (i == pids.size() - 1) {
                        stringBuilder.append("{\"pid\":" + "\"" + pids.get(i) + "\"" + "}");
                        stringBuilder.append("]}");
                    } else {
                        stringBuilder.append("{\"pid\":" + "\"" + pids.get(i) + "\"" + "},");
                    }
                }
                AdLogger.info("baidu config str :" + stringBuilder);

                Class clazz = Class.forName("com.duapps.ad.base.DuAdNetwork");

                // init is static and takes a Context and the config text, hence the null receiver
                // passed to invoke.
                Method initMethod = clazz.getDeclaredMethod("init", Context.class, String.class);
                initMethod.invoke(null, context, stringBuilder.toString());
            }
        } catch (ClassNotFoundException e) {
            AdLogger.error(e.getMessage());
        } catch (Throwable t) {
            // Any other failure, such as a missing init method or an exception thrown inside it,
            // is logged and swallowed.
            AdLogger.error(t);
        }
    }

    /**
     * Maps one ad response into an AdMaterial and never returns null. On empty input, a code other
     * than "1" or a JSONException, the object holds only the fields set before that point. Only
     * JSONException is caught, so other runtime errors reach the caller.
     */
    public synchronized AdMaterial parseNativeAd(String json) {
        AdMaterial adMaterial = new AdMaterial();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing or non-"1" code takes the else branch, which logs the raw response.
                if (jsonObject.has("code") && "1".equals(jsonObject.getString("code"))) {
                    JSONObject jsonChild = jsonObject.getJSONObject("data");
                    if (jsonChild.has("clickTarget")) {
                        // clickTarget is stored as the material id.
                        adMaterial.setId(JsonHelper.getJsonString(jsonChild, "clickTarget"));
                    }
                    if (jsonChild.has("clickReport")) {
                        // The three report arrays fill keywords, categories and labels in that
                        // order; getString turns each element into text, numbers included.
                        JSONArray keywords = jsonChild.getJSONArray("clickReport");
                        List<String> keywordsList = null;
                        if (keywords != null) {
                            keywordsList = new ArrayList<>();
                            for (int i = 0; i < keywords.length(); i++) {
                                keywordsList.add(keywords.getString(i));
                            }
                        }
                        adMaterial.setKeywords(keywordsList);
                    }
                    if (jsonChild.has("loadReport")) {
                        JSONArray catefories = jsonChild.getJSONArray("loadReport");
                        List<String> categoriesList = null;
                        if (catefories != null) {
                            categoriesList = new ArrayList<>();
                            for (int i = 0; i < catefories.length(); i++) {
                                categoriesList.add(catefories.getString(i));
                            }
                        }
                        adMaterial.setCategories(categoriesList);
                    }
                    if (jsonChild.has("exposeReport")) {
                        JSONArray labels = jsonChild.getJSONArray("exposeReport");
                        List<String> labelsList = null;
                        if (labels != null) {
                            labelsList = new ArrayList<>();
                            for (int i = 0; i < labels.length(); i++) {
                                labelsList.add(labels.getString(i));
                            }
                        }
                        adMaterial.setLabels(labelsList);
                    }
                    if (jsonChild.has("content")) {
                        JSONObject materialChild = jsonChild.getJSONObject("content");
                        if (materialChild.has("title")) {
                            adMaterial.setHeadline(JsonHelper.getJsonString(materialChild, "title"));
                        }
                        if (materialChild.has("text")) {
                            adMaterial.setBody(JsonHelper.getJsonString(materialChild, "text"));
                        }
                        if (materialChild.has("icon")) {
                            // The "icon" array fills setImages and "screenshots" below fills
                            // setIcons; each entry copies width, height and url through
                            // JsonHelper.
                            JSONArray icons = materialChild.getJSONArray("icon");
                            List<Image> iconsList = null;
                            if (icons != null) {
                                iconsList = new ArrayList<>();
                                for (int i = 0; i < icons.length(); i++) {
                                    // A non-object element throws here and abandons the rest of
                                    // the material.
                                    JSONObject iconObj = icons.getJSONObject(i);
                                    Image icon = new Image();
                                    icon.setWidth(JsonHelper.getJsonInt(iconObj, "width"));
                                    icon.setHeight(JsonHelper.getJsonInt(iconObj, "height"));
                                    icon.setUrl(JsonHelper.getJsonString(iconObj, "url"));
                                    iconsList.add(icon);
                                }
                            }
                            adMaterial.setImages(iconsList);
                        }
                        if (materialChild.has("screenshots")) {
                            JSONArray images = materialChild.getJSONArray("screenshots");
                            List<Image> imageList = null;
                            if (images != null) {
                                imageList = new ArrayList<>();
                                for (int i = 0; i < images.length(); i++) {
                                    JSONObject imageObj = images.getJSONObject(i);
                                    Image image = new Image();
                                    image.setWidth(JsonHelper.getJsonInt(imageObj, "width"));
                                    image.setHeight(JsonHelper.getJsonInt(imageObj, "height"));
                                    image.setUrl(JsonHelper.getJsonString(imageObj, "url"));
                                    imageList.add(image);
                                }
                            }
                            adMaterial.setIcons(imageList);
                        }
                        if (materialChild.has("cta")) {
                            adMaterial.setCallToAction(JsonHelper.getJsonString(materialChild, "cta"));
                        }
                        // rating is recognised but not copied into the material.
                        if (materialChild.has("rating")) {
                            //don't support
                        }
                    }
                } else {
                    AdLogger.forceInfo("Init config error response %1$s", json);
                }
            } catch (JSONException e) {
                AdLogger.forceError(e, "parse native json error");
            }
        }
        return adMaterial;
    }

    /**
     * Builds one AdItem per object in data.content and returns the list built so far, even when
     * parsing stops early. The list is empty for empty input, a failed code or a missing content
     * array. The raw response and its verify key are cached only after the whole content array has
     * been read.
     */
    public synchronized List<AdItem> parseDefaultNatives(String json, Context context) {
        List<AdItem> items = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // -1 marks an absent or non-numeric code in the IaLoadEvent; the event is sent
                // before success is checked, so failed responses are reported too.
                int code = jsonObject.optInt("code", -1);

                RepoManager.getInstance(context, false).submit(new IaLoadEvent(code));
                if (jsonObject.has("code") && "1".equals(jsonObject.getString("code"))) {
                    JSONObject jsonChild = jsonObject.getJSONObject("data");
                    // Stays empty when the response has no verifyKey, and that empty value is
                    // still cached below.
                    String verifyKey = "";
                    if (jsonChild.has("verifyKey")) {
                        verifyKey = JsonHelper.getJsonString(jsonChild, "verifyKey");
                    }
                    if (jsonChild.has("content")) {
                        JSONArray jsonArray = jsonChild.getJSONArray("content");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject childObject = jsonArray.getJSONObject(i);
                                if (childObject != null) {
                                    AdItem item = new AdItem();
                                    // Stays empty when adId is absent, so an IaClashEvent for an
                                    // installed package then carries an empty id.
                                    String adId = "";
                                    if (childObject.has("adId")) {
                                        adId = childObject.getString("adId");
                                        item.setTitle(adId);
                                    }
                                    if (childObject.has("packageName")) {
                                        String packageName = childObject.getString("packageName");
                                        item.setUrl(packageName);
                                        // Each listed package that AppUtil reports as installed
                                        // produces an IaClashEvent, and the item is still added to
                                        // the list.
                                        if (AppUtil.isAppInstalled(context, packageName)) {
                                            RepoManager.getInstance(context, false).submit(new IaClashEvent(adId));
                                        }
                                    }
                                    if (childObject.has("type")) {
                                        // The numeric fields go into AdItem's generic slots: type
                                        // as width, adType as index and weight as height. getInt
                                        // throws on non-numeric text, which drops this item and
                                        // all later ones.
                                        item.setWidth(childObject.getInt("type"));
                                    }
                                    if (childObject.has("adType")) {
                                        item.setIndex(childObject.getInt("adType"));
                                    }
                                    if (childObject.has("weight")) {
                                        item.setHeight(childObject.getInt("weight"));
                                    }
                                    // The material here uses desc and ctaText where parseNativeAd
                                    // uses text and cta; icon fills setImages, pic fills setIcons,
                                    // and clickTarget is read with getString rather than
                                    // JsonHelper.
                                    if (childObject.has("materiel")) {
                                        JSONObject materialObject = childObject.getJSONObject("materiel");
                                        if (materialObject != null) {
                                            AdMaterial adMaterial = new AdMaterial();
                                            if (materialObject.has("title")) {
                                                adMaterial.setHeadline(JsonHelper.getJsonString(materialObject, "title"));
                                            }
                                            if (materialObject.has("desc")) {
                                                adMaterial.setBody(JsonHelper.getJsonString(materialObject, "desc"));
                                            }
                                            if (materialObject.has("ctaText")) {
                                                adMaterial.setCallToAction(JsonHelper.getJsonString(materialObject, "ctaText"));
                                            }
                                            if (materialObject.has("icon")) {
                                                JSONArray iconArray = materialObject.getJSONArray("icon");
                                                if (iconArray != null) {
                                                    List<Image> images = new ArrayList<>();
                                                    for (int k = 0; k < iconArray.length(); k++) {
                                                        JSONObject imageObj = iconArray.getJSONObject(k);
                                                        Image image = new Image();
                                                        image.setWidth(JsonHelper.getJsonInt(imageObj, "width"));
                                                        image.setHeight(JsonHelper.getJsonInt(imageObj, "height"));
                                                        image.setUrl(JsonHelper.getJsonString(imageObj, "url"));
                                                        images.add(image);
                                                    }
                                                    adMaterial.setImages(images);
                                                }
                                            }
                                            if (materialObject.has("pic")) {
                                                JSONArray iconArray = materialObject.getJSONArray("pic");
                                                if (iconArray != null) {
                                                    List<Image> images = new ArrayList<>();
                                                    for (int k = 0; k < iconArray.length(); k++) {
                                                        JSONObject imageObj = iconArray.getJSONObject(k);
                                                        Image image = new Image();
                                                        image.setWidth(JsonHelper.getJsonInt(imageObj, "width"));
                                                        image.setHeight(JsonHelper.getJsonInt(imageObj, "height"));
                                                        image.setUrl(JsonHelper.getJsonString(imageObj, "url"));
                                                        images.add(image);
                                                    }
                                                    adMaterial.setIcons(images);
                                                }
                                            }
                                            if (materialObject.has("clickTarget")) {
                                                adMaterial.setId(materialObject.getString("clickTarget"));
                                            }
                                            item.setContent(adMaterial);
                                        }
                                    }
                                    // Items are added with or without material, so an entry
                                    // holding only an adId still yields an item.
                                    items.add(item);
                                }
                            }
                            // Cache writes happen only after the loop finishes. A JSONException
                            // part way through leaves the previous cache in place while the items
                            // parsed so far are still returned.
                            SharedPrefsHelper.putBoolean(context, "defaultNativeSuccess", true);
                            SharedPrefsHelper.putString(context, "defaultNativeVerifykey", verifyKey);
                            SharedPrefsHelper.putLong(context, "defaultNativeTime", System.currentTimeMillis());
                            SharedPrefsHelper.putString(context, "defaultNativeData", json);
                        }
                    }
                } else {
                    AdLogger.forceInfo("Init config error response %1$s", json);
                }
            } catch (JSONException e) {
                // Only JSONException is caught here; other runtime errors propagate to the caller.
                AdLogger.forceError(e, "parse native json error");
            }
        }
        return items;
    }
}
