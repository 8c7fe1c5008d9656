package com.zalvilor.android.adsdk.ads.mediator;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告尺寸的名字，HawkAdSizeHelp 把它转换成具体尺寸
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"BANNER", "FLUID", "FULL_BANNER", "LEADERBOARD", "MEDIUM_RECTANGLE", "LARGE_BANNER",
        "SEARCH", "SMART_BANNER", "WIDE_SKYSCRAPER"})
public @interface HawkAdSize {
}
