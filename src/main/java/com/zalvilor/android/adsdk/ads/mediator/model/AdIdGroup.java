/*
 * A named group of third-party ad slots plus group-level settings: request type, level, retry
 * count and a timeout kept in milliseconds. The group's own unit id serves as its name, and slots
 * are looked up by their own unit ids.
 */
package com.zalvilor.android.adsdk.ads.mediator.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 作用：基础第三方广告ID，包括首选和其后的广告ID
 * 注意：分组本身的platformType为-1，其下的子广告需要设置各自的platformType
 */
public class AdIdGroup<T extends AdUnitBase> extends AdUnitBase {
    /**
     * 请求类型
     */
    private int type;
    private int level;
    /**
     * Holds milliseconds; setTimeout multiplies its seconds argument by 1000, e.g. 3 becomes 3000.
     */
    private long timeout;
    private int retryTimes;

    /**
     * Keyed by each added slot's getUnitId. Adding a slot with an existing key replaces the
     * earlier one, and a null slot is ignored.
     */
    private Map<String, T> otherAdIds = new HashMap<>();

    public AdIdGroup() {
    }

    public void addAdId(T adId) {
        if (otherAdIds == null) return;
        if (adId == null) return;
        otherAdIds.put(adId.getUnitId(), adId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 分组名即 hawk 广告位 id
     */
    public String getName() {
        return getUnitId();
    }

    /**
     * 填充广告池的额外轮询次数，配置里没有，默认 0
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    public Map<String, T> getOtherAdIds() {
        return otherAdIds;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isOtherAdIdsEmpty() {
        return otherAdIds.isEmpty();
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * @param timeout 秒，保存为毫秒
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout * 1000;
    }

    @Override
    public String toString() {
        return "HawkAdIdBean{" +
                "type=" + type +
                ", mOtherAdIdBeens=" + otherAdIds.toString() +
                '}';
    }
}
