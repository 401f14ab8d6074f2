/*
 * Holds one eagerly created shared instance whose init takes a Context and does nothing, so
 * calling it any number of times has no effect.
 */
package com.pelnetro.common.module.stastics;

import android.content.Context;

/**
 * 页面统计配置。统计事件由统计组件（ACComponentItemStatistics）经路由上报，本地没有需要配置的内容。
 */
public class PageStatisticsConfig {

    private static final PageStatisticsConfig INSTANCE = new PageStatisticsConfig();

    public static PageStatisticsConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
