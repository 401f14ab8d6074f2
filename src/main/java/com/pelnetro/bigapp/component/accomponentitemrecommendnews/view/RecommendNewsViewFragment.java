/*
 * Shows the first recommended news category for a configured home-page slot, and hides the whole
 * view when the server returns nothing. getData resolves the position id, asks AppRecommendNewsAPI
 * for categories and hands only the first entry to the adapter. It runs once from initView, and
 * again on a network reconnect broadcast, an area-change event from the router, or an updateData
 * call. The receiver and the subscription are added in onCreateCustomView and removed in
 * onDestroyView, so the two methods must stay paired.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppRecommendNewsAPI;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter.RecommendNewsViewAdapter;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendNewsViewFragment extends BaseRecommendNewsViewFragment {

    View mView;
    private Context mContext;
    private RecyclerView mRecommendNewsRV;
    private RecommendNewsViewAdapter mRecommendNewsViewAdapter;

    /**
     * Reloads only when the area-select event reports code 0. Any other code leaves the list as it
     * is.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0) {
                getData();
            }
        }
    };

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.accomponentitemrecommendnews, container, false);
        getArguments().getString("id");
        initView(mContext, mView);
        // The receiver is registered on the activity context captured above. onDestroyView
        // unregisters it through the same mContext, so both must use that field.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return mView;
    }

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every reconnect broadcast triggers a reload, whatever its extras.
            getData();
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
        mRecommendNewsRV = view.findViewById(R.id.receiver_information);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter is given the service URL from the shared config as it stands when the view
        // is created.
        mRecommendNewsViewAdapter = new RecommendNewsViewAdapter(CommonConfig.getServiceUrl());
        mRecommendNewsRV.setLayoutManager(mLinearLayoutManager);
        mRecommendNewsRV.setAdapter(mRecommendNewsViewAdapter);
        // The first load happens while the view is still being created. It does nothing until a
        // config object is available.
        getData();
    }

    private void getData() {
        // Without a config there is no position or instance id to request with, so nothing is
        // loaded and the view keeps its current visibility.
        if (getConfigDto() == null) {
            return;
        }
        String positionId = getPostion();
        // The adapter receives the resolved position id before the request is sent.
        mRecommendNewsViewAdapter.setPostionId(positionId);
        AppRecommendNewsAPI.getInstance(CommonConfig.getServiceUrl()).getData(mContext, true, positionId, getConfigDto().getInstanceId(), new AppResultHandler<List<ArticleCategoryRcmdDTO>>() {
            @Override
            public void onSuccess(List<ArticleCategoryRcmdDTO> entity) {
                if (entity != null && entity.size() > 0) {
                    mView.setVisibility(View.VISIBLE);
                    // Only the first category is shown. A response with three categories still
                    // gives the adapter a one-item list.
                    List<ArticleCategoryRcmdDTO> list = new ArrayList<>();
                    list.add(entity.get(0));
                    mRecommendNewsViewAdapter.setNewData(list);
                } else {
                    mView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Resolves which position id to request. The configured id is used unless a cached area
     * selection with a non-empty name maps it to another component config. Example: configured id
     * A and a cached area whose componentMap maps A to a config with id B returns B. If the map
     * lacks A, the cache is empty or the area name is blank, A is returned.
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

    @Override
    public void updateData() {
        getData();
    }
}
