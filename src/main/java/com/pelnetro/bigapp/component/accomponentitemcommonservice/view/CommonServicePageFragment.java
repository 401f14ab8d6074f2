/*
 * Shows one page of service entries as a grid and opens the entry the user taps. The static
 * factory sets the column count, count, position id and layout mode, and these must be in place
 * before the view is created, because initView reads them. The list can arrive at either time:
 * setList pushes it into a live adapter, and initView applies any list stored earlier. A tap
 * either opens the service directly or routes to the category page for this position.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.CommonServiceAdapter;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.List;

public class CommonServicePageFragment extends CommonFragment {

    private String instanceId;
    private String positionId;
    private int mode;
    /**
     * May hold data set before the view exists; initView copies it into the adapter once the
     * adapter is built.
     */
    private List<ServiceListDTO> list;

    private int mColumn = 0;
    private int mRow = 0;
    private int mCount = 0;
    private Activity activity;

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }


    /**
     * For example, getInstance("A", 4, 2, 8, 1) gives a four-column grid using the enlarged item
     * layout, and its category route carries count=8.
     */
    public static CommonServicePageFragment getInstance(String positionId,int mColumn, int mRow, int count,int mode) {
        CommonServicePageFragment fragment = new CommonServicePageFragment();
        fragment.setmColumn(mColumn);
        fragment.setmRow(mRow);
        fragment.setmCount(count);
        fragment.setPositionId(positionId);
        fragment.setMode(mode);
        return fragment;
    }


    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity)context;
    }

    public List<ServiceListDTO> getList() {
        return list;
    }

    /**
     * Works in both orders: before onCreateCustomView only the field is stored, and after it the
     * adapter is refreshed at once.
     */
    public void setList(List<ServiceListDTO> list) {
        this.list = list;
        if(mCommonServiceAdapter != null){
            mCommonServiceAdapter.setNewData(list);
        }
    }

    public void setmColumn(int mColumn) {
        this.mColumn = mColumn;
    }

    public void setmRow(int mRow) {
        this.mRow = mRow;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    private RecyclerView mRecommendNewsRV;

    private CommonServiceAdapter mCommonServiceAdapter;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.accomponent_item_page_common_service, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        mRecommendNewsRV = view.findViewById(R.id.receiver_service);
        // mColumn must be at least 1 before the view is created, because GridLayoutManager rejects
        // a span count below one.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, mColumn);
        mRecommendNewsRV.setLayoutManager(layoutManager);
        int layout = R.layout.item_common_service;
        // mode 1 uses the enlarged layout for older users
        if(mode == 1){
            layout = R.layout.item_common_service_older;
        }
        mCommonServiceAdapter = new CommonServiceAdapter(layout);
        if(list != null){
            mCommonServiceAdapter.setNewData(list);
        }
        mRecommendNewsRV.setAdapter(mCommonServiceAdapter);
        mCommonServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the list last given to
                // setNewData.
                ServiceListDTO service = mCommonServiceAdapter.getData().get(position);
                if(service == null){
                    return;
                }
                // more == 0 opens the item's own URL through ServiceUtils; any other value opens
                // the category page, with positionId and mCount put into the route query, e.g.
                // positionId=A&count=8.
                if(service.getMore() == 0){
                    ServiceUtils.setSourseModule("ACComponentItemCommonService");
                    ServiceUtils.accessService(getActivity(),service.getUrl(),service.getId(),service.getName());
                }else{
                    ACUri acgUri = new ACUri("ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId="+positionId+"&count="+mCount);
                    ACRouter.getACRouter().getmClient()
                            .invoke(getActivity(), acgUri, new RouterCallback() {
                                @Override
                                public void callback(Result result) {

                                }
                            });
                }
            }
        });
        // The requestLayout call is posted to the view's queue, so it runs after the current
        // layout pass rather than during view creation.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
