/*
 * Shows a two-level service menu for one position id: a one-column list of categories, and a
 * three-column grid that places every category's services under a full-width header row.
 * getMaxServiceData fetches the categories from the recommend endpoint. On the first build of a
 * view it first renders the JSON cached in PageCache under the same URL, then renders and
 * re-caches again only when the network reply differs from that cache. renderMaxThemView flattens
 * the categories into one list and records each header's index on its category. renderminThemView
 * binds that list to the grid, so tapping a category scrolls the grid to its header.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.ServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.ThemeServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalServiceFragment extends CommonFragment {
    /**
     * Category list; it shows one row per category, built in renderMaxThemView.
     */
    private RecyclerView maxThemeRv;
    /**
     * Grid of the flattened header and service rows; its GridLayoutManager is replaced on every
     * render, and category clicks scroll it.
     */
    private RecyclerView minServiceRv;
    private ServiceAdapter serviceAdapter;
    private String positionId;

    /**
     * Set after onViewCreated has finished and cleared when the view is destroyed. While it is
     * false, getMaxServiceData shows the cached JSON before the network request is made.
     */
    private boolean isInitSuccess = false;


    /**
     * Flattened grid data: each category's header row followed by that category's recommended
     * resources. The span lookup in renderminThemView reads this field directly, so it must stay
     * the same list that was handed to the grid adapter.
     */
    private List<ResourceRecommendManageDTO> resourceRecommendManageDTOList;

    /**
     * 第一级分类数据
     */
    private List<ResourceCategoryRcmdDTO> themeServiceBaseDTOS;

    private View mRootView;

    /**
     * The position id is stored both in the arguments and in the field. If the system recreates
     * the fragment through its no-argument constructor, onViewCreated can still recover the id
     * from the arguments.
     */
    public static PersonalServiceFragment getInstance(String positionId){
        PersonalServiceFragment fragment = new PersonalServiceFragment();
        Bundle args = new Bundle();
        args.putString("positionId", positionId);
        fragment.setArguments(args);
        fragment.setPositionId(positionId);
        return fragment;
    }

    public void setPositionId(String positionId){
        this.positionId = positionId;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mRootView = inflater.inflate(R.layout.fragment_gov_person_sevice, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A field set through setPositionId wins; the argument is only a fallback when the field
        // is still null.
        if (positionId == null && getArguments() != null) {
            positionId = getArguments().getString("positionId");
        }
        initView();
        getData();
        // The flag is set only after getData, so the first request of each view reads the offline
        // cache before going to the network.
        isInitSuccess =true;
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag lets the next onViewCreated show the cached JSON again before its
        // request completes.
        isInitSuccess = false;
        super.onDestroyView();
    }

    private void getData(){
        getMaxServiceData();
    }

    private void renderminThemView(final List<ResourceRecommendManageDTO> serviceBaseDTOS) {
        ThemeServiceAdapter minServiceAdapter = new ThemeServiceAdapter(mActivity, R.layout.item_min_service, serviceBaseDTOS);
        minServiceRv.setAdapter(minServiceAdapter);

        // Three columns. Header rows take the whole width, and resource rows take one column each.
        final GridLayoutManager mManager = new GridLayoutManager(mContext, 3);
        minServiceRv.setLayoutManager(mManager);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows built in renderMaxThemView are given only a name and an id, so their
                // resource id is empty and they span all 3 columns. Entries with a resource id
                // take a single cell.
                if(TextUtils.isEmpty(resourceRecommendManageDTOList.get(position).getResourceId())){
                    return 3;
                }else{
                    return 1;
                }
            }
        });

        minServiceRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        minServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows whose category id is non-empty open a service. The call passes an
                // empty string, then the row's resource id and name.
                ResourceRecommendManageDTO classifyBaseDTO = serviceBaseDTOS.get(position);
                if(!TextUtils.isEmpty(classifyBaseDTO.getCategoryId())){
                    ServiceUtils.accessService(getActivity(),"",classifyBaseDTO.getResourceId(),classifyBaseDTO.getName());
                }
            }
        });
    }

    /**
     * 第一级别菜单
     */
    private void getMaxServiceData(){
        // The same URL string is used for the request and as the PageCache key, so the cached copy
        // is tied to this position id.
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId="+positionId);
        // Cached data is rendered only during the first load of a view. Any parse error in the
        // cached JSON is ignored, and the network request still runs.
        if(!isInitSuccess){
            try {
                String json = PageCache.get(mContext).getString(url); // 获取离线数据
                if (!TextUtils.isEmpty(json)){
                    themeServiceBaseDTOS = GsonUtil.jsonToBean(json, new TypeToken<List<ResourceCategoryRcmdDTO>>(){}.getType());
                    renderMaxThemView(themeServiceBaseDTOS);
                }
            }catch (Exception e){
            }
        }
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject other) {
                /*
                    和上次请求的结果做比较，不同在做更新
                 */
                try {
                    String json = PageCache.get(mContext).getString(url);

                    // The reply is compared as raw text with the cached JSON. An identical reply
                    // causes no re-render and no change to the current selection or scroll.
                    // Example: cache "[A]" and reply "[A]" skip this block; reply "[A,B]"
                    // re-renders and overwrites the cache.
                    if (TextUtils.isEmpty(json) || !TextUtils.equals(json,data.toString())){
                        themeServiceBaseDTOS = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>(){}.getType());
                        renderMaxThemView(themeServiceBaseDTOS);
                        // The cache is saved only after the reply has parsed and rendered without
                        // throwing, so a reply that fails there is never stored for offline
                        // display.
                        PageCache.get(mContext).saveString(url,data.toString()); // 保存最新数据，用于离线展示
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean onFail(JsonObject errorObject) {
                return super.onFail(errorObject);
            }

            @Override
            public boolean onSysFail(JsonObject errorObject) {
                return onFail(errorObject);
            }
        }, null);
    }

    private void initView() {
        maxThemeRv = mRootView.findViewById(R.id.max_theme_rv);
        minServiceRv= mRootView.findViewById(R.id.min_service_rv);

        View onLineLayout = mRootView.findViewById(R.id.online_ll);
        int screenHeight = SystemUtils.getScreenHeight(mActivity);
        int statusBarHeight = CommonFragment.getStatusBarHeight(mActivity);
        int titleHeight = SystemUtils.dip2px(mContext, 44);
        int appFloorHeight = SystemUtils.dip2px(mContext, 140);
        // The online layout's height is the screen height minus the status bar, two 44dp title
        // bars and a 140dp floor. Example at density 3: 1920 - 60 - 264 - 420 = 1176 px.
        int pageHeight = screenHeight - statusBarHeight - titleHeight*2 - appFloorHeight;
        ViewGroup.LayoutParams layoutParams = onLineLayout.getLayoutParams();
        layoutParams.height = pageHeight;
        onLineLayout.setLayoutParams(layoutParams);
    }

    private void closeRefresh(){

    }

    private void renderMaxThemView(final List<ResourceCategoryRcmdDTO> baseDTOS){
        /*
            菜单目录不展示二级
         */
        closeRefresh();
        List<ResourceCategoryRcmdDTO> serviceCategoryDTOS = new ArrayList<>();
        // Copying into a new list keeps the click listener and the adapter on a list that is not
        // the caller's parsed list.
        serviceCategoryDTOS.addAll(baseDTOS);
        serviceCategoryDTOS.size();
        // A one-column grid, so each category takes a full row.
        maxThemeRv.setLayoutManager(new GridLayoutManager(mContext,1));
        serviceAdapter = new ServiceAdapter(mActivity, R.layout.item_max_service, serviceCategoryDTOS);
        maxThemeRv.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped category, then puts its header row at the top of the grid
                // by scrolling with a zero offset.
                serviceAdapter.setSelection(position);//更改被点击状态
                ResourceCategoryRcmdDTO baseDTO = serviceCategoryDTOS.get(position);
                GridLayoutManager layoutManager = ((GridLayoutManager) minServiceRv.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(baseDTO.getRightPosition(),0);
            }
        });
        resourceRecommendManageDTOList = new ArrayList<>();
        // Example: category A with 2 resources and B with 3 give A's header at 0, A's resources at
        // 1 and 2, B's header at 3 and B's resources at 4 to 6. A's rightPosition becomes 0 and
        // B's becomes 3.
        for(ResourceCategoryRcmdDTO resourceCategoryRcmdDTO:serviceCategoryDTOS){
            ResourceRecommendManageDTO resourceRecommendManageDTO = new ResourceRecommendManageDTO();
            resourceRecommendManageDTO.setName(resourceCategoryRcmdDTO.getName());
            resourceRecommendManageDTO.setId(resourceCategoryRcmdDTO.getId());
            resourceRecommendManageDTOList.add(resourceRecommendManageDTO);
            // The index is taken right after the header is added and before its resources, so it
            // is the header's own position in the flattened list.
            resourceCategoryRcmdDTO.setRightPosition(resourceRecommendManageDTOList.size()-1);
            resourceRecommendManageDTOList.addAll(resourceCategoryRcmdDTO.getResourceRecommendList());
        }
        //设置第二级菜单展示
        renderminThemView(resourceRecommendManageDTOList);
    }



    /**
     * 第二级菜单
     */
    private void getminServiceData(){

    }
}
