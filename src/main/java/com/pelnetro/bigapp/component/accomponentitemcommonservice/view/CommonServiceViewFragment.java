/*
 * Builds a home-page service block: a paged grid of service entries, header actions for search, QR
 * scanning, messages and weather, and embedded carousel and headline fragments fetched through
 * ACRouter. initView reads the column, row and page options from the config DTO, wires the clicks
 * and then calls getData. getData draws a cached service list at once, then replaces it with the
 * network result when that result differs. showServiceList splits the list into pages of
 * column×row entries, each backed by a CommonServicePageFragment in the ViewPager, and updates the
 * progress indicator. Refreshes come from a router subscription, a reconnect broadcast and
 * updateData, and onDestroyView removes the receiver and subscriptions set up while the view was
 * created.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.CommonServiceParams;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.R;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter.ViewPagerFragmentPagerAdapter;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CommonServiceDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.CustomOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.dto.TodoCountDTO;
import com.pelnetro.citizencloud.wqbframeworkcommon.utils.ScreenUtils;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.bean.event.HomeNetErrorEvent;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointComponentDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.tablayout.UniversalIndicatorLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemBarTintManager;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UUIDGeneratorNew;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonServiceViewFragment extends BaseFragment<CommonServiceDTO> {

    /**
     * Host activity, set from getActivity() in onCreateCustomView and again in initView; used for
     * most router calls, views and the reconnect receiver.
     */
    private Activity mContext;
    private ViewPager receiverServiceVp;
    private TextView weatherTopTemperatureTV;
    private ImageView weatherTopPicIV;
    private ViewPagerFragmentPagerAdapter viewPagerFragmentPagerAdapter;
    private UniversalIndicatorLayout universalIndicatorLayout;
    private LinearLayout serviceBodyLl;
    private TextView messageCodeTv;
    private LinearLayout top_service_ll;

    /**
     * Grid options from the config DTO; initView raises any non-positive column, row or page to 1
     * before they are used.
     */
    private int mColumn = 0;
    private int mRow = 0;
    /**
     * Page size sent to the service-list request, derived in initView as one less than the grid's
     * total cell count.
     */
    private int mCount = 0;
    private int mPage = 0;

    private int mode;    //正常模式为0   适老化模式为1

    /**
     * Position id from the config options, handed to every page fragment showServiceList creates.
     */
    private String instanceId;

    /**
     * Activity captured in onAttach; the carousel and headline router calls use it instead of
     * mContext.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (Activity) getActivity();
        View rootView = inflater.inflate(R.layout.accomponent_item_common_service, container, false);
        initView(mContext, rootView);
        // Paired with unregisterReceiver in onDestroyView; each reconnect broadcast reruns getData
        // through netReceiver.
        mContext.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the unread badge reflects messages read on other pages.
        getMsgCount();
    }

    private void getMsgCount() {
        boolean isLogin = AppSessionUtils.getInstance()
                .isLogin(mContext);
        // Logged-out users get no badge and no router call.
        if (!isLogin) {
            messageCodeTv.setVisibility(View.GONE);
            return;
        }
        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentItemMessage://method/getTheNumberOfunreadMessage"), new RouterCallback<Integer>() {
            @Override
            public void callback(Result<Integer> result) {
                // A non-zero code leaves the badge as it was; a count of zero or less hides it,
                // and a positive count shows it as text.
                if(result.getCode() == 0){
                    if(result.getData() <=0){
                        messageCodeTv.setVisibility(View.GONE);
                    }else{
                        messageCodeTv.setVisibility(View.VISIBLE);
                        messageCodeTv.setText(String.valueOf(result.getData()));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Undoes subscribeSubject and the receiver from onCreateCustomView, so destroyed views no
        // longer receive refresh callbacks.
        unSsubscribeSubject();
        mContext.unregisterReceiver(netReceiver);
        super.onDestroyView();
    }

    public void initView(final Activity mContext, View rootView) {
        this.mContext = mContext;
        // Without a config or options, no views are bound and no data, subscriptions or embedded
        // fragments are set up.
        if (getConfigDto() == null) return;
        if (getConfigDto().getOptions() == null) {
            return;
        }
        instanceId = getConfigDto().getOptions().getPositionId();
        receiverServiceVp = (ViewPager) rootView.findViewById(R.id.receiver_service_vp);
        universalIndicatorLayout = (UniversalIndicatorLayout) rootView.findViewById(R.id.common_service_nidicatior);
        universalIndicatorLayout.setUniversalIndicatorLayoutBg(Color.parseColor("#EEF0F3"));
        universalIndicatorLayout.setIndicatorLayoutWidth(SystemUtils.dip2px(mContext, 20));
        receiverServiceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int size = receiverServiceVp.getAdapter().getCount();
                if (size == 1 || position == 0) {
                    universalIndicatorLayout.setProcess(0);
                } else {
                    universalIndicatorLayout.setProcess((double) position / (double) (size - 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        messageCodeTv = (TextView) rootView.findViewById(R.id.message_code_tv);
        weatherTopTemperatureTV = (TextView) rootView.findViewById(R.id.weather_top_temperature);
        weatherTopPicIV = (ImageView) rootView.findViewById(R.id.weather_top_pic);
        serviceBodyLl = (LinearLayout) rootView.findViewById(R.id.service_body_ll);
        ImageView topBgIv=(ImageView)rootView.findViewById(R.id.top_bg_iv);
        // The larger top background is only loaded when ScreenUtils reports this screen type;
        // otherwise the layout's own background stays.
        if(ScreenUtils.isScreen(mContext)){
            UniversalImageLoaderUtils.displayLoaclImage(topBgIv, R.drawable.common_service_top_bg_v3_big);
        }
        weatherTopTemperatureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeatherPage();
            }
        });

        weatherTopPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeatherPage();
            }
        });

        rootView.findViewById(R.id.weather_top_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeatherPage();

            }
        });
        rootView.findViewById(R.id.message_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessagePage();
            }
        });
        rootView.findViewById(R.id.search_bar_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensearchPage();
            }
        });
        rootView.findViewById(R.id.search_bar_top_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensearchPage();
            }
        });
        rootView.findViewById(R.id.qr_code_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanQrCode();
            }
        });
        LinearLayout weatherTopLl = (LinearLayout) rootView.findViewById(R.id.weather_top_ll);
        weatherTopLl.setVisibility(View.GONE);//--隐藏天气
        // The weather row stays hidden, but it is still pushed below the status bar by a top
        // margin equal to the status bar height.
        RelativeLayout.LayoutParams llLP = (RelativeLayout.LayoutParams) weatherTopLl
                .getLayoutParams();

        SystemBarTintManager tintManager = new SystemBarTintManager(mContext);
        SystemBarTintManager.SystemBarConfig config = tintManager.getConfig();
        llLP.setMargins(0, config.getStatusBarHeight(), 0, 0);

        mColumn = getConfigDto().getOptions().getColumn();
        mRow = getConfigDto().getOptions().getRow();
        mPage = getConfigDto().getOptions().getPage();
        if (mPage <= 0) {
            mPage = 1;
        }
        if (mColumn <= 0) {
            mColumn = 1;
        }
        if (mRow <= 0) {
            mRow = 1;
        }
        // Example: page 2, column 4, row 2 gives 2*4*2 - 1 = 15 services requested, leaving one of
        // the 16 cells for the more item that showServiceList may append; with everything at 1 the
        // result is 0 and getData skips the request.
        mCount = mPage * mColumn * mRow - 1;
        // Reads the display mode saved under KEY_MAIN_MODEL, defaulting to 0; the mode is passed
        // on to each page fragment.
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0);
        int layoutId = 0;
        if (mode == 1) {
            layoutId = R.layout.item_common_service_older;
        } else {
            layoutId = R.layout.item_common_service;
        }
        top_service_ll = (LinearLayout) rootView.findViewById(R.id.top_service_ll);
        // Posted so it runs after the view is attached and its layout params exist; it adds 44dp
        // plus the status bar height to the margin the layout already declared.
        top_service_ll.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layPtParams = (ViewGroup.MarginLayoutParams) top_service_ll.getLayoutParams();
                layPtParams.topMargin += SystemUtils.dip2px(mContext, 44);

                layPtParams.topMargin += CommonFragment.getStatusBarHeight(mContext);
                top_service_ll.setLayoutParams(layPtParams);
            }
        });
        // Data loading and subscriptions start only after every view field above is bound, since
        // their callbacks write to those views.
        getData();
        subscribeSubject();
        addCarouse();
        addHead();
    }

    //获取热门服务列表
    private void getPopularServices() {
        // Requests resource-category recommendations for a fixed position id and renders the
        // result into the top service row.
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId=" + "c20ded514f194759ba8dab5ea4776164");
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject jsonObject) {
                super.onSuccess(object, jsonObject);
                // The payload is re-serialised with toString() and parsed as a list of categories;
                // failures are swallowed by the two handlers below.
                List<ResourceCategoryRcmdDTO> entityList = GsonUtil.jsonToBean(object.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                }.getType());
                renderPopularServices(entityList);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return true;
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return true;
            }
        });
    }

    //渲染热门服务
    private void renderPopularServices(List<ResourceCategoryRcmdDTO> entityList) {
        // Cleared first so a repeated render replaces the row rather than appending to it.
        top_service_ll.removeAllViews();
        if (entityList != null && entityList.size() > 0) {
            // Only the first category is shown, and at most its first four entries (j < 4).
            ResourceCategoryRcmdDTO entity = entityList.get(0);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (entity != null && entity.getResourceRecommendList() != null && entity.getResourceRecommendList().size() > 0) {
                for (int j = 0; j < entity.getResourceRecommendList().size(); j++) {
                    if (j < 4) {
                        ResourceRecommendManageDTO resourceRecommendManageDTO = entity.getResourceRecommendList().get(j);
                        View view = inflater.inflate(R.layout.item_index_top_service, null);
                        // Zero width with weight 1 splits the row equally among the entries added,
                        // for example four entries of a quarter width each.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1;
                        TextView name = (TextView) view.findViewById(R.id.service_name_text);
                        ImageView imageView = (ImageView) view.findViewById(R.id.service_iv);
                        name.setText(resourceRecommendManageDTO.getName());
                        UniversalImageLoaderUtils.displayImage(resourceRecommendManageDTO.getPicPath(), imageView, R.drawable.img_default_1_1);
                        top_service_ll.addView(view, layoutParams);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click opens the service by resource id, with an empty first
                                // argument.
                                ServiceUtils.accessService(mContext, "", resourceRecommendManageDTO.getResourceId(), resourceRecommendManageDTO.getName());
                            }
                        });
                    }
                }
            }
        }
    }

    //资讯
    private void addHead() {

        // Builds the headline module's config under a freshly generated id; the id is local and
        // separate from the instanceId field.
        JsonObject config = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        config.addProperty("instanceId", instanceId);
        config.addProperty("moduleId", "ACComponentItemHeadline");
        JsonObject options = new JsonObject();
        options.addProperty("positionId", "c20ded514f194759ba8dab5ea4776163");
        config.add("options", options);

        // The config must be stored under this id before the invoke, because the getView URI
        // passes only the id.
        ModuleManager.setConfigStr(instanceId, config.toString());
        String uriStr = "ACComponentItemHeadline://method/getView?instanceId=" + instanceId;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(uriStr), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                if (result != null && result.getCode() == 0) {
                    Fragment fragment = result.getData();
                    if (fragment != null) {
                        // The returned fragment is placed into the toutiao container as a child
                        // fragment.
                        addFragmentContent(R.id.toutiao, fragment, "ACComponentItemHeadline_layout");
                    }
                }
            }
        });
    }

    private void openScanQrCode() {
        ACRouter.getACRouter().getmClient().
                invoke(mContext, new ACUri("ACComponentItemQrcodeScan://method/startQrcodeScan"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {

                        }
                    }
                });
    }

    private void addCarouse() {
        // Same pattern as addHead: a generated id, the carousel options (position, height-to-width
        // ratio, image-text position, style) stored first, then getView by id.
        JsonObject config = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        config.addProperty("instanceId", instanceId);
        config.addProperty("moduleId", "ACComponentItemCarousel");
        JsonObject options = new JsonObject();
        options.addProperty("positionId", "c20ded514f194759ba8dab5ea4776162");
        options.addProperty("hwRatio", "0.848");
        options.addProperty("imageTextPositionId", "c20ded514f194759ba8dab5ea4776164");
        options.addProperty("style", "1");
        config.add("options", options);

        ModuleManager.setConfigStr(instanceId, config.toString());
        String uriStr = "ACComponentItemCarousel://method/getView?instanceId=" + instanceId;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(uriStr), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                if (result != null && result.getCode() == 0) {
                    Fragment fragment = result.getData();
                    if (fragment != null) {
                        addFragmentContent(R.id.my_carouse_layout, fragment, "ACComponentItemWeather_my_weather_layout");
                    }
                }
            }
        });
    }

    /**
     * Adds a router-supplied fragment as a child of this fragment into the given container view.
     */
    public void addFragmentContent(int viewId, Fragment fragment, String fragmentTagName) {
        FragmentManager fmManager = getChildFragmentManager();
        FragmentTransaction fmTransaction = fmManager.beginTransaction();
        fmTransaction.add(viewId, fragment, fragmentTagName).show(fragment);
        // The callbacks that call this method may arrive after the host state has been saved;
        // commitAllowingStateLoss avoids the exception a plain commit would throw then, at the
        // risk that the transaction is lost on restore.
        fmTransaction.commitAllowingStateLoss();
    }

    private void openWeatherPage() {
        ACRouter.getACRouter().getmClient().
                invoke(mContext, new ACUri("ACComponentItemWeather://method/startAction?city=南阳市"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {

                        }
                    }
                });
    }

    private void openMessagePage() {
        ACRouter.getACRouter().getmClient().
                invoke(mContext, new ACUri("ACComponentItemMessage://method/startMessagePage"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {

                        }
                    }
                });
    }

    private void opensearchPage() {
        // Each open gets a new UUID instance id; the options enable hot keywords and history and
        // limit the search to services and news.
        ComponentNavigationDTO componentNavigationDTO = new ComponentNavigationDTO();
        componentNavigationDTO.setInstanceId(UUIDGeneratorNew.getUUID());
        CustomOptionsDTO customOptionsDTO = new CustomOptionsDTO();
        customOptionsDTO.setHotKeyword(true);
        customOptionsDTO.setSearchHistory(true);
        List<String> scope = new ArrayList<>();
        scope.add("service");
        scope.add("news");
        customOptionsDTO.setSearchScope(scope);
        customOptionsDTO.setPositionId("d1edb0acefe14e97be2f3f065d716507");
        componentNavigationDTO.setOptions(customOptionsDTO);
        // The whole config is serialised to JSON and appended as the componentConfig query value
        // of the router URI.
        String componetConfig = GsonUtil.getJsonStr(componentNavigationDTO);

        String uriStr = "ACComponentItemSearch://method/startSearchPageByConfig?componentConfig=" + componetConfig;
        ACRouter.getACRouter().getmClient().
                invoke(mContext, new ACUri(uriStr), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result != null && result.getCode() == 0) {

                        }
                    }
                });
    }


    /**
     * Both subscriptions are removed in unSsubscribeSubject with the same names and callback
     * objects.
     */
    private void subscribeSubject() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemCommonService",
                "refreshCommonServiceData", commonServiceCallback);
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService",
                "serviceAccess", serviceAccessCallback);
    }

    private void unSsubscribeSubject() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemCommonService", "refreshCommonServiceData", commonServiceCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService", "serviceAccess", serviceAccessCallback);
    }

    /**
     * Called from initView, updateData, the reconnect receiver and the refresh subscription, so it
     * may run many times per view.
     */
    private void getData() {
        if (getConfigDto() == null) return;
        if (getConfigDto().getOptions() == null) return;
        // Weather is fetched on every call, even when mCount is 0 and the service list request is
        // skipped.
        getWeatherData();
        if (mCount > 0) {
            final String requestUrl = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service/list-index-service";
            // The request URL doubles as the cache key; a cached list is drawn before the network
            // call so the grid is not empty while it runs.
            String json = PageCache.get(getActivity()).getString(requestUrl);
            if (json != null) {
                try {
                    List<ServiceListDTO> list = GsonUtil.jsonToBean(json, new TypeToken<List<ServiceListDTO>>() {
                    }.getType());
                    showServiceList(list);
                } catch (Exception e) {
                }
            }
            CommonServiceParams mParams = new CommonServiceParams();
            mParams.setPageSize(mCount);
            mParams.setPositionId(getConfigDto().getOptions().getPositionId());
            AppHttpUtils.postJson(getActivity(), requestUrl, mParams, new AppHttpResultHandler<Object>() {

                @Override
                public void onSuccess(Object object, JsonObject httpResult) {
                    super.onSuccess(object, httpResult);
                    try {
                        String jsonStr = object.toString();
                        if (TextUtils.isEmpty(jsonStr)) {
                            return;
                        }
                        PageCache cache = PageCache.get(getActivity());
                        String oldJson = cache.getString(requestUrl);
                        // The grid is redrawn and the cache written only when the new payload
                        // differs from the stored one.
                        if (!cache.equals(jsonStr, oldJson)) {
                            cache.saveString(requestUrl, jsonStr);
                            List<ServiceListDTO> list = GsonUtil.jsonToBean(jsonStr, new TypeToken<List<ServiceListDTO>>() {
                            }.getType());
                            showServiceList(list);
                            String appType = CommonConfig.getAppType();
                            if ("3".equals(appType)) {
                                doGetTodoCount(list);
                            }
                        } else if ("3".equals(CommonConfig.getAppType())) {
                            // The grid shows the cached list, which holds no todo counts.
                            doGetTodoCount(GsonUtil.jsonToBean(jsonStr, new TypeToken<List<ServiceListDTO>>() {
                            }.getType()));
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public boolean onSysFail(JsonObject httpResult) {
                    // Tells listeners, by this block's instance id, that the request failed and
                    // whether a cached list exists to fall back on.
                    HomeNetErrorEvent event = new HomeNetErrorEvent();
                    String instanceId = getConfigDto().getInstanceId();
                    event.setInstanceId(instanceId);
                    String jsonStr = PageCache.get(mContext).getString(requestUrl);
                    if (TextUtils.isEmpty(jsonStr)) {
                        event.setHasCache(false);
                    } else {
                        event.setHasCache(true);
                    }
                    EventBus.getDefault().post(event);
                    return true;
                }

                @Override
                public boolean onFail(JsonObject httpResult) {
                    return true;
                }
            });
        }
    }

    /**
     * Receives the list the grid shows: after a change, the same list that showServiceList already
     * used, which may now hold the appended "更多" item, so the redraw does not add a second one.
     */
    private void doGetTodoCount(final List<ServiceListDTO> list) {
        String url = CommonConfig.getServiceUrl() + "/tongplatform/business/government-enterprise/affairs/v1/index/marker";
        AppHttpUtils.getJson(getActivity(), url, new AppHttpResultHandler<JsonArray>() {

            @Override
            public void onSuccess(JsonArray jsonArray, JsonObject httpResult) {
                // hideLoadingView runs for any successful response, including one with a null
                // array.
                hideLoadingView();
                if (jsonArray != null) {
                    String jsonStr = jsonArray.toString();
                    List<TodoCountDTO> todoCountList = GsonUtil.jsonToBean(jsonStr, new TypeToken<List<TodoCountDTO>>() {
                    }.getType());
                    for (int i = 0; i < list.size(); i++) {
                        ServiceListDTO serviceListDTO = list.get(i);
                        for (int k = 0; k < todoCountList.size(); k++) {
                            TodoCountDTO todoCountDTO = todoCountList.get(k);
                            if (todoCountDTO.getUrl().equals(serviceListDTO.getUrl())) {
                                serviceListDTO.setRemindStyleType(4);
                                serviceListDTO.setRemindStyleContent(todoCountDTO.getCount());
                            }
                        }
                    }

                    // Redraws with type-4 items, which showServiceList then leaves untouched
                    // rather than replacing with red-point data.
                    showServiceList(list);
                }
            }

            @Override
            public boolean onSysFail(JsonObject httpResult) {
                return true;
            }

            @Override
            public boolean onFail(JsonObject httpResult) {
                return true;
            }
        });
    }

    /**
     * Returns true if any entry has more == 1, which stops showServiceList from adding a second
     * more item to a reused list.
     */
    public boolean isContainsMoreItem(List<ServiceListDTO> services) {
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).getMore() == 1) {
                return true;
            }
        }
        return false;
    }

    private void showServiceList(List<ServiceListDTO> list) {
        // A null list becomes empty, so the more item alone can still form a single page.
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isContainsMoreItem = isContainsMoreItem(list);
        // The more item is appended only when the common_service_show_more string resource is
        // exactly "true".
        if (!isContainsMoreItem && "true".equals(getString(R.string.common_service_show_more))) {
            ServiceListDTO ser = new ServiceListDTO();
            ser.setMore(1);
            ser.setName("更多");
            list.add(ser);
        }
        // Every entry except type 4 gets its remind style from the stored red point for this
        // instance and service id; entries with no red point are reset to type 0.
        for (ServiceListDTO ser : list) {
            if (ser.getRemindStyleType() == 4) {
                continue;
            }
            RedPointComponentDTO redPoint = ServiceTipsWrapper.getInstance(mContext).getRedPoint(getConfigDto().getInstanceId(), ser.getId());
            if (redPoint != null) {
                ser.setRemindStyleType(redPoint.getRemindType());
                ser.setRemindStylePicUrl(redPoint.getRemindPicId());
                ser.setRemindStyleContent(redPoint.getRemindContent());
            } else {
                ser.setRemindStyleType(0);
            }
        }
        if (list.size() > 0) {
            serviceBodyLl.setBackground(null);
        } else {
            serviceBodyLl.setBackground(null);
        }
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Chunks the list into pages of mColumn*mRow, for example 10 entries on a 4x2 grid give
        // pages of 8 and 2, so two fragments and a visible indicator.
        for (int i = 0; i < list.size(); i = i + mColumn * mRow) {
            List<ServiceListDTO> subList = new ArrayList<ServiceListDTO>();
            for (int j = i; j < list.size() && j < i + mColumn * mRow; j++) {
                subList.add(list.get(j));
            }
            CommonServicePageFragment commonServiceFragment = CommonServicePageFragment.getInstance(getConfigDto().getOptions().getPositionId(), mColumn, mRow, mCount, mode);
            commonServiceFragment.setInstanceId(instanceId);
            commonServiceFragment.setList(subList);
            fragments.add(commonServiceFragment);
        }
        String[] titleArr = new String[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            // Pages have empty titles, one per fragment.
            titleArr[i] = "";
        }
        // The adapter is built once; later calls replace its pages and titles in place and jump
        // back to the first page.
        if (viewPagerFragmentPagerAdapter == null) {
            viewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getChildFragmentManager(), fragments, titleArr);
            receiverServiceVp.setAdapter(viewPagerFragmentPagerAdapter);
        } else {
            viewPagerFragmentPagerAdapter.setmTabNames(titleArr);
            viewPagerFragmentPagerAdapter.setmTabs(fragments);
            viewPagerFragmentPagerAdapter.notifyDataSetChanged();
            if (fragments.size() > 0) {
                receiverServiceVp.setCurrentItem(0);
            }
        }
        if (fragments.size() <= 1) {
            universalIndicatorLayout.setVisibility(View.GONE);
        } else {
            universalIndicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry point that reruns the same load as the refresh triggers.
     */
    public void updateData() {
        getData();
    }

    private RouterCallback commonServiceCallback = new RouterCallback<Boolean>() {

        @Override
        public void callback(Result<Boolean> result) {
            // A true payload triggers getData.
            Boolean isSuccess = result.getData();
            if (isSuccess) {
                getData();
            }
        }
    };

    private RouterCallback serviceAccessCallback = new RouterCallback<ServiceListDTO>() {

        @Override
        public void callback(Result<ServiceListDTO> result) {
            try {
                ServiceListDTO ser = result.getData();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Asks the weather module for current conditions and writes the icon and temperature, with "℃"
     * appended, into the header views.
     */
    public void getWeatherData() {
        ACRouter.getACRouter().getmClient().
                invoke(mContext, new ACUri("ACComponentItemWeather://method/getData"), new RouterCallback<String>() {
                    @Override
                    public void callback(Result<String> result) {
                        if (result != null && result.getCode() == 0) {
                            // The payload is parsed as a JSON string into NowWeatherResultDTo and
                            // read through getNow().
                            NowWeatherResultDTo weatherResultDTO = GsonUtil.jsonToBean(result.getData(), NowWeatherResultDTo.class);
                            UniversalImageLoaderUtils.displayImage(weatherResultDTO.getNow().getPicUrl(), weatherTopPicIV, R.drawable.icon_weather_icon_1);
                            weatherTopTemperatureTV.setText(weatherResultDTO.getNow().getTemperature() + "℃");
                        }
                    }
                });
    }
    /**
     * Reloads the service data whenever the reconnect broadcast registered in onCreateCustomView
     * arrives.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

}
