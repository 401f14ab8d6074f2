/*
 * Getter-only category returned by AppRecommendNewsAPI.getData: id, name, a showMore flag that
 * defaults to false, and its articles as ArticleListDTO items, null when absent.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

import com.pelnetro.common.detail.ArticleListDTO;

import java.util.List;

/**
 * 推荐资讯分类及其推荐文章
 */
public class ArticleCategoryRcmdDTO {
    private String id;
    private String name;
    private boolean showMore;
    private List<ArticleListDTO> articleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public List<ArticleListDTO> getArticleList() {
        return articleList;
    }
}
