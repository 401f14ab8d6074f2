/*
 * Shows recommended news as swipeable tabs, one NewsListFragment per category returned for the
 * configured position, plus a more button that opens the tab list activity. The first load is
 * posted 200 ms after initView. Later loads come from the area-change router event, the network
 * reconnect broadcast and updateData, all through getData, which rebuilds the pages in
 * setListFragments on success. indexId starts from the indexId argument and follows the selected
 * page, so a reload or the more button keeps the user's tab. The layout depends on the stored main
 * mode, and video playback is paused on page changes and when hidden.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppRecommendNewsAPI;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.SearchViewPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendNewsViewFragmentNew extends BaseRecommendNewsViewFragment {

    View mView;
    private Context mContext;
    private SearchViewPagerAdapter mPagerAdapter;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    List<NewsListFragment> listFragments;
    private int indexId = 0;
    private View moreTV;
    private int mode;//0 新版首页 1 旧版本首页
    /**
     * An area change with code 0 reloads with the refresh flag set to true. Reconnects and
     * updateData pass false.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0) {
                getData(true);
            }
        }
    };

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // A stored mode of 1 picks the older layout. Both layouts must provide more_tv,
        // m_tablayout and m_viewpager for initView.
        mode = (Integer) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        if (mode == 1) {
            mView = inflater.inflate(R.layout.fragment_new_recommend_news_older, container, false);
        } else {
            mView = inflater.inflate(R.layout.fragment_new_recommend_news, container, false);
        }
        // Starts on the tab chosen by the caller, or on tab 0 when the argument is absent.
        indexId = getArguments().getInt("indexId", 0);
        initView(mContext, mView);
        // Registered on mContext and removed in onDestroyView through the same context, alongside
        // the router subscription.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return mView;
    }

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(false);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(netReceiver);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
    }


    public void initView(Context context, View view) {
        mContext = context;
        moreTV = view.findViewById(R.id.more_tv);
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);

        // The first request is posted 200 ms later on the main thread. If the config object is
        // still missing by then, getData returns without loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(true);
            }
        }, 200);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.requestLayout();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Once pages exist, every page switch pauses playback so a video on the page left
                // behind stops. The new index is kept for reloads and for the more button.
                if (listFragments != null) {
                    GSYVideoManager.onPause();
                }
                indexId = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void getData(boolean isRefresh) {
        // Options are checked as well, because getPostion reads the position id from them.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl()).getData(mContext, isRefresh, getPostion(), getConfigDto().getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {
            @Override
            public void onSuccess(List<ArticleCategoryRcmdDTO> list) {
                if (list != null && list.size() > 0) {
                    mView.setVisibility(View.VISIBLE);
                    setListFragments(list);
                } else {
                    mView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same resolution as the single-list fragment: a cached area selection with a name can map the
     * configured id to another component's position id. Otherwise the configured id is returned.
     */
    private String getPostion() {
        String positionId = getConfigDto().getOptions().getPositionId();
        String key = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        if (TextUtils.isEmpty(key)) {
            return positionId;
        } else {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(key, AreaSelectDTO.class);
            if (areaSelectDTO == null || TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                return positionId;
            } else {
                Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                if (componentMap != null && componentMap.containsKey(positionId)) {
                    return componentMap.get(positionId).getPositionId();
                }
            }
        }
        return positionId;
    }

    /**
     * Rebuilds the whole tab set from scratch. Each category becomes one title and one
     * NewsListFragment, in the order the server returned them.
     */
    private void setListFragments(List<ArticleCategoryRcmdDTO> articleList) {
        if (articleList == null || articleList.size() == 0) {
            showEmptyView();
            return;
        }

        hideEmptyView();
        hideErrorView();
        hideLoadingView();

        mPagerAdapter = null;

        listFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ArticleCategoryRcmdDTO articleCategoryRcmdDTO : articleList) {
            titles.add(articleCategoryRcmdDTO.getName());
            listFragments.add(NewsListFragment.createNew(articleCategoryRcmdDTO));
        }

        // If the fragment was detached while the request was running, this stops before the child
        // fragment manager or any views are touched.
        if (!isAdded()) {
            return;
        }

        if (mPagerAdapter == null) {
            // The pager uses the child fragment manager because its pages are nested inside this
            // fragment.
            mPagerAdapter = new SearchViewPagerAdapter(listFragments, titles, getChildFragmentManager());
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setFragmentsList(listFragments, titles);
        }

        // A limit of the page count plus one keeps every category page alive, so switching tabs
        // does not recreate a NewsListFragment. With 3 categories the limit is 4.
        mViewPager.setOffscreenPageLimit(titles.size() + 1);
        mTabLayout.setViewPager(mViewPager, titles.toArray(new String[titles.size()]));
        // A reload can return fewer categories than before. With indexId 4 and 3 titles, the
        // selection falls back to 0 instead of pointing past the last tab.
        if (indexId >= titles.size()) {
            indexId = 0;
        }
        mViewPager.setCurrentItem(indexId);
        mTabLayout.setCurrentTab(indexId);
        mTabLayout.notifyDataSetChanged();

        // indexId is read at click time, so the list opens at the tab selected at that moment. It
        // passes the configured position id, not the area-resolved one.
        moreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendNewsTabListActivity.startAction(getActivity(), indexId, getConfigDto().getOptions().getPositionId());
            }
        });
    }


    @Override
    public void updateData() {
        getData(false);
    }


    /**
     * Hiding this fragment pauses video playback. Showing it again does not resume anything here.
     */
    @Override
    public void setHidden(boolean hidden) {
        if (hidden) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
