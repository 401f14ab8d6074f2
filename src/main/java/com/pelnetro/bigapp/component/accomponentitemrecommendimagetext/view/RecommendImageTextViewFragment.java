package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity.RecommendImageTextMoreListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter.RecommendImageTextAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.RecommendImageTextDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.TodoCountDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.adapter.TabViewPagerAdapter;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.tablayout.SlidingTabLayout;
import com.pelnetro.common.tablayout.listener.OnTabSelectListener;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Options from getConfigDto() supply the style, the positionId and the instance id. Every view and
 * network step checks them for null first.
 */
public class RecommendImageTextViewFragment extends BaseFragment<RecommendImageTextDTO> {
    private RecyclerView mRecommendNewsRV;

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    TabViewPagerAdapter mPagerAdapter;
    private TextView all_more_tv;
    private ImageView image_icon;

    private Context mContext;
    private Activity mActivity;
    private int requestTurn = 0;
    private List<ResourceCategoryRcmdDTO> categoryDTO = new ArrayList<>();
    private List<TodoCountDTO> dtoList = new ArrayList<>();

    /**
     * Runs the 500 ms delayed render after the service response. onDestroyView clears it so that
     * no render runs against a destroyed view.
     */
    Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if("3".equals(CommonConfig.appType)){
            if(!isInit){
                getData();
            }
        }
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        if (mActivity == null) {
            mActivity = getActivity();
        }
        int layoutId = R.layout.recommend_imgtext_fragment;
        // Style 2 selects the transverse layout, which also contains the tab bar, the pager and
        // image_icon.
        if (isItHorizontal()) {
            layoutId = R.layout.recommend_transverse_imgtext_fragment;
        }

        View view = inflater.inflate(layoutId, container, false);

