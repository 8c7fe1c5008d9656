/*
 * Turns server JSON config into ad platform objects along two routes. A JSON array of platform
 * records becomes a list of PlatformEntity, with names taken from the PlatForms enum. A JSON
 * object of named groups becomes a map from group name to AdIdGroup, each holding ThirdPartyAdSlot
 * children. Both routes take an optional array of platform ids and, when it is non-empty, keep
 * only entries whose platform id is listed. The build...Params methods put an entity's unit id
 * into a map under the key its platform expects. All JSON access goes through JsonHelper, so
 * missing fields become 0 or an empty string rather than errors.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

import com.zalvilor.android.adsdk.ads.mediator.HawkAdPlatform.PlatForms;
import com.zalvilor.android.adsdk.ads.mediator.model.AdIdGroup;
import com.zalvilor.android.adsdk.ads.mediator.model.ThirdPartyAdSlot;
import com.zalvilor.android.adsdk.ads.util.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析广告平台和广告位的json配置
 */
public class PlatformConfigParser {

    /**
     * Handles five platform ids, with ADMOB and ADX sharing the ad_unit key; any other id, RUVK
     * included, gives an empty map.
     */
    public static Map<String, String> buildBasicPlatformParams(PlatformEntity platformEntity) {
        Map<String, String> outParams = new HashMap<>();
        if (PlatForms.ADMOB.id == platformEntity.getPlatformId()) {
            outParams.put("ad_unit", platformEntity.getUnitId());
        } else if (PlatForms.FACEBOOK.id == platformEntity.getPlatformId()) {
            outParams.put("pubid", platformEntity.getUnitId());
        } else if (PlatForms.MOPUB.id == platformEntity.getPlatformId()) {
            outParams.put("", platformEntity.getUnitId());
        }else if (PlatForms.BAIDU.id == platformEntity.getPlatformId()) {
            outParams.put("placementId", platformEntity.getUnitId());
        }
        else if (PlatForms.ADX.id == platformEntity.getPlatformId()) {
            outParams.put("ad_unit", platformEntity.getUnitId());
        }

        return outParams;
    }

    /**
     * Same mapping as buildBasicPlatformParams plus RUVK under placementId; an unlisted platform
     * id yields an empty map, never null.
     */
    public static Map<String, String> buildPlatformParams(PlatformEntity platformEntity) {
        Map<String, String> outParams = new HashMap<>();
        if (PlatForms.ADMOB.id == platformEntity.getPlatformId()) {
            outParams.put("ad_unit", platformEntity.getUnitId());
        } else if (PlatForms.FACEBOOK.id == platformEntity.getPlatformId()) {
            outParams.put("pubid", platformEntity.getUnitId());
        } else if (PlatForms.MOPUB.id == platformEntity.getPlatformId()) {
            outParams.put("", platformEntity.getUnitId());
        }else if (PlatForms.BAIDU.id == platformEntity.getPlatformId()) {
            outParams.put("placementId", platformEntity.getUnitId());
        }
        else if (PlatForms.ADX.id == platformEntity.getPlatformId()) {
            outParams.put("ad_unit", platformEntity.getUnitId());
        }
        else if (PlatForms.RUVK.id == platformEntity.getPlatformId()) {
            outParams.put("placementId", platformEntity.getUnitId());
        }

        return outParams;
    }

    //解析广告平台的配置对象数组
    public static List<PlatformEntity> parsePlatformEntities(String platformConfig, String placementId) {
        // The int[] cast selects the three-argument overload, and a null filter keeps every
        // platform.
        return parsePlatformEntitiesFiltered(platformConfig, placementId, (int[]) null);
    }

    //解析广告平台的配置对象数组，内部调用本方法获取具体过滤后的平台对象数组
    public static List<PlatformEntity> parsePlatformEntitiesFiltered(String platformConfig, String placementId, int[] skipIds) {
        // An unparseable string gives a null array, which parseEntityArray turns into an empty
        // list.
        JSONArray jsonArray = JsonHelper.parseJsonArray(platformConfig);
        return parseEntityArray(jsonArray, placementId, skipIds);
    }

