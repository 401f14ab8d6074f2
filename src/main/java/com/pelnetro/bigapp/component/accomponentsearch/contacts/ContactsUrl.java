/*
 * Holds the search service's base address and relative endpoint paths; callers prefix a path with
 * SEARCH_HEAD.
 */
package com.pelnetro.bigapp.component.accomponentsearch.contacts;

import com.pelnetro.common.config.CommonConfig;

/**
 * 搜索url信息
 */
public class ContactsUrl {

    /**
     * Format string: %1$s is replaced by the first format argument.
     */
    public final static String GET_DETAIL_DATA_URL = "/tongplatform/business/content/v1/article-recomm/%1$s";

    /**
     * Read once when the class is initialised and not re-read afterwards.
     */
    public static String SEARCH_HEAD = CommonConfig.getServiceUrl();

    /**
     * Ends with positionId= so the caller appends the position id directly, as
     * SearchBarFragment.getData does.
     */
    public static String SEARCH_TEXT = "/tongplatform/common/generalconfig/v1/keywords/getKeyword?positionId=";

    public static String SEARCH_HOT = "/tongplatform/common/generalconfig/v1/keywords/listHotKeywords?positionId=";

    public static String GET_SEARCH_KEYWORD_PREFIX = "/tongplatform/support/service/v1/service/list-prefix-keyword";

    public static String SEARCH_SERVICE = "/tongplatform/support/service/v1/service/list-search";

    public static String SEARCH_NEWS = "/tongplatform/business/content/v1/article/search";

    public static String SEARCH_MATTERS = "/tongplatform/projects/nanyang/v1/convenient-service/item-list";
}
