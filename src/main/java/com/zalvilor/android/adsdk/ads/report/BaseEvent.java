/*
 * Holds the fields that every reporting event shares: event type, space id, third-party ids,
 * platform id, session id and type code. Each subclass sets these in its constructor and reads
 * them through getters when it builds its report JSON. getSpaceType finds the space's type in the
 * "space" JSON string kept in shared preferences. It stores the type of every configured space in
 * a static map that all events share, and fills that map on the first call that finds it empty.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import com.zalvilor.android.adsdk.ads.mediator.loader2.JsonHelper;
import com.zalvilor.android.adsdk.ads.util.SharedPrefsHelper;

import org.json.JSONObject;

/**
 * 埋点事件基类
 * 输入: 空间Id,事件类型,平台编号,第三方空间Id
 */
public class BaseEvent {

    /**
     * 事件类型
     */
    protected int eventType;

    /**
     * 空间Id
     */
    protected String spaceId;

    protected String thirdPartySpIds;

    /**
     * 广告平台编号
     */
    protected int platformId;

    /**
     * 某次广告请求的会话ID(每次广告请求都会新建一个)
     */
    protected String sessionId;

    /**
     * 请求SDK返回的广告类型编号
     */
    protected int typeCode;

    /**
     * Maps each configured space id to its type. Once the map holds any entry it is never rebuilt,
     * so later changes to the stored config are not seen.
     */
    private static HashMap<String, Integer> spaceTypeCache;


    public int getEventType() {
        return eventType;
    }

    public String getSpaceId() {
        // A null id is replaced by the literal "NIL" so the JSON field is always present; an empty
        // string passes through unchanged.
        return spaceId == null ? "NIL" : spaceId;
    }

    public String getThirdPartySpIds() {
        // A null value is reported as "NIL", as with the space id.
        return thirdPartySpIds == null ? "NIL" : thirdPartySpIds;
    }

    public int getPlatformId() {

        // Zero or negative ids, for example -1, are reported as 0.
        return platformId > 0 ? platformId : 0;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * 获取本次广告请求的空间类型
     */
    public int getSpaceType(Context context) {

        // Stays 0 when spaceId is empty, is not in the config, or the config is missing.
        int spaceType = 0;

        if (!TextUtils.isEmpty(spaceId)) {
            // 读取SharedPreferences中的广告空间配置文件
            // 形如：{"<spaceId>":{"type":1,"policy":"","adList":[...]}}
            if (spaceTypeCache != null && spaceTypeCache.size() > 0) {
                // When the cache is already filled, an unknown spaceId gives 0 without reading
                // preferences again.
                spaceType = spaceTypeCache.get(spaceId) != null ? spaceTypeCache.get(spaceId) : 0;
            } else {
                // A new map is created before reading. If the stored string is empty or does not
                // parse, the map stays empty and the next call tries again.
                spaceTypeCache = new HashMap<String, Integer>();

                String spaces = SharedPrefsHelper.getString(context, "space", "");
                if (!TextUtils.isEmpty(spaces)) {
                    JSONObject spacesJson = JsonHelper.parseJsonObject(spaces);

                    if (spacesJson != null && spacesJson.length() > 0) {

                        // 遍历配置中的空间配置
                        Iterator<String> iterator = spacesJson.keys();

                        if (iterator != null) {

                            // 配置中的空间Id
                            String _spaceId;

                            // 配置中的空间类型
                            int _spaceType;

                            while (iterator.hasNext()) {
                                _spaceId = iterator.next();

                                JSONObject _spaceConfig = spacesJson.optJSONObject(_spaceId);

                                if (_spaceConfig != null) {
                                    // optInt gives 0 when "type" is missing or not a number.
                                    _spaceType = _spaceConfig.optInt("type");
                                    spaceTypeCache.put(_spaceId, _spaceType);
                                }
                            }
                        }

                    }

                    // The lookup runs after the loop, so the requested space is answered from the
                    // map just built.
                    if (spaceTypeCache.get(spaceId) != null) {
                        spaceType = spaceTypeCache.get(spaceId);
                    }
                }
            }
        }

        return spaceType;
    }
}
