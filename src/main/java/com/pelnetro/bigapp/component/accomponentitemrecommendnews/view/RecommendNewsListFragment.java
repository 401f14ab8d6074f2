/*
 * Renders each row of a paged list: the row's JSON becomes an ArticleListDTO, and a
 * NewsViewWrapper draws it into the row view and handles opening the article.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;

/**
 * Paged articles of one category; each row is drawn (and opens its article) through NewsViewWrapper.
 */
public class RecommendNewsListFragment extends RecyclerViewFragment {

    @Override
    public void customRenderItem(BaseViewHolder helper, JsonObject object) {
        ArticleListDTO article = GsonUtil.jsonToBean(object, ArticleListDTO.class);
        // A new wrapper is built on every bind. It gets the holder's current adapter position and
        // an empty string as the last argument.
        new NewsViewWrapper(getActivity(), true).renderView(article, helper.itemView, helper.getAdapterPosition(), "");
    }
}