    /**
     * filterIds为空时不过滤；数组中有无法读取的元素时返回null
     */
    private static List<PlatformEntity> parseEntityArray(JSONArray array, String hawkUnitId, int[] filterIds) {
        List<PlatformEntity> platforms = new ArrayList<>();
        // 存储所有平台的sb
        StringBuffer innerPlatformSb = new StringBuffer();
        // 遍历array
        for (int index = 0; array != null && index < array.length(); index++) {
            // 从array中获取一个元素
            JSONObject json = JsonHelper.getJsonObjectAt(array, index);
            // One element that is not a JSON object discards the whole result: the method returns
            // null, not a partial list, so callers must handle null as well as empty.
            if (json == null) {
                platforms = null;
                return platforms;
            }
            // 获取平台类型
            int platfromType = JsonHelper.getJsonInt(json, "");
            // spaceKey becomes the entity's unit id and fuseType its port type; absent keys give
            // an empty string or 0.
            String appKey = JsonHelper.getJsonString(json, "appKey");
            String spaceKey = JsonHelper.getJsonString(json, "spaceKey");
            int weight = JsonHelper.getJsonInt(json, "weight");
            int portType = JsonHelper.getJsonInt(json, "fuseType");

            // 根据每个平台的id 构建一个平台对象
            PlatformEntityBuilder builder = new PlatformEntityBuilder()
                    .withPlatformId(platfromType)
                    .withAppKey(appKey)
                    .withUnitId(spaceKey)
                    .withWeight(weight)
                    .withPortType(portType)
                    .withHawkUnitId(hawkUnitId)
                    ;

            // Every entity from one array gets the same hawkUnitId, the placement id passed by the
            // caller.
            PlatformEntity entity = builder.build();
            // The entity takes the matching enum constant's name, which is also added to the log
            // line. An id matching none of these ten constants leaves the name null and stays out
            // of the log, but the entity still goes through the filter below.
            if (PlatForms.ADMOB.id == entity.getPlatformId()) {
                entity.setName(PlatForms.ADMOB.name());
                innerPlatformSb.append(PlatForms.ADMOB.name() + "  ");
            } else if (PlatForms.FACEBOOK.id == entity.getPlatformId()) {
                entity.setName(PlatForms.FACEBOOK.name());
                innerPlatformSb.append(PlatForms.FACEBOOK.name() + "  ");
            } else if (PlatForms.MOPUB.id == entity.getPlatformId()) {
                entity.setName(PlatForms.MOPUB.name());
                innerPlatformSb.append(PlatForms.MOPUB.name() + "  ");
            } else if (PlatForms.SMAATO.id == entity.getPlatformId()) {
                entity.setName(PlatForms.SMAATO.name());
                innerPlatformSb.append(PlatForms.SMAATO.name() + "  ");
            } else if (PlatForms.INMOBI.id == entity.getPlatformId()) {
                entity.setName(PlatForms.INMOBI.name());
                innerPlatformSb.append(PlatForms.INMOBI.name() + "  ");
            } else if (PlatForms.ADX.id == entity.getPlatformId()) {
                entity.setName(PlatForms.ADX.name());
                innerPlatformSb.append(PlatForms.ADX.name() + "  ");
            } else if (PlatForms.BAIDU.id == entity.getPlatformId()) {
                entity.setName(PlatForms.BAIDU.name());
                innerPlatformSb.append(PlatForms.BAIDU.name() + "  ");
            } else if (PlatForms.OC.id == entity.getPlatformId()) {
                entity.setName(PlatForms.OC.name());
                innerPlatformSb.append(PlatForms.OC.name() + "  ");
            } else if (PlatForms.HAWK.id == entity.getPlatformId()) {
                entity.setName(PlatForms.HAWK.name());
                innerPlatformSb.append(PlatForms.HAWK.name() + "  ");
            } else if (PlatForms.RUVK.id == entity.getPlatformId()) {
                entity.setName(PlatForms.RUVK.name());
                innerPlatformSb.append(PlatForms.RUVK.name() + "  ");
            }

            // A linear search of filterIds for each entity. E.g. filterIds {1, 3} keeps records
            // with platform id 1 or 3, in array order, and drops the rest; a null or empty filter
            // keeps everything.
            if (filterIds != null && filterIds.length > 0) {
                for (int filterId : filterIds) {
                    if (entity.getPlatformId() == filterId) {
                        platforms.add(entity);
                        break;
                    }
                }
            } else {
                platforms.add(entity);
            }
        }

        // Logs the count of entities kept after filtering, and the names of every named platform
        // parsed, including filtered-out ones.
        AdLogger.forceInfo("" +
                "" + platforms.size() + "" +
                "" + innerPlatformSb);
        return platforms;
    }

    //解析Map化的AdIdGroup，用分组key组织
    public static Map<String, AdIdGroup> parseAdIdGroupMap(String adIdsStr) {
        return parseAdIdGroupMapFiltered(adIdsStr, (int[]) null);
    }

