/*
 * Shows a list of MyData items in a four-column grid and hands a type string to the adapter.
 * Callers store the list and type through setList and setType before the view exists;
 * onCreateCustomView then builds the RecyclerView and adapter and pushes both values in. After the
 * view exists, updateType changes the type and redraws the rows without replacing the data. A
 * later setList or setType only updates the fields and does not reach the adapter.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;

import java.util.List;

public class OperatorEditFragment extends CommonFragment {
    private View view;
    private RecyclerView recyclerView;
    OperatorEditAdapter operatorEditAdapter;
    List<MyData> list;
    String type;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initView, because initView returns early when view is
        // null and leaves the adapter unset.
        view = inflater.inflate(R.layout.fragment_operatoredit, container, false);
        initView();
        updateData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView() {
        if (view == null) {
            return;
        }
        // Both values are 12dp converted to pixels for this screen's density. They are passed as
        // the edge margin and the gap between cells.
        int spacingInPixels = SystemUtils.dip2px(mActivity, 12);
        int leftRightPx = SystemUtils.dip2px(mActivity, 12);

        recyclerView = view.findViewById(R.id.recycleview_content);
        operatorEditAdapter = new OperatorEditAdapter();

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        recyclerView.addItemDecoration(new SpacesItemDecoration(leftRightPx, spacingInPixels));

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(operatorEditAdapter);

    }

    /**
     * Does nothing if initView returned early, since the adapter is then still null.
     */
    private void updateData() {
        if (operatorEditAdapter != null) {
            operatorEditAdapter.setType(type);
            operatorEditAdapter.setNewData(list);
        }
    }

    public void updateType(String type) {
        // An empty type, or the same type again, returns early and skips a full redraw. If
        // this.type is null, any non-empty value passes.
        if (StringUtil.isEmpty(type) || type.equals(this.type)) {
            return;
        }

        this.type = type;

        // Before the view is created, the adapter is null, so only the field is stored and
        // updateData applies it later.
        if (operatorEditAdapter != null) {
            operatorEditAdapter.setType(type);
            operatorEditAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
    }


    public List<MyData> getList() {
        return list;
    }

    public void setList(List<MyData> list) {
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