        initView(mContext, view);
        // These registrations must stay paired with the unregister and unsubscribe calls in
        // onDestroyView. Otherwise the callbacks would call getData on a fragment with no view.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService", "refreshData", refreshDataCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return view;
    }

    /**
     * True only when the options exist and their style is 2. A missing config counts as the
     * vertical layout.
     */
    private boolean isItHorizontal() {
        if (getConfigDto()!=null&&getConfigDto().getOptions()!=null) {
            return getConfigDto().getOptions().getStyle() == 2;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccessNew", serviceAccessCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "refreshData", refreshDataCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        // Drops any pending delayed render from the service callback before the view goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        mContext.unregisterReceiver(netReceiver);
    }

    public void initView(Context mContext, View view) {
        this.mContext = mContext;
        // image_icon exists only in the horizontal layout and stays null otherwise, which is why
        // setListFragments checks it for null.
        if(isItHorizontal()) {
            image_icon = view.findViewById(R.id.image_icon);
        }
        mRecommendNewsRV = view.findViewById(R.id.recommend_service_rv);
        mTabLayout = view.findViewById(R.id.m_tablayout);
        mViewPager = view.findViewById(R.id.m_viewpager);
        all_more_tv = view.findViewById(R.id.all_more_tv);
        // Defaults to style 1 when there are no options. Style 1 and any unlisted style keep the
        // default adapter layout.
        int style = 1;
        if (getConfigDto()!=null && getConfigDto().getOptions()!=null) {
            style = getConfigDto().getOptions().getStyle();
        }

        if (isItHorizontal()) {
            // The user cannot swipe this list. Pages change only through tab selection calling
            // scrollToPosition, and PagerSnapHelper aligns each page.
            final LinearLayoutManager linearmanager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            mRecommendServiceAdapter = new RecommendImageTextAdapter((Activity)mContext, CommonConfig.getServiceUrl());
            mRecommendNewsRV.setLayoutManager(linearmanager);
            mRecommendNewsRV.setAdapter(mRecommendServiceAdapter);
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(mRecommendNewsRV);
            mRecommendNewsRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling stops, the first visible page and the RecyclerView are laid
                    // out again. Auto-measure is turned off and the size is not fixed, so the
                    // height is taken from a fresh layout pass.
                    if(newState==RecyclerView.SCROLL_STATE_IDLE)
                    {
                        int index = linearmanager.findFirstVisibleItemPosition();
                        View view = linearmanager.findViewByPosition(index);
                        view.requestLayout();
                        mRecommendNewsRV.requestLayout();
                        mRecommendNewsRV.postInvalidate();
                    }
                }
            });
            linearmanager.setAutoMeasureEnabled(false);
            mRecommendNewsRV.setHasFixedSize(false);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            mRecommendServiceAdapter = new RecommendImageTextAdapter((Activity)mContext, CommonConfig.getServiceUrl());
            // Styles 3, 4 and 5 replace the default adapter with one that uses its own item
            // layout. For example, style 5 uses recommend_imgtext_item_base_v5.
            if (style == 3) {
                mRecommendServiceAdapter = new RecommendImageTextAdapter(R.layout.recommend_imgtext_item_base_v3, (Activity)mContext, CommonConfig.getServiceUrl());
            }else if (style == 4) {
                mRecommendServiceAdapter = new RecommendImageTextAdapter(R.layout.recommend_imgtext_item_old, (Activity)mContext, CommonConfig.getServiceUrl());
            }
            if (style == 5) {
                mRecommendServiceAdapter = new RecommendImageTextAdapter(R.layout.recommend_imgtext_item_base_v5, (Activity)mContext,CommonConfig.getServiceUrl());
            }

            mRecommendNewsRV.setLayoutManager(manager);
            mRecommendNewsRV.setAdapter(mRecommendServiceAdapter);
            if (mTabLayout != null) {
                mTabLayout.setVisibility(View.GONE);
            }
        }
        // The adapter also gets the raw style, so horizontal mode passes 2 here.
        mRecommendServiceAdapter.setStyle(style);

        // First load. isInit is still true at this point, so any page-cached data is shown before
        // the network answers.
        getData();
    }

    /**
     * Stays true until getData has run once with a config present. It gates the cache render and
     * the onResume refetch.
     */
    private boolean isInit = true;

    private void getData() {
        if (getConfigDto()!=null && getConfigDto().getOptions()!=null) {
            // Clears the round state, so that requestFinishListener waits for both of this round's
            // requests before it renders.
            requestTurn = 0;
            isTodoFinish = false;
            isServiceFinish = false;

            String positionId = getConfigDto().getOptions().getPositionId();
            // If the cached area selection has a non-empty area name and its componentMap contains
            // this positionId, the request uses the mapped config's positionId instead. For
            // example, "A" mapped to a config with positionId "B" makes the request use "B".
            String cacheAreaSelectDTO = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
            if (!TextUtils.isEmpty(cacheAreaSelectDTO)) {
                AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(cacheAreaSelectDTO, AreaSelectDTO.class);
                if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                    Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                    if (componentMap != null && componentMap.containsKey(positionId)) {
                        ComponentConfig componentConfig = componentMap.get(positionId);
                        positionId = componentConfig.getPositionId();
                    }
                }
            }

            // This full URL is also the PageCache key, so each distinct positionId caches
            // separately.
            String serviceUrl = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend" + "?positionId=" + positionId);

            PageCache mPageCache = PageCache.get(getActivity());
            String jsonStr = mPageCache.getString(serviceUrl);
            // Cached data is shown only on the first pass. A parse or render exception is ignored,
            // and the network response fills the list instead.
            if (!StringUtil.isEmpty(jsonStr)&&isInit) {
                try {
                    Type type = new TypeToken<List<ResourceCategoryRcmdDTO>>(){}.getType();
                    List<ResourceCategoryRcmdDTO> list = GsonUtil.jsonToBean(jsonStr, type);
                    list = handleData(list);
                    setListFragments(list);
                    mRecommendServiceAdapter.setNewData(list);
                    mRecommendNewsRV.scrollToPosition(0);
                } catch (Exception e) {

                }
            }
            //查询待办/未读数
            if("3".equals(CommonConfig.getAppType())){
                doGetTodoCount();
            }
            //获取服务列表
            AppHttpUtils.getJson(mContext, serviceUrl, new AppHttpResultHandler<Object>() {


                @Override
                public void onSuccess(Object result, JsonObject resultObj) {
                    super.onSuccess(result, resultObj);
                    // Marks the service request as the latest to succeed. The delayed render for
                    // type "3" relies on this.
                    requestTurn = 2;
                    isServiceFinish = true;

                    // A null result is stored as "[]", so the cache and the parse both yield an
                    // empty list instead of a missing value.
                    String jsonStr = result == null ? "[]" : result.toString();
                    SharedPreferencesUtil.save(getActivity(), "ACComponentItemRecommendImageText_SERVICE_DATA", jsonStr);
                    PageCache mPageCache = PageCache.get(getActivity());
                    // The previous cached string is read before it is overwritten, so that the
                    // delayed render can compare old and new.
                    String oldCache = mPageCache.getString(serviceUrl);
                    mPageCache.saveString(serviceUrl, jsonStr);

                    categoryDTO = GsonUtil.jsonToBean(jsonStr
                            , new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                            }.getType());

                    // After 500 ms, type "3" hands off to the merge listener. Other types
                    // re-render only when PageCache.equals reports that the response differs from
                    // the cached copy. On a first pass with cache, that copy is already on screen;
                    // with no cache the strings differ, so the response renders.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("categoryDTO","" + categoryDTO.size());
                            if("3".equals(CommonConfig.getAppType())){
                                requestFinishListener.onRequestFinish(categoryDTO, dtoList);
                            }else {
                                if (!mPageCache.equals(oldCache, jsonStr)) {
                                    setListFragments(categoryDTO);
                                    mRecommendServiceAdapter.setNewData(categoryDTO);
                                    mRecommendNewsRV.scrollToPosition(0);
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public boolean onSysFail(JsonObject resultObj) {
                    return true;
                }

                @Override
                public boolean onFail(JsonObject resultObj) {
                    return true;
                }
            });
            // From here on, getData skips the cached render and onResume is allowed to refetch.
            isInit = false;
        }
    }

    private void doGetTodoCount() {
        AppHttpUtils.getJson(getActivity()
                , CommonConfig.getServiceUrl() + "/tongplatform/business/government-enterprise/affairs/v1/index/marker",
                new AppHttpResultHandler<JsonArray>() {
                    @Override
                    public boolean onSysFail(JsonObject resultObj) {
                        isTodoFinish = true;
                        return true;
                    }

                    @Override
                    public boolean onFail(JsonObject resultObj) {
                        isTodoFinish = true;
                        return true;
                    }

                    @Override
                    public void onSuccess(JsonArray result, JsonObject resultObj) {
                        hideLoadingView();
                        requestTurn = 1;
                        isTodoFinish = true;

                        if (result != null) {

                            dtoList = GsonUtil.jsonToBean(result.toString(),
                                    new TypeToken<List<TodoCountDTO>>() {
                                    }.getType());

                            SharedPreferencesUtil.save(getActivity(),  "ACComponentItemRecommendImageText_TODOCOUNT", GsonUtil.getJsonStr(dtoList));

                            // Only a non-null result reaches the merge. If the service request has
                            // not finished yet, this call renders nothing and the delayed service
                            // render does the merge.
                            requestFinishListener.onRequestFinish(categoryDTO, dtoList);
                        }
                    }
                });
    }


    private OnRequestFinishListener requestFinishListener = new OnRequestFinishListener() {
        @Override
        public void onRequestFinish(List<ResourceCategoryRcmdDTO> categoryDTO, List<TodoCountDTO> dtoList) {
            // Nothing is rendered when there is no category list, for example before the service
            // response of the first round.
            if (categoryDTO == null) {
                return;
            }
            if (dtoList == null) {
                dtoList = new ArrayList<>();
            }
            if("3".equals(CommonConfig.getAppType())){
                // Whichever callback of the round arrives first finds one flag still false and
                // returns without rendering. The later one performs the merge.
                if (isTodoFinish && isServiceFinish) {
                    if (requestTurn == 1) {
                        //服务列表取自缓存，待办数取自本次请求
                        String MserviceData = (String) SharedPreferencesUtil.get(getActivity(), "ACComponentItemRecommendImageText_SERVICE_DATA", "");
                        List<ResourceCategoryRcmdDTO> categoryDTOList = GsonUtil.jsonToBean(MserviceData, new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                        }.getType());
                        for (int i = 0; i < categoryDTOList.size(); i++) {
                            ResourceCategoryRcmdDTO categoryDTO1 = categoryDTOList.get(i);
                            if(categoryDTO1==null){
                                return;
                            }
                            if (categoryDTO1.getResourceRecommendList() == null) {
                                continue;
                            }
                            for (int j = 0; j < categoryDTO1.getResourceRecommendList().size(); j++) {
                                ResourceRecommendManageDTO resourceRecommendListBean = categoryDTO1.getResourceRecommendList().get(j);
                                for (int k = 0; k < dtoList.size(); k++) {
                                    TodoCountDTO todoCountDTO = dtoList.get(k);
                                    if (!TextUtils.isEmpty(todoCountDTO.getUrl()) && todoCountDTO.getUrl().equals(resourceRecommendListBean.getUrl())) {
                                        resourceRecommendListBean.setTodoCount(todoCountDTO.getCount());
                                    }
                                }

                            }
                        }
                        setListFragments(categoryDTOList);
                        Log.e("categoryDTO","渲染1:"+categoryDTOList.size());
                        mRecommendServiceAdapter.setNewData(categoryDTOList);
                        mRecommendNewsRV.scrollToPosition(0);
                    } else {
                        //待办数取自缓存，服务列表取自本次请求
                        String TODOCOUNT = (String) SharedPreferencesUtil.get(getActivity(), "ACComponentItemRecommendImageText_TODOCOUNT", "");
                        List<TodoCountDTO> TodoCountDTOList = GsonUtil.jsonToBean(TODOCOUNT, new TypeToken<List<TodoCountDTO>>() {
                        }.getType());
                        for (int i = 0; i < categoryDTO.size(); i++) {
                            ResourceCategoryRcmdDTO categoryDTO1 = categoryDTO.get(i);
                            if(categoryDTO1==null){
                                return;
                            }
                            if (categoryDTO1.getResourceRecommendList() == null) {
                                continue;
                            }
                            for (int j = 0; j < categoryDTO1.getResourceRecommendList().size(); j++) {
                                ResourceRecommendManageDTO resourceRecommendListBean = categoryDTO1.getResourceRecommendList().get(j);
                                // The saved counts can be missing, or can parse to null when
                                // nothing was stored yet. In that case the items keep their counts
                                // unchanged.
                                if(TodoCountDTOList!=null){
                                    for (int k = 0; k < TodoCountDTOList.size(); k++) {
                                        TodoCountDTO todoCountDTO = TodoCountDTOList.get(k);
                                        if (!TextUtils.isEmpty(todoCountDTO.getUrl()) && todoCountDTO.getUrl().equals(resourceRecommendListBean.getUrl())) {
                                            resourceRecommendListBean.setTodoCount(todoCountDTO.getCount());
                                        }
                                    }
                                }
                            }
                        }
                        setListFragments(categoryDTO);
                        Log.e("categoryDTO","渲染2:"+categoryDTO.size());
                        mRecommendServiceAdapter.setNewData(categoryDTO);
                        mRecommendNewsRV.scrollToPosition(0);
                    }
                }
            }
        }
    };

    /**
     * For each recommend item it calls ServiceTipsWrapper.getRedPoint with the instance id and the
     * item id, skipping categories without items, and returns the same list. A null list passes
     * through.
     */
    private List<ResourceCategoryRcmdDTO> handleData(List<ResourceCategoryRcmdDTO> list) {
        if (list!=null) {
            for (ResourceCategoryRcmdDTO categoryDTO1 : list) {
                List<ResourceRecommendManageDTO> resourceRecommendList = categoryDTO1.getResourceRecommendList();
                if(resourceRecommendList==null){
                    continue;
                }
                for(ResourceRecommendManageDTO resourceDTO : resourceRecommendList) {
                    //标识红点
                    ServiceTipsWrapper.getInstance(mContext).getRedPoint(getConfigDto().getInstanceId()
                            , resourceDTO.getId());
                }
            }
        }
        return list;
    }

    /**
     * Public entry point for callers outside the fragment to start a new load round.
     */
    public void updateData() {
        getData();
    }

    /**
     * Shows the "more" link when the category allows it. A click dispatches on moreStyle: null is
     * stored as 1, 1 opens the more-list activity, 2 follows the link URL, 3 opens the service by
     * id, and any other value does nothing.
     */
    private void manageTvMore(ResourceCategoryRcmdDTO item) {
        if (all_more_tv!=null) {
            all_more_tv.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(item.getMoreStyle() ==null){
                        item.setMoreStyle(1);
                    }
                    if(item.getMoreStyle()==1){
                        RecommendImageTextMoreListActivity.startAction(mActivity, item.getName(), item.getId(), CommonConfig.getServiceUrl());
                    }else if(item.getMoreStyle()==2){
                        LinkUtils.handleAdLinks(mActivity,item.getLinkUrl());
                    }else if(item.getMoreStyle()==3){
                        ServiceUtils.accessService(mActivity, "", item.getServiceId(), item.getName());
                    }
                }
            };
            all_more_tv.setOnClickListener(listener);
        }
    }

    /**
     * Only the horizontal layout has tabs and a pager. An empty or null list hides the pager, the
     * tabs and the icon. Otherwise the first category sets the "more" link and the icon, and each
     * category becomes one tab.
     */
    private void setListFragments(List<ResourceCategoryRcmdDTO> categoryDTO) {
        if (!isItHorizontal()) {
            return;
        }
        if (categoryDTO == null
                || categoryDTO.size() == 0) {
            if (isItHorizontal()) {
                mViewPager.setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                if(image_icon!=null){
                    image_icon.setVisibility(View.GONE);
                }
            }
        } else {
            if (isItHorizontal()) {
                manageTvMore(categoryDTO.get(0));

                mTabLayout.setVisibility(View.VISIBLE);
                if(image_icon!=null){
                    ResourceCategoryRcmdDTO item = categoryDTO.get(0);
                    if (item != null) {
                        if (item.getIconStyle() == 1) {
                            //显示icon
                            String iconUrl = item.getIconUrl();
                            UniversalImageLoaderUtils.displayImage(iconUrl, image_icon, R.drawable.icon_index_block_title);
                            image_icon.setVisibility(View.VISIBLE);
                        }else {
                            //不显示icon
                            image_icon.setVisibility(View.GONE);
                        }
                    }else {
                        if(image_icon!=null){
                            image_icon.setVisibility(View.GONE);
                        }
                    }
                }
                try {
                    // With a single category the indicator is set to white; with more than one it
                    // uses the brand color. Errors from the color lookup are ignored.
                    if (categoryDTO.size() == 1) {
                        mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.brandColor));
                    }
                } catch (Exception e) {
                }
            }

            hideEmptyView();
            hideErrorView();
            hideLoadingView();


            if (isItHorizontal()) {
                // Each tab gets an empty Fragment. The pager only gives the tab bar its page count
                // and titles, and the real content is the RecyclerView page at the same index.
                List<Fragment> fragments = new ArrayList<>();
                List<String> mTitles = new ArrayList<>();

                for (ResourceCategoryRcmdDTO item : categoryDTO) {
                    mTitles.add(item.getName());
                    fragments.add(new Fragment());
                }

                // Skips the adapter setup while the fragment is not attached, because it needs
                // getChildFragmentManager().
                if (!isAdded()) {
                    return;
                }
                // The adapter is created once and reused, with its page list and titles replaced
                // on later renders.
                if (mPagerAdapter == null) {
                    mPagerAdapter = new TabViewPagerAdapter(fragments, mTitles, getChildFragmentManager());
                    mViewPager.setAdapter(mPagerAdapter);
                } else {
                    mPagerAdapter.setFragmentsList(fragments, mTitles);
                    mPagerAdapter.notifyDataSetChanged();
                }
                // The limit is one more than the tab count, so every empty page stays loaded.
                mViewPager.setOffscreenPageLimit(mTitles.size() + 1);
                mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[mTitles.size()]));
                mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Moves the tab indicator and the RecyclerView to the selected index. The
                        // "more" link is read from the categoryDTO field, which only service
                        // responses set. If that list is shorter, the exception is ignored and the
                        // link stays unchanged.
                        mTabLayout.onPageScrolled(position, 0, 0);
                        mTabLayout.onPageSelected(position);

                        mRecommendNewsRV.scrollToPosition(position);
                        try {
                            manageTvMore(RecommendImageTextViewFragment.this.categoryDTO.get(position));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // Each render starts again at the first tab, which matches the scrollToPosition(0)
                // calls made after setNewData.
                mTabLayout.setCurrentTab(0);
                mTabLayout.notifyDataSetChanged();
                mTabLayout.scrollTo(0,0);
            }

        }
    }

    //网络重连广播
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    private RecommendImageTextAdapter mRecommendServiceAdapter;

    private boolean isTodoFinish, isServiceFinish;

    /**
     * The render step after both requests. Only the fragment's own field implements it, and both
     * network callbacks call it.
     */
    public interface OnRequestFinishListener {
        void onRequestFinish(List<ResourceCategoryRcmdDTO> categoryDTO, List<TodoCountDTO> dtoList);
    }

    //访问组件
    private RouterCallback serviceAccessCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            try {
                result.getData();
            } catch (Exception e){
            }

        }
    };

    //刷新数据
    private RouterCallback refreshDataCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            getData();
        }
    };

    //切换区域
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(RouterCallback.Result<String> result) {
            if(result.getCode() == 0){
                getData();
            }
        }
    };


}
