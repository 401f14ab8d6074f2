/*
 * Shows a grid of recommended services loaded from the platform's service endpoint.
 * onCreateCustomView applies background and padding options from the config DTO and starts
 * getMyService. getMyService renders any cached JSON for the request URL at once, then refreshes
 * it from the network and saves successful responses under the same URL key. initView flattens the
 * category list into header and item entries for MyServiceAdapter, pads grid categories to full
 * rows, and rebuilds the layout manager, adapter and GridItemDecoration on every load. Tapping an
 * item opens its service by resource id; tapping the error view retries the load.
 */
package com.pelnetro.bigapp.component.accomponentitemmyservice.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemmyservice.R;
import com.pelnetro.bigapp.component.accomponentitemmyservice.adapter.MyServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.ApplicationRecommendDTO;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.MyServiceConfigDTO;
import com.pelnetro.bigapp.component.accomponentitemmyservice.bean.MyServiceOptionsDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.EUExUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class MyServiceFragment extends BaseFragment<MyServiceConfigDTO> {
    private RecyclerView mRecyclerView;
    /**
     * Grid width in spans. It sets the GridLayoutManager's span count and is the row size each
     * category is padded to.
     */
    private int column = 3;
    private String mPositionId;
    private View layout_error;
    /**
     * Flattened entries of the latest load. initView recreates this list, and both the adapter and
     * the divider decoration read it.
     */
    List<ApplicationCategoryRcmdDTO> listNew;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * reload would stack another set of lines.
     */
    private GridItemDecoration mDivider;
    private static final String TAG="MyServiceFragment";

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_service, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_service);
        layout_error = view.findViewById(R.id.layout_error);
        ImageView recycleview_view_error_tip_img = (ImageView) view.findViewById(R.id.recycleview_view_error_tip_img);
        recycleview_view_error_tip_img.setImageResource(R.drawable.img_blank_network_error);
        // The error view also acts as a retry button.
        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyService();
            }
        });
        mPositionId = getConfigDto().getOptions().getPositionId();
        MyServiceOptionsDTO options = getConfigDto().getOptions();
        int leftpadding = options.getLeftPadding();
        int rightpadding = options.getRightPadding();
        String image = options.getBackgroundImage();

        // The background drawable is looked up by name, and the list gets a 1 dp inset on all
        // sides.
        if (!TextUtils.isEmpty(image)) {
            int id = EUExUtil.getResDrawableID(image);

            mRecyclerView.setBackground(ContextCompat.getDrawable(mContext,id));
            int paddingm =  SystemUtils.dip2px(mContext, 1);
            mRecyclerView.setPadding(paddingm,paddingm,paddingm,paddingm);
        }

        // Side padding from the options is given in dp and is applied only when both sides are
        // positive; the existing top and bottom padding are kept.
        if (leftpadding > 0 && rightpadding > 0) {

            int px1 = SystemUtils.dip2px(mContext, leftpadding);
            int px2 = SystemUtils.dip2px(mContext, rightpadding);
            View parent_layout = view.findViewById(R.id.parent_layout);
            parent_layout.setPadding(px1, parent_layout.getPaddingTop(), px2, parent_layout.getPaddingBottom());

        }

        getMyService();
        return view;
    }

    private void getMyService() {
        // Hides any earlier error before the new load starts.
        layout_error.setVisibility(View.GONE);
        String url = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/application-recommend/list-resource-category-recommend?positionId=" + mPositionId;
        // A configured serviceUrl replaces the default path entirely, so mPositionId is not
        // appended to it.
        if (!TextUtils.isEmpty(getConfigDto().getOptions().getServiceUrl())) {
            url = CommonConfig.getServiceUrl() + getConfigDto().getOptions().getServiceUrl();
        }

        // The full URL is the cache key for both reading and saving.
        final String service_url = url;
        String info = PageCache.get(getContext()).getString(service_url);
        // Cached JSON is rendered first. A failure while rendering it is swallowed, and the
        // network request below still runs.
        if (info != null) {
            try {
                initView(info);
            } catch (Exception ignored) {

            }
        }
        // 先显示缓存数据，再在后台静默更新
        AppHttpUtils.getJson(getContext(),
                url,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object obj, JsonObject jsonObject) {
                        // Renders the fresh data, replacing the adapter and decoration, then
                        // caches the response's string form under the same key.
                        initView(obj);
                        try {
                            PageCache.get(getContext()).saveString(service_url, obj.toString());
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject jsonObject) {

                        // The error view appears only when there is no cached copy; a cache
                        // already rendered stays on screen.
                        String service_info = PageCache.get(getContext()).getString(service_url);
                        if (service_info == null) {
                            layout_error.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public boolean onFail(JsonObject jsonObject) {
                        // Other failures leave the current content and the error view unchanged.
                        return true;
                    }
                }
        );
    }

    private void initView(Object obj) {
        // Parses the response's string form into category objects using a Gson TypeToken for the
        // generic list type.
        List<ApplicationCategoryRcmdDTO> list = (List<ApplicationCategoryRcmdDTO>) GsonUtil.jsonToBean(
                obj.toString(),
                new TypeToken<List<ApplicationCategoryRcmdDTO>>() {
                }.getType()
        );
        listNew = new ArrayList<>();
        listNew.clear();
        for (int i = 0; i < list.size(); i++) {

            // Despite its name, size holds the category's list style, and it is passed to each
            // item entry below.
            int size = list.get(i).getListStyle();

            if (size==1){

            }else {

                // Categories whose style isn't 1 are padded in place with empty
                // ApplicationRecommendDTO entries up to a multiple of column. For example, 7 apps
                // with 3 columns gives 7 % 3 = 1, so 2 blanks are added, making 9.
                if (list.get(i).getApplicationRecommendList().size()%column != 0){
                    int mod = column - list.get(i).getApplicationRecommendList().size()%column;

                    for (int m = 0; m <mod ; m++) {
                        ApplicationRecommendDTO applicationRecommendDTO=new ApplicationRecommendDTO();
                        list.get(i).getApplicationRecommendList().add(applicationRecommendDTO);
                    }

                }

            }


            // The header records the padded item count, so the blanks are counted.
            ApplicationCategoryRcmdDTO dataHeaderBean = new ApplicationCategoryRcmdDTO(true, list.get(i).getName(), list.get(i).getListStyle(), list.get(i).getApplicationRecommendList().size());
            dataHeaderBean.setDisplayed(list.get(i).getDisplayed());
            listNew.add(dataHeaderBean);
            for (int j = 0; j < list.get(i).getApplicationRecommendList().size(); j++) {

                // Item entries are built with 0 as the first argument for list style 1 and with 1
                // for every other style.
                if (list.get(i).getListStyle()==1){
                    ApplicationCategoryRcmdDTO dataItemBean = new ApplicationCategoryRcmdDTO(0, list.get(i).getApplicationRecommendList().get(j),size);
                    listNew.add(dataItemBean);
                }else {
                    ApplicationCategoryRcmdDTO dataItemBean = new ApplicationCategoryRcmdDTO(1, list.get(i).getApplicationRecommendList().get(j),size);
                    listNew.add(dataItemBean);
                }

            }
        }

        // A new adapter and layout manager are created on every load rather than updating the
        // existing ones.
        MyServiceAdapter mAdapter = new MyServiceAdapter(listNew);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), column);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Removes the earlier decoration, because a cache render followed by a network render
        // would otherwise add two.
        if (mDivider!=null){
            mRecyclerView.removeItemDecoration(mDivider);
        }
        // Dividers default to on, and the default is kept if reading the option throws.
        boolean isIdviseder = true;
        try {
            isIdviseder = getConfigDto().getOptions().isDivider();
        } catch (Exception ignored) {

        }
        if (isIdviseder) {
            // Passing 1f selects the pixel overloads and gives 1 px lines. Section last rows get
            // no bottom line, and the decoration finds those rows by reading listNew.
            mDivider = new GridItemDecoration.Builder(getContext())
                    .setHorizontalSpan(1f)
                    .setVerticalSpan(1f)
                    .setColorResource(R.color.splitColor)
                    .setShowLastLine(false)
                    .setData(listNew)
                    .build();
            mRecyclerView.addItemDecoration(mDivider);
        }
        // item的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ApplicationCategoryRcmdDTO data=(ApplicationCategoryRcmdDTO)adapter.getData().get(position);

                // Headers don't respond to taps, and items without a resource id are ignored.
                if (!data.isHeader){

                    final String resourceId = data.t.getResourceId();
                    if (StringUtil.isEmpty(resourceId)) {
                        return;
                    }
                    // Only the id is set on the request object; the success callback does nothing
                    // further.
                    ServiceListDTO service = new ServiceListDTO();
                    service.setId(resourceId);

                    ServiceUtils.accessService(getActivity(),"/tongplatform/support/service/v1/service/access-support-service/", service , new ServiceUtils.OnServiceAccessListener() {
                        @Override
                        public void success() {

                        }
                    });



                }

            }
        });
    }

    /**
     * Removes the current divider and reloads; initView adds a new divider when dividers are
     * enabled.
     */
    public void updateData() {

        if (mDivider!=null){
            mRecyclerView.removeItemDecoration(mDivider);
        }

        getMyService();
    }
}
