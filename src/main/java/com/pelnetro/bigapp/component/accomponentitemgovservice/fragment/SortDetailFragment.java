/*
 * Shows categories and their services as one scrollable three-column grid, where each category
 * adds a full-width title row followed by one cell per service. Rows are built as RightBean
 * objects, either from the serializable "right" argument in initData or from
 * setServiceCategoryData. The same list backs the adapter, the span lookup and
 * ItemHeaderDecoration. setData(index) scrolls so the row at that index sits at the top. When the
 * row lies below the visible range this takes two steps, and RecyclerViewListener finishes the
 * move after the first jump. Tapping a service cell opens it through ServiceUtils.accessService,
 * and check calls are passed on to the listener set through setListener.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.adapter.ClassifyDetailAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.bean.RightBean;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.CheckListener;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.ItemHeaderDecoration;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ServiceListDTO;
import com.pelnetro.common.adapter.RvListener;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class SortDetailFragment extends Fragment implements CheckListener{
    private View mRootView;
    RecyclerView mRv;
    private GridLayoutManager mManager;
    private ClassifyDetailAdapter mAdapter;
    /**
     * Flattened rows: a title bean per category, then its service beans. Each bean's tag is the
     * category's index as a string.
     */
    private List<RightBean> mDatas = new ArrayList<>();
    private ItemHeaderDecoration mDecoration;
    /**
     * Receives the check calls that this fragment forwards. It must be set before the view is
     * created, because initUI hands its current value to the decoration.
     */
    private CheckListener checkListener;
    /**
     * Set when setData had to jump to a row below the screen. The first scroll callback clears it
     * and pins the row to the top.
     */
    private boolean move = false;
    /**
     * Row index most recently requested through setData, which the scroll listener uses to finish
     * a pending move.
     */
    private int mIndex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gov_sort_detail, container, false);
        // initUI must run first, because initData notifies the adapter and decoration that it
        // creates.
        initUI(mRootView);
        initData();
        return mRootView ;
    }


    protected void initUI(View root) {
        mRv = root.findViewById(R.id.rv);
        mRv.addOnScrollListener(new RecyclerViewListener());
        mManager = new GridLayoutManager(getContext(), 3);
        // Positions of -1, an empty list, or positions past the end of mDatas get a single cell.
        // Only title beans span all 3 columns.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如果是头部，就占3份
                if (position != -1 && mDatas.size() != 0) {
                    if (position >= mDatas.size()) {
                        return 1;
                    }
                    if (mDatas.get(position).isTitle() == true) {
                        return 3;
                    }
                }
                return 1;//不是头部，就占3份之一
            }
        });
        mRv.setLayoutManager(mManager);
        mAdapter = new ClassifyDetailAdapter(getContext(), mDatas, new RvListener() {
            @Override
            public void onItemClick(int code, int position) {
                // Taps on the root view do nothing. Only the content view opens a service, and
                // only for service beans, because title beans have no service subset.
                if (code == R.id.root) {

                } else if (code == R.id.content) {
                    ServiceListDTO serviceListDTO = mDatas.get(position).getServiceSubset();
                    if(serviceListDTO!=null){
                        ServiceUtils.accessService(getActivity(),serviceListDTO.getUrl(), serviceListDTO.getId(),serviceListDTO.getName());
                    }
                }
            }
        });
        mRv.setAdapter(mAdapter);
        mDecoration = new ItemHeaderDecoration(getContext(), mDatas);
        mRv.addItemDecoration(mDecoration);
        // Only the listener present at this moment is passed to the decoration. A later
        // setListener updates the forwarding target of check but not the decoration.
        mDecoration.setCheckListener(checkListener);
    }

    public void initData() {

        // Requires arguments to be set. A missing "right" entry leaves the list empty but still
        // notifies the adapter.
        List<ServiceCategoryDTO> list = (List<ServiceCategoryDTO>) getArguments().getSerializable("right");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                RightBean rightBean = new RightBean(list.get(i).getName());
                rightBean.setTitle(true);
                rightBean.setTitleName(list.get(i).getName());
                // The category index is stored as the tag on the title and on each of its
                // services, so rows can be grouped back to their category.
                rightBean.setTag(String.valueOf(i));
                mDatas.add(rightBean);
                List<ServiceListDTO> serviceSubsetDTOS = list.get(i).getServiceList();
                if (serviceSubsetDTOS != null) {
                    for (int j = 0; j < serviceSubsetDTOS.size(); j++) {
                        RightBean bean = new RightBean(serviceSubsetDTOS.get(j).getName());
                        bean.setTag(String.valueOf(i));
                        bean.setTitleName(list.get(i).getName());
                        bean.setServiceSubset(serviceSubsetDTOS.get(j));
                        mDatas.add(bean);
                    }
                }

            }
        }
        mAdapter.notifyDataSetChanged();
        mDecoration.setData(mDatas);
    }


    public void setServiceCategoryData(List<ServiceCategoryDTO> dto){
        // A fresh list replaces the old one, and both the adapter and the decoration are handed
        // this new list. The span lookup reads the field, so it follows the swap as well.
        mDatas = new ArrayList<>();
        if(dto!=null){
            for(int i=0;i<dto.size();i++){
                RightBean rightBean = new RightBean(dto.get(i).getName());
                rightBean.setTitle(true);
                rightBean.setTitleName(dto.get(i).getName());
                rightBean.setTag(String.valueOf(i));
                mDatas.add(rightBean);
                List<ServiceListDTO> serviceSubsetDTOS = dto.get(i).getServiceList();
                if(serviceSubsetDTOS!=null){
                    for(int j=0;j<serviceSubsetDTOS.size();j++){
                        RightBean bean = new RightBean(serviceSubsetDTOS.get(j).getName());
                        bean.setTag(String.valueOf(i));
                        bean.setTitleName(dto.get(i).getName());
                        bean.setServiceSubset(serviceSubsetDTOS.get(j));
                        mDatas.add(bean);
                    }
                }

            }
        }
        mAdapter.setList(mDatas);
        mDecoration.setData(mDatas);
    }

    /**
     * The index is stored even when the view does not exist yet, but scrolling happens only once
     * mRv has been created. Stopping the current fling first keeps it from undoing the jump.
     */
    public void setData(int index){
        this.mIndex = index;
        if(mRv!=null){
            mRv.stopScroll();
            smoothMoveToPosition(index);
        }
    }

    public void setListener(CheckListener listener){
        this.checkListener = listener;
    }

    /**
     * Pins row n to the top of the list, choosing a strategy by where n lies relative to the
     * visible rows.
     */
    private void smoothMoveToPosition( int n) {

        try {
            //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
            int firstItem = mManager.findFirstVisibleItemPosition();
            int lastItem = mManager.findLastVisibleItemPosition();
            Log.d("first--->",String.valueOf(firstItem));
            Log.d("last--->",String.valueOf(lastItem));

            //然后区分情况
            if (n <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                mRv.scrollToPosition(n);
            } else if (n <= lastItem) {

                Log.d("pos---->",String.valueOf(n)+"VS"+firstItem);
                //当要置顶的项已经在屏幕上显示时
                int top = mRv.getChildAt(n - firstItem).getTop();
                Log.d("top---->",String.valueOf(top));
                // Scrolls down by the child's distance from the top. Example: first visible 4 and
                // n = 7 use child 3; if its top is 600 px, scrolling 600 px brings row 7 to the
                // top.
                mRv.scrollBy(0, top);
            } else {
                // Jumping to a row below the screen only brings it into view at the bottom, so
                // move is set for the scroll listener to finish the alignment.
                mRv.scrollToPosition(n);
                move = true;
            }

        }catch (Exception e){}

    }


    /**
     * Completes a pending setData move. Whichever callback sees move first clears it, so the
     * correction is applied once.
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // On reaching idle, the correction is animated with smoothScrollBy.
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    Log.d("n---->",String.valueOf(n));
                    // The target is corrected only if it is among the laid-out children; otherwise
                    // the move is dropped.
                    if (0 <= n && n < mRv.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mRv.getChildAt(n).getTop();
                        Log.d("top--->",String.valueOf(top));
                        //最后的移动
                        mRv.smoothScrollBy(0, top);
                    }
                }
            }catch (Exception e){}

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            try {
                // Runs after the layout pass caused by scrollToPosition and applies the correction
                // immediately with scrollBy.
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRv.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mRv.getChildAt(n).getTop();
                        //最后的移动
                        mRv.scrollBy(0, top);
                    }
                }
            }catch (Exception e){}

        }
    }

    @Override
    public void check(int position, boolean move) {
        // Passes the position and flag straight on, so setListener must have been called before
        // any check arrives.
        checkListener.check(position,move);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private static long clickTime;

}
