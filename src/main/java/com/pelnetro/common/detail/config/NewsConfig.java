package com.pelnetro.common.detail.config;

import android.content.Context;

import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.GsonUtil;

import org.json.JSONObject;

/**
 * 资讯列表的显示配置（社交样式、阅读/收藏/点赞/评论数、已读置灰），取自 appconfig 的 newsConfig，未配置时均为 false。
 */
public class NewsConfig {

    private static NewsConfig instance;
    private static NewsConfigDto newsConfigDto;

    private NewsConfig() {
    }

    public static synchronized NewsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new NewsConfig();
        }
        return instance;
    }

    /** 读取 appconfig 中的 newsConfig */
    public void init() {
        JSONObject appConfig = StaticApplication.appConfig;
        JSONObject config = appConfig == null ? null : appConfig.optJSONObject("newsConfig");
        newsConfigDto = config == null ? null : GsonUtil.jsonToBean(config.toString(), NewsConfigDto.class);
    }

    public NewsConfigDto getNewsConfigDto() {
        return newsConfigDto;
    }

    public static boolean isSocial() {
        return newsConfigDto != null && newsConfigDto.social;
    }

    public static boolean isBrowse() {
        return newsConfigDto != null && newsConfigDto.browse;
    }

    public static boolean isFavorite() {
        return newsConfigDto != null && newsConfigDto.favorite;
    }

    public static boolean isPraise() {
        return newsConfigDto != null && newsConfigDto.praise;
    }

    public static boolean isComment() {
        return newsConfigDto != null && newsConfigDto.comment;
    }

    /** 资讯显示配置 */
    public static class NewsConfigDto {
        private boolean social;
        private boolean browse;
        private boolean favorite;
        private boolean praise;
        private boolean comment;
        private boolean turnGray;

        public boolean isTurnGray() {
            return turnGray;
        }
    }
}
