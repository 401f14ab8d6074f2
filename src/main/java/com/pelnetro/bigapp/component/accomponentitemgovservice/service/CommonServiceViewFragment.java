/*
 * Shows a "common services" block: a row of category titles above a two-column grid of the
 * services in the selected category. getData runs getPopularServices, which fetches the category
 * list. On the first fetch for a fragment instance, a copy cached in PageCache is rendered before
 * the network reply arrives, and each successful reply is rendered again and written back to that
 * cache. renderPopularServices rebuilds the title row and feeds the selected category's services
 * to the adapter. selectPosition survives these rebuilds. Loads are started by view creation, the
 * refresh button, the reconnect broadcast and updateData.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;

import java.util.List;

/**
 * 常用服务
 */
public class CommonServiceViewFragment extends BaseFragment<CommonServiceDTO> {

    /**
     * Host Activity set in onAttach; only the router call in addCarouse uses it.
     */
    private Activity activity;
    /**
     * Set from getActivity in onCreateCustomView and again in initView; used for inflation, the
     * page cache, HTTP calls and the receiver.
     */
    private Activity mContext;
    private View refresh_ll;
    private ImageView refresh_iv;
    private LinearLayout titleViewLL;
    private RecyclerView mRecommendNewsRV;
    private CommonServiceAdapter mCommonServiceAdapter;
    /**
     * Title view currently marked selected; its tag is compared in the title click handler.
     */
    private View selectTitleView;
    private int mColumn = 0;
    private int mRow = 0;
    private int mCount = 0;
    /**
     * Index of the selected category, kept across re-renders and reset to 0 when a new list is
     * shorter.
     */
    private int selectPosition = 0;
    /**
     * Limits the cache read to the first fetch of this fragment instance.
     */
    private boolean isInitService = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.accomponent_item_recommend_common_service, container, false);
        initView(mContext, view);
        // Registered on the Activity once per created view; every broadcast with this action
        // reloads the data.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        unSsubscribeSubject();
        // Pairs with the registration in onCreateCustomView; Android throws if a receiver is
        // unregistered when it is not registered.
        mContext.unregisterReceiver(netReceiver);
        super.onDestroyView();
    }

    public void initView(Activity context, View view) {
        mContext = context;
        refresh_ll = view.findViewById(R.id.refresh_ll);
        refresh_iv = view.findViewById(R.id.refresh_iv);
        titleViewLL = view.findViewById(R.id.common_service_title_ll);
        mRecommendNewsRV =  view.findViewById(R.id.common_service_rl);

        // Two services per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        if (mRecommendNewsRV != null) {
            mRecommendNewsRV.setLayoutManager(manager);
        }

        mCommonServiceAdapter = new CommonServiceAdapter(R.layout.item_recommend_common_service);
        // The grid stays empty until renderPopularServices supplies the first category's list.
        mRecommendNewsRV.setAdapter(mCommonServiceAdapter);

        // The first load starts as soon as the views are bound.
        getData();
        subscribeSubject();
        refresh_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinning icon means a refresh is still in flight, so extra taps are ignored
                // until stopRefreshKeyWord clears the animation.
                if (refresh_iv.getAnimation() != null) {
                    return;
                }
                // Full turn about the icon's own centre.
                Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(500);
                // A count of -1 is Animation.INFINITE, so the icon spins until it is cancelled.
                rotateAnimation.setRepeatCount(-1);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                refresh_iv.startAnimation(rotateAnimation);
                Animation animation = refresh_iv.getAnimation();
                getData();
            }
        });
    }

    /**
     * Stops the refresh spinner 1000 ms after a reply arrives, so the button stays locked for that
     * second; when no spinner is running (loads not started by the button), it does nothing.
     */
    private void stopRefreshKeyWord() {
        final Animation refreshAM = refresh_iv.getAnimation();
        if (refreshAM != null) {
            // The animation captured now is the one cancelled later; clearing it re-enables the
            // refresh button.
            refresh_iv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAM.cancel();
                    refresh_iv.setAnimation(null);
                }
            }, 1000);
        }
    }

    private void getPopularServices() {
        // The same full URL serves as the PageCache key, so the cached copy is tied to this exact
        // position id.
        final String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId="
                + "c20ded514f194759ba8dab5ea4776173");
        // Any exception while reading or parsing the cache is swallowed, and the network request
        // below still runs.
        try {
            if (!isInitService) {
                isInitService = true;
                String cache = PageCache.get(mContext).getString(url);
                if (!TextUtils.isEmpty(cache)) {
                    List<ResourceCategoryRcmdDTO> dto = GsonUtil.jsonToBean(cache, new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                    }.getType());
                    renderPopularServices(dto);
                }
            }
        } catch (Exception e) {
        }
        // Runs on every call, whether or not cached data was just shown.
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                super.onSuccess(o, jsonObject);
                // The response payload is parsed as a JSON array of categories.
                List<ResourceCategoryRcmdDTO> dtoList = GsonUtil.jsonToBean(o.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                }.getType());
                renderPopularServices(dtoList);
                stopRefreshKeyWord();
                // Saved after rendering, so the first fetch of a later fragment instance can show
                // it at once.
                PageCache.get(mContext).saveString(url, o.toString());
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                stopRefreshKeyWord();
                return true;
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                stopRefreshKeyWord();
                return true;
            }
        });

    }

    /**
     * A null or empty list changes nothing, so the previous titles and grid remain.
     */
    private void renderPopularServices(List<ResourceCategoryRcmdDTO> dtoList) {
        if (dtoList != null && dtoList.size() > 0) {
            titleViewLL.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);

            // Example: if category 3 was selected and the new list has 2 entries, selection falls
            // back to 0.
            if(selectPosition >= dtoList.size()){
                selectPosition = 0;
            }

            for (int i = 0,len = dtoList.size();i < len;i++) {
                final ResourceCategoryRcmdDTO dto = dtoList.get(i);
                View categoryView = inflater.inflate(R.layout.item_common_service_category_title, titleViewLL, false);
                TextView textView = categoryView.findViewById(R.id.commmon_service_category_title_tv);
                textView.setText(dto.getName());
                titleViewLL.addView(categoryView);
                if (i == selectPosition) {
                    categoryView.setSelected(true);
                    selectTitleView = categoryView;
                } else {
                    categoryView.setSelected(false);
                }

                // The index tag both detects a tap on the current title and restores
                // selectPosition.
                categoryView.setTag(i);
                categoryView.setOnClickListener(v -> {
                    // Tags are compared as strings, so tapping the already selected title does
                    // nothing.
                    if(selectTitleView.getTag().toString().equals(v.getTag().toString())){
                        return;
                    }
                    selectTitleView.setSelected(false);
                    v.setSelected(true);
                    selectTitleView = v;
                    selectPosition = (int) v.getTag();
                    // Uses the list captured by this render; the next render replaces these
                    // listeners.
                    mCommonServiceAdapter.setNewData(dtoList.get(selectPosition).getResourceRecommendList());
                });
            }
            // Fills the grid for the selected category whenever the title row is rebuilt.
            mCommonServiceAdapter.setNewData(dtoList.get(selectPosition).getResourceRecommendList());
        }
    }
    
    /**
     * Builds a carousel module config under a freshly generated instanceId, stores it with
     * ModuleManager, then asks the router for that module's view with the same instanceId in the
     * URI.
     */
    private void addCarouse(){
        JsonObject configJson = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        configJson.addProperty("instanceId", instanceId);
        configJson.addProperty("moduleId", "ACComponentItemCarousel");
        JsonObject options = new JsonObject();
        options.addProperty("positionId", "c20ded514f194759ba8dab5ea4776162");//轮播id
        options.addProperty("hwRatio", "0.848");
        options.addProperty("imageTextPositionId", "c20ded514f194759ba8dab5ea4776164");
        options.addProperty("style", "1");
        configJson.add("options", options);
        // Stored before the router call, under the id the URI carries.
        ModuleManager.setConfigStr(instanceId, configJson.toString());
        String uriStr = "ACComponentItemCarousel://method/getView?instanceId=" + instanceId;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(uriStr), new RouterCallback<Fragment>() {
                    @Override
                    public void callback(Result<Fragment> result) {
                        if (result != null && result.getCode() == 0) {
                            Fragment fragment = result.getData();

                        }
                    }
                });
    }

    /**
     * 将子模块Fragment添加进父模块Fragment布局中
     *
     * @param parentContentId
     */
    public void addFragmentContent(int parentContentId, Fragment fragment, String tag) {
        // Uses the child manager, so the added fragment follows this fragment's lifecycle.
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(parentContentId, fragment, tag).show(fragment);
        // Committing with state loss allowed avoids an exception after state is saved, but the
        // addition may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void getData() {
        getPopularServices();
    }

    /**
     * Public entry for callers outside the fragment to force a reload.
     */
    public void updateData() {
        getData();
    }

    /**
     * 网络回调
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        // Registered without a handler, so this runs on the main thread and can touch the views
        // directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    private void subscribeSubject() {

    }

    private void unSsubscribeSubject() {

    }
    
}
