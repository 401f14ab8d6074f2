/*
 * Shows one recommended news category as a vertical list of its articles, built from a category
 * object that travels through the fragment arguments as JSON. createNew serializes the category
 * under the "data" key. onCreateCustomView picks a layout from the stored main mode, parses the
 * category back and hands its article list to initView, which wires up the RecyclerView, its
 * adapter and the more link. Tapping the more link opens RecommendNewsListActivity for this
 * category's id and name.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.NewsListAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener {

    private static int PAGE_SIZE = 4;

    private Context mContext;
    private RecyclerView mRecommendNewsRV;
    private NewsListAdapter mAdapter;
    private ArticleCategoryRcmdDTO articleCategoryRcmdDTO;
    private List<ArticleListDTO> articleList;
    private int mode;

    /**
     * Use this factory instead of the constructor, because onCreateCustomView reads the "data"
     * argument it stores and needs that argument to be present.
     */
    public final static NewsListFragment createNew(ArticleCategoryRcmdDTO articleCategoryRcmdDTO) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getJsonStr(articleCategoryRcmdDTO));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = null;
        // A stored mode of 1 selects the alternative layout. Any other value, including the
        // default 0 when nothing is stored, selects the standard one. Both layouts must contain
        // receiver_information and tv_more, which initView looks up.
        mode = (Integer) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        if (mode == 1) {
            view = inflater.inflate(R.layout.rn_fragmet_recommend_news_list_older, container, false);
        } else {
            view = inflater.inflate(R.layout.rn_fragmet_recommend_news_list, container, false);
        }

        // The category is rebuilt from the JSON written by createNew. This must run before
        // initView, which reads both articleCategoryRcmdDTO and articleList.
        articleCategoryRcmdDTO = GsonUtil.jsonToBean(getArguments().getString("data"), ArticleCategoryRcmdDTO.class);
        articleList = articleCategoryRcmdDTO.getArticleList();
        initView(mContext, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the videos held by the player manager before the view hierarchy is destroyed.
        GSYVideoManager.releaseAllVideos();
        super.onDestroyView();
    }

    public void updateData() {

    }


    public void initView(Context context, View view) {
        mContext = context;
        mRecommendNewsRV = view.findViewById(R.id.receiver_information);
        TextView textView=view.findViewById(R.id.tv_more);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mAdapter = new NewsListAdapter(articleList);
        mRecommendNewsRV.setLayoutManager(mLinearLayoutManager);
        mRecommendNewsRV.setAdapter(mAdapter);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        mRecommendNewsRV.setNestedScrollingEnabled(false);
        mRecommendNewsRV.setHasFixedSize(true);
        // Paging is turned off, so the list shows only the articles already carried in the
        // category.
        mAdapter.setEnableLoadMore(false);
        // The more link is hidden unless the category asks for it.
        if(!articleCategoryRcmdDTO.isShowMore()){
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(this);

        // A full refresh runs 200 ms after setup, once the list has been attached and laid out.
        // The null check covers the adapter being absent when the delayed task fires.
        mRecommendNewsRV.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 200);
    }

    /**
     * Opens the full list for this category, using the service URL from the shared config at the
     * moment of the click.
     */
    public void startMore() {
        RecommendNewsListActivity.startAction(getActivity(), articleCategoryRcmdDTO.getId(), articleCategoryRcmdDTO.getName(), CommonConfig.getServiceUrl());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_more) {
            startMore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