    //解析Map化的AdIdGroup，用分组key组织，可available平台列表过滤
    public static Map<String, AdIdGroup> parseAdIdGroupMapFiltered(String adIdsStr, int[] filterIds) {
        // Always returns a map, empty when the string does not parse or has no keys; being a
        // HashMap, it does not keep the JSON key order.
        Map<String, AdIdGroup> adIdGroupMap = new HashMap<>();

        JSONObject json = JsonHelper.parseJsonObject(adIdsStr);

        if (json != null && json.length() > 0) {
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();

                // A key whose value is not an object, or is an empty object, is skipped and gets
                // no group entry.
                JSONObject groupJson = JsonHelper.getJsonObject(json, key);

                if (groupJson != null && groupJson.length() > 0)
                    adIdGroupMap.put(key, parseAdIdGroup(groupJson, key, filterIds));
            }
        }

        return adIdGroupMap;
    }

    //解析AdIdGroup
    static AdIdGroup parseAdIdGroup(JSONObject json, String unitGroupName, int[] filterIds) {
        AdIdGroup adIdGroup = new AdIdGroup();
        // The group name doubles as the group's unit id, which AdIdGroup.getName returns.
        adIdGroup.setUnitId(unitGroupName);
        adIdGroup.setPlatformType(-1);  // 分组本身的平台类型


        //有广告位数据
        if (json != null) {
            // 获取广告位类型
            int type = JsonHelper.getJsonInt(json, "type");
            // 获取广告位超时时间
            int timeout = JsonHelper.getJsonInt(json, "waitTime");

            adIdGroup.setType(type);
            // waitTime is read as seconds and setTimeout stores milliseconds, so 5 becomes 5000.
            adIdGroup.setTimeout(timeout);

            // 获取广告位子对象数组
            JSONArray adArray = JsonHelper.getJsonArray(json, "");

            StringBuffer innerPlatformSb = new StringBuffer();

            // 遍历数组，设置广告实体
            if (adArray != null) {
                int len = adArray.length();

                for (int i = 0; i < len; i++) {
                    // A non-object element gives null here, but the getters below catch the
                    // resulting NullPointerException. The slot is still built, with platform type
                    // 0, an empty unit id and zero fields.
                    JSONObject slotJson = JsonHelper.getJsonObjectSafe(adArray, i);

                    ThirdPartyAdSlot adIdBean = new ThirdPartyAdSlot();
                    adIdBean.setSlotTag(adIdGroup.getUnitId());  //设置槽位的标签
                    adIdBean.setPlatformType(JsonHelper.getJsonInt(slotJson, ""));
                    // cacheTime is read as seconds and setValidTime stores milliseconds.
                    adIdBean.setValidTime(JsonHelper.getJsonInt(slotJson, "cacheTime"));  // 广告的缓存时间
                    adIdBean.setUnitId(JsonHelper.getJsonString(slotJson, "spaceKey"));
                    adIdBean.setAppKey(JsonHelper.getJsonString(slotJson, "appKey"));
                    adIdBean.setSlotPriority(JsonHelper.getJsonInt(slotJson, "weight"));
                    adIdBean.setPortType(JsonHelper.getJsonInt(slotJson, "fuseType"));
                    // Replaces the class default of 3, so each slot built here starts with no
                    // retries.
                    adIdBean.setRetryCount(0);

                    int platformId = adIdBean.getPlatformType();
                    PlatForms[] platForms = PlatForms.values();

                    // The name lookup takes the enum constant at position id-1 and checks that it
                    // has that id; e.g. platform id 3 is checked against values()[2]. A mismatch
                    // logs a note instead of a name, and an id outside 1..values().length logs an
                    // IllegalStateException. Either way the slot still goes through the filter.
                    if (platformId > 0 && platformId <= platForms.length) {
                        if (platformId == platForms[platformId - 1].id) {
                            adIdBean.setDisplayName(platForms[platformId - 1].name());
                            innerPlatformSb.append(adIdBean.getDisplayName() + "  ");
                        } else {
                            innerPlatformSb.append(""+ platformId + " 在枚举类配置表中的顺序不是第"+ platformId + "个，无法打印出正确名字" + "   ");
                        }

                    } else {
                        AdLogger.error(new IllegalStateException("" +
                                "" + platformId + "  与平台枚举类的顺序已经不一致"));
                    }

                    // Same filter rule as parseEntityArray. addAdId keys slots by unit id, so two
                    // slots with the same spaceKey keep only the later one.
                    if (filterIds != null && filterIds.length > 0) {
                        for (int filterId : filterIds) {
                            if (platformId == filterId) {
                                adIdGroup.addAdId(adIdBean);
                                break;
                            }
                        }
                    } else {
                        adIdGroup.addAdId(adIdBean);
                    }
                }

                // The count is the map size after such duplicates collapse, so it can be smaller
                // than the array length.
                AdLogger.forceInfo(
                        ""+ unitGroupName+ "广告位获取到"
                                + (adIdGroup.getOtherAdIds().size())+ ""
                                + innerPlatformSb);
            }
        }

        return adIdGroup;
    }
}
