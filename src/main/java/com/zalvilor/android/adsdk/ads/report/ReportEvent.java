package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import org.json.JSONObject;

/**
 * 埋点触发事件接口
 * 输入: Context
 * 输出: JSONObject
 * 功能说明: 由具体的子事件类实现，指定如何将子事件生成Json
 */

public interface ReportEvent {

    /**
     * 此方法由具体子事件类实现，用于生成上报Json数据
     */
    JSONObject toReportJson(Context context);

    /**
     * 是否是展示事件
     */
    boolean isShowEvent();
}
