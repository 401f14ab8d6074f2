/*
 * Loads a configurable grid of services and shows it, keeping the root view hidden until a
 * non-empty list is on screen. initView builds the title row, the "more" link and the adapter,
 * then calls getData and subscribes to a router refresh event that calls getData again. On the
 * first call for each view, getData shows any cached list, then always fetches the list over the
 * network. Style 3 uses a GET to a recommendation endpoint; other styles POST the paging params. A
 * response is shown and cached only when it differs from the cache, and showServiceList merges
 * red-point tips before display. onDestroyView unsubscribes and resets the cache flag, so a
 * recreated view reads the cache again.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.CommonServiceParams;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.CommonServiceAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CommonServiceDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CommonServiceOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.UserMenuDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointComponentDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonServiceViewV2Fragment extends BaseFragment<CommonServiceDTO> {
    private RecyclerView mRecommendNewsRV;
    private View mRootView;

    private CommonServiceAdapter mCommonServiceAdapter;
    /**
     * Used both as the page size in the POST params and as the count passed to the category page
     * route.
     */
    private int mCount = 12;

    public CommonServiceViewV2Fragment() {
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_common_service_view_v2, null);
        mRootView = view;
        // Hidden until showServiceList receives at least one item.
        mRootView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(final View view) {
        TextView moreTv = view.findViewById(R.id.more_tv);
        TextView titleTv = view.findViewById(R.id.title_tv);
        LinearLayout titleLayout = view.findViewById(R.id.title_ll);
        // The config and its options are read here without a null check, so they must be set
        // before onViewCreated runs.
        CommonServiceOptionsDTO options = getConfigDto().getOptions();
        mRecommendNewsRV = view.findViewById(R.id.receiver_service);
        // An empty title hides the whole title row, so the "more" link can only be reached when a
        // title is set.
        if (TextUtils.isEmpty(options.getTitle())) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleTv.setText(options.getTitle());
            if (!options.isMore()) {
                moreTv.setVisibility(View.GONE);
            } else {
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The login route runs first; the category page opens only when the login
                        // callback returns true data.
                        ACUri acgUri = new ACUri("ACComponentLogin://method/login");
                        ACRouter.getACRouter().getmClient()
                                .invoke(getActivity(), acgUri, new RouterCallback<Boolean>() {
                                    @Override
                                    public void callback(Result<Boolean> result) {
                                        if (!result.getData()) {
                                            return;
                                        }
                                        // The position id is read from the config at click time,
                                        // not captured when the view was built.
                                        ACUri acgUri = new ACUri("ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId="+getConfigDto().getOptions().getPositionId()+"&count="+mCount);
                                        ACRouter.getACRouter().getmClient()
                                                .invoke(getActivity(), acgUri, new RouterCallback() {
                                                    @Override
                                                    public void callback(Result result) {

                                                    }
                                                });
                                    }
                                });
                    }
                });
            }

        }
        mCommonServiceAdapter = new CommonServiceAdapter(R.layout.item_common_service);
        // The grid's span count comes from options.getColumn().
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, options.getColumn());
        mRecommendNewsRV.setLayoutManager(layoutManager);
        mRecommendNewsRV.setAdapter(mCommonServiceAdapter);
        mCommonServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceListDTO service = mCommonServiceAdapter.getData().get(position);
                if (service == null) {
                    return;
                }
                //个人推荐
                if(getConfigDto().getOptions().getStyle() == 3 ){
                    ServiceListDTO dto = new ServiceListDTO();
                    dto.setId(service.getResourceId());
                    ServiceUtils.accessService(getActivity(), "/tongplatform/support/service/v1/service/access-support-service/", dto, new ServiceUtils.OnServiceAccessListener() {
                        @Override
                        public void success() {

                        }
                    });

                }else{
                    ServiceUtils.accessService(getActivity(), service.getUrl(), service.getId(), service.getName());
                }
            }
        });

        // getData runs before the subscription, so the first load happens even if no refresh event
        // ever comes.
        getData();

        subscribeSubject();
    }

    /**
     * Kept in a field so that the same callback instance is passed to both subscribe and
     * unSubscribe.
     */
    private RouterCallback commonServiceCallback = new RouterCallback<Boolean>() {
        @Override
        public void callback(Result<Boolean> result) {
            if (result.getData()) {
                getData();
            }
        }
    };

    private void subscribeSubject() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemCommonService", "refreshCommonServiceData", this.commonServiceCallback);
    }

    private void unSsubscribeSubject() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemCommonService", "refreshCommonServiceData", this.commonServiceCallback);
    }

    @Override
    public void onDestroyView() {
        unSsubscribeSubject();
        // Resetting this flag lets the next view created for this fragment show cached data again
        // before its network response arrives.
        isInitService = false;
        super.onDestroyView();
    }

    public void updateData() {
        // External refresh calls are ignored while the fragment is not added, since getData needs
        // a context and an activity.
        if (isAdded()) {
            getData();
        }
    }

    /**
     * Cached data is read only on the first getData call for each view; later calls, such as
     * refresh events, go straight to the network.
     */
    private boolean isInitService = false;

    /**
     * 获取数据
     **/
    private void getData() {
        // Without config or options, no request is made and the view stays as it is.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        String url = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/list-index-service";
        //个人推荐
        if(getConfigDto().getOptions().getStyle() == 3 ){
            // The style 3 URL carries positionId in its query string; that request is a GET, so
            // the params built below are not sent for it.
            url = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/application-recommend/list-resource-category-recommend?positionId="+getConfigDto().getOptions().getPositionId();
        }

        final CommonServiceParams params = new CommonServiceParams();
        params.setPageSize(mCount);
        params.setPositionId(getConfigDto().getOptions().getPositionId());

        // The key is the URL with the position id appended, e.g. the base service URL plus the
        // list-index path followed by P for position P; for style 3 the id appears in both the
        // query and the suffix.
        final String cacheKey = url + getConfigDto().getOptions().getPositionId();


        try {
            // The flag is set before the read, so an empty cache or a parse failure still counts
            // as the first call.
            if (!isInitService) {
                isInitService = true;
                String cacheJson = PageCache.get(mContext).getString(cacheKey);
                if (!TextUtils.isEmpty(cacheJson)) {
                    List<ServiceListDTO> list = GsonUtil.jsonToBean(cacheJson, new TypeToken<List<ServiceListDTO>>() {
                    }.getType());
                    showServiceList(list);
                }
            }

        } catch (Exception ignored) {

        }

        AppHttpResultHandler resultHandler = new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object response, JsonObject fullJson) {
                super.onSuccess(response, fullJson);
                try {
                    String responseStr = response.toString();
                    if (TextUtils.isEmpty(responseStr)) {
                        return;
                    }
                    List<ServiceListDTO> list = null;

                    //个人推荐
                    if(getConfigDto().getOptions().getStyle() == 3 ){
                        List<UserMenuDTO> userMenuList = GsonUtil.jsonToBean(responseStr, new TypeToken<List<UserMenuDTO>>() {
                        }.getType());
                        // A style 3 response is a list of menu groups, and only the first group's
                        // recommendations are used; an empty response leaves list null, so the
                        // grid is cleared.
                        if(userMenuList.size() > 0 ){
                            list = userMenuList.get(0).getApplicationRecommendList();
                        }
                    }else{
                        list  =  GsonUtil.jsonToBean(responseStr, new TypeToken<List<ServiceListDTO>>() {
                        }.getType());
                    }

                    // The list is serialized before red-point data is merged in, so the comparison
                    // and the cache hold the raw list, and a change only in tip state does not
                    // trigger a redraw.
                    String jsonStr = GsonUtil.getJsonStr(list);
                    String cacheJson = PageCache.get(mContext).getString(cacheKey);
                    // When the network JSON matches the cache, the list already on screen is kept
                    // and the cache is not rewritten.
                    if (TextUtils.isEmpty(cacheJson) || !TextUtils.equals(jsonStr, cacheJson)) {
                        showServiceList(list);
                        PageCache.get(mContext).saveString(cacheKey, jsonStr);
                    }
                } catch (Exception ignored) {

                }
            }

            // Both failure callbacks only return true, so whatever list is on screen, cached or
            // none, stays in place.
            @Override
            public boolean onFail(JsonObject fullJson) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject fullJson) {
                return true;
            }
        };
        //个人推荐
        if(getConfigDto().getOptions().getStyle() == 3){
            AppHttpUtils.getJson(getActivity(), url, resultHandler);
        }else{
            AppHttpUtils.postJson(getActivity(), url, params, resultHandler);
        }

    }

    private void showServiceList(List<ServiceListDTO> list) {
        // A null list becomes empty, which clears the adapter and hides the root view.
        if(list == null){
            list = new ArrayList<ServiceListDTO>();
        }
        for (ServiceListDTO dto : list) {
            // Items with remind style 4 keep their own remind fields and skip the tip lookup.
            if (dto.getRemindStyleType() == 4) {
                continue;
            }
            // The tip is looked up by this component's instance id and the item's id; when no tip
            // is found, the remind type is reset to 0.
            RedPointComponentDTO componentDTO = ServiceTipsWrapper.
                    getInstance(mContext).
                    getRedPoint(getConfigDto().getInstanceId(), dto.getId());

            if (componentDTO != null) {
                dto.setRemindStyleType(componentDTO.getRemindType());
                dto.setRemindStylePicUrl(componentDTO.getRemindPicId());
                dto.setRemindStyleContent(componentDTO.getRemindContent());
            } else {
                dto.setRemindStyleType(0);
            }
        }
        mCommonServiceAdapter.setNewData(list);
        // The whole component, title included, is shown only when there is at least one item.
        if (list.size() > 0) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }
}
