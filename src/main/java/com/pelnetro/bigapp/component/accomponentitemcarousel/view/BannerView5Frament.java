/*
 * Shows a home-page image carousel and a row of popular services, both loaded from the server.
 * onCreateCustomView draws an empty banner, then getData requests carousel items for a position
 * id, which a cached area selection may remap, and netWork rebuilds the banner from the items that
 * have a picture URL. A tap goes through onItemClick to openActivity, which may require login
 * through the router first, then to openLinks, which opens a service or a link and records a
 * statistics event. The network-reconnect receiver and the area-change subscription are registered
 * in onCreateCustomView, released in onDestroyView, and both re-run getData.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.component.accomponentitemcarousel.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppCarouselAPI;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.ResourceRecommendManageDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.tablayout.UniversalIndicatorLayout;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>description：首页普通滚动广告版本
 */
public class BannerView5Frament extends BaseFragment<CarouselDTO> implements OnItemClickListener {

    /**
     * Progress-bar style indicator: its bar width is one over the page count, and its position
     * moves as pages are selected.
     */
    private UniversalIndicatorLayout indicatorLayout;
    /**
     * Assigned in bannerInit, which must run before the first netWork call because netWork uses it
     * directly.
     */
    private ConvenientBanner convenientBanner;//顶部广告栏
    private ArrayList<Integer> localImages = new ArrayList<>();
    private List<String> networkImages;
    private Context context = null;
    private static final String KEY_ID = "KEY_ID";
    private LinearLayout top_service_ll;//热门服务
    /**
     * Ensures the cached popular services are rendered at most once per view; onDestroyView clears
     * it so a recreated view renders the cache again.
     */
    private boolean isInitCommonService = false;//是否已渲染过热门服务缓存
    private View accomponentitemcarouselView;//当前View
    /**
     * The filtered list is indexed the same way as the banner pages, so onItemClick can map a page
     * position straight to an item.
     */
    private List<CarouselDetailDTO> mCarouselDetailDTOList;
    private ImageView arc_shaped_mask_iv;//蒙版
    private int mDefaultBgImg;
    /**
     * These three weather views are read only by getWeatherData, which does nothing while any of
     * them is null.
     */
    private ImageView weatherTopPicIV;
    private TextView weatherTopTemperatureTV;
    private TextView city_tv;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for registering and unregistering the receiver, and cast to Activity in
        // onItemClick.
        context = getActivity();
        View view = inflater.inflate(R.layout.accomponentitemcarouselv5, container, false);
        ConvenientBanner top_banner = (ConvenientBanner) view.findViewById(R.id.home_banner);
        indicatorLayout = (UniversalIndicatorLayout) view.findViewById(R.id.convenient_banner_indicator);
        indicatorLayout.setUniversalIndicatorLayoutBg(Color.parseColor("#1A0063FE"));
        indicatorLayout.setIndicatorLayoutBg(Color.WHITE);
        getArguments().getString(KEY_ID);
        // Shows the placeholder state for an empty list at once, then starts the request that
        // fills the banner.
        bannerInit(context, top_banner, view);
        // Each reconnect broadcast re-runs getData; onDestroyView unregisters the receiver through
        // the same context.
        context.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));

        // The same callback instance must be passed to unSubscribe in onDestroyView.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        top_service_ll = view.findViewById(R.id.top_service_ll);
        // top_service_ll must be assigned first, because a cached list is rendered into it
        // synchronously.
        getPopularServices();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View layout_homebanner_body_rl = view.findViewById(R.id.layout_homebanner_body_rl);
        // Deferred with post so the change runs after the view is attached. Each run adds to the
        // current margin, so running it a second time would double the offset.
        layout_homebanner_body_rl.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams rl_params = (ViewGroup.MarginLayoutParams) layout_homebanner_body_rl.getLayoutParams();
                // Pushes the body below a 44dp bar plus the status bar. Example: margin 0, density
                // 3 (44dp = 132px) and a 72px status bar give a topMargin of 204px.
                rl_params.topMargin = rl_params.topMargin + SystemUtils.dip2px(mContext, 44) + CommonFragment.getStatusBarHeight(getActivity());
                layout_homebanner_body_rl.setLayoutParams(rl_params);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skipped when context was never set, so there is no receiver to release.
        if (context != null) {
            context.unregisterReceiver(netReceiver);
        }
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        // Lets the next created view render the cached popular services again.
        isInitCommonService = false;
    }

    private void bannerInit(Context context, ConvenientBanner convenientBanner, View accomponentitemcarouselView) {
        this.context = context;
        this.convenientBanner = convenientBanner;
        this.accomponentitemcarouselView = accomponentitemcarouselView;
        // The empty list takes netWork's empty branch: default background, dots hidden, indicator
        // gone.
        netWork(new ArrayList<CarouselDetailDTO>());
        getData();
    }

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            // Only code 0 reloads; any other code is ignored.
            if (result.getCode() == 0) {
                //切换地区成功,重新获取数据
                getData();
            }
        }
    };

    private void getData() {
        // Without options there is no position id, so nothing is requested and the banner stays as
        // it is.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        AppCarouselAPI carouselAPI = AppCarouselAPI.getInstance(CommonConfig.getServiceUrl());
        String positionId = getConfigDto().getOptions().getPositionId();
        // A cached area selection can redirect the position id. Example: configured id "A" and a
        // component map {"A" → config with id "B"} make the request use "B". This needs a
        // non-empty area name and a matching key.
        String areaSelectJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        if (!TextUtils.isEmpty(areaSelectJson)) {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(areaSelectJson, AreaSelectDTO.class);
            if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                if (componentMap != null && componentMap.containsKey(positionId)) {
                    positionId = componentMap.get(positionId).getPositionId();
                }
            }
        }
        // Only success is handled, so a failed request leaves the current banner unchanged.
        carouselAPI.getData(context, positionId, getConfigDto().getInstanceId(), new AppResultHandler<List<CarouselDetailDTO>>() {
            @Override
            public void onSuccess(List<CarouselDetailDTO> data) {
                List<CarouselDetailDTO> carouselDetailDTOList = new ArrayList<>();
                // The field is assigned before the loop fills the list; because it is the same
                // object, onItemClick sees the filled items.
                mCarouselDetailDTOList = carouselDetailDTOList;
                for (CarouselDetailDTO dto : data) {
                    // Items with an empty picture URL are dropped, so page indexes match this
                    // list. Example: 3 items, the second with no picture, give 2 pages, and page 1
                    // is the third item.
                    if (!TextUtils.isEmpty(dto.getPicUrl())) {
                        carouselDetailDTOList.add(dto);
                    }
                }
                netWork(carouselDetailDTOList);
            }
        });
    }

    private void netWork(final List<CarouselDetailDTO> carouselDetailDTOList) {
        // Falls back to default options when there is no config, so the option getters below can
        // be called.
        final CarouselOptionsDTO options = getConfigDto() == null || getConfigDto().getOptions() == null
                ? new CarouselOptionsDTO() : getConfigDto().getOptions();
        // Each call replaces all pages, and clicks are delivered to this fragment's onItemClick.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView, getContext(), options.getRadius());
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.accomponentitemcarousel_holder;
                    }
                }, carouselDetailDTOList)
                .setOnItemClickListener(this);
        // Clears any listener bound to an earlier list. Otherwise an old callback could still move
        // the indicator after the list shrinks to 0 or 1 item.
        convenientBanner.setOnPageChangeListener(null);
        if (carouselDetailDTOList.size() == 0) {
            // Unless isOtherPosition is set, the frame shows the default banner image so an empty
            // result is not blank.
            if (!options.isOtherPosition()) {
                View root_view = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
                root_view.setBackgroundResource(R.drawable.img_default_banner);//防止出现网络空白的时候不显示 url空的时候显示图片有卡片展示的形式
                convenientBanner.setPointViewVisible(false);
            }
            indicatorLayout.setVisibility(View.GONE);
        } else if (carouselDetailDTOList.size() == 1) {
            // With one page, looping is off and no auto-turn is started here.
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            convenientBanner.setCanLoop(true);
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});
            // The resource string must match a PageIndicatorAlign constant name exactly. An
            // unknown name makes valueOf throw, which is caught, and the default alignment stays.
            String algin_type = getString(R.string.banner_algin_type);
            if (!StringUtil.isEmpty(algin_type)) {
                try {
                    ConvenientBanner.PageIndicatorAlign pageIndicatorAlign = ConvenientBanner.PageIndicatorAlign.valueOf(algin_type);
                    convenientBanner.setPageIndicatorAlign(pageIndicatorAlign);
                } catch (Exception e) {
                    //不做处理系统使用默认的
                }
            }
            convenientBanner.setPointViewVisible(false);
            if (options != null) {
                // The interval is in seconds: 3 becomes 3000 ms, and zero or a negative value
                // falls back to 5000 ms.
                if (options.getInterval() > 0) {
                    convenientBanner.startTurning(options.getInterval() * 1000);
                } else {
                    convenientBanner.startTurning(5000);
                }
            } else {
                convenientBanner.startTurning(5000);
            }
            // Example: 4 pages give a bar width of 0.25 of the track.
            indicatorLayout.setIndicatorLayoutWidth(1.0 / carouselDetailDTOList.size());
            indicatorLayout.setProcess(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    Log.i("dasdasfasdas", "index=" + index + "  images.size()=" + (carouselDetailDTOList.size()));
                    // Progress is index/(size−1), so the first page maps to 0 and the last to 1.
                    // Example: 4 pages, index 2 gives 0.667. Size is at least 2 here, so the
                    // divisor is never zero.
                    indicatorLayout.setProcess(Double.valueOf(index) / (carouselDetailDTOList.size() - 1));
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                }
            });
        }
        if (options != null) {
            float hwRatio = options.getHwRatio();
            // A positive height/width ratio sizes the frame to the screen width minus 24dp, with
            // height equal to width times the ratio. Example: a 1080px screen at density 3 gives
            // width 1008; ratio 0.4 gives 403.2, truncated to 403.
            if (hwRatio > 0) {
                View root_view = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) root_view.getLayoutParams();
                //设置view的宽度
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                param.width = wm.getDefaultDisplay().getWidth() - SystemUtils.dip2px(mContext, 24);
                param.height = (int) (param.width * hwRatio);
                // Any non-empty padding value applies fixed margins of 12dp left and right and 8dp
                // at the bottom; the string's content is not read.
                if (!TextUtils.isEmpty(options.getPadding())) {
                    param.setMargins(SystemUtils.dip2px(getContext(), 12), 0,
                            SystemUtils.dip2px(getContext(), 12), SystemUtils.dip2px(getContext(), 8));
                }
                root_view.setLayoutParams(param);
            }
        }

    }

    @Override
    public void onItemClick(int position) {
        // The list is null before the first successful fetch, so taps on the placeholder are
        // ignored; the bounds check guards stale positions.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0 && position < mCarouselDetailDTOList.size()) {
            CarouselDetailDTO carouselDetailDTO = mCarouselDetailDTOList.get(position);
            openActivity((Activity) context, carouselDetailDTO);
        }
    }

    public void updateData() {
        getData();
    }


    /**
     * 打开Activity
     */
    private static void openActivity(final Activity activity, final CarouselDetailDTO carouselDetailDTO) {
        // Display type 1 requires login; every other type opens the link at once.
        if (carouselDetailDTO.getDisplayType() != 1) {
            openLinks(activity, carouselDetailDTO);
        } else {
            if (!AppSessionUtils.getInstance().isLogin(activity)) {
                ACRouter.getACRouter().getmClient().invoke(activity,
                        new ACUri("ACComponentLogin://method/login"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                                // The link opens only when the login component reports success
                                // with true.
                                if (result.getData()) {
                                    openLinks(activity, carouselDetailDTO);
                                }
                            }
                        });
            } else {
                openLinks(activity, carouselDetailDTO);
            }
        }
    }


    private static void openLinks(Activity activity, CarouselDetailDTO carouselDetailDTO) {
        // Link type 3 opens a service by its id. Other types open the link URL, and only when it
        // is non-empty. Statistics are recorded only when something was opened.
        if (carouselDetailDTO.getLinkType() == 3) {
            ServiceUtils.setSourseModule("ACComponentItemCarousel");
            ServiceUtils.accessService(activity, "", carouselDetailDTO.getServiceId(), "");
            //广告点击量统计
            statisticsEvent(activity, carouselDetailDTO);
        } else {
            if (!TextUtils.isEmpty(carouselDetailDTO.getLinkUrl())) {
                LinkUtils.handleAdLinks(activity, carouselDetailDTO.getLinkUrl());
                //广告点击量统计
                statisticsEvent(activity, carouselDetailDTO);
            }
        }
    }

    /**
     * 广告点击率统计
     */
    private static void statisticsEvent(Activity activity, CarouselDetailDTO carouselDetailDTO) {
        // The statistics payload carries the carousel id and name as resourceId and resourceName.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("resourceId", carouselDetailDTO.getCarouselId());
        jsonObject.addProperty("resourceName", carouselDetailDTO.getName());
        StringBuilder contractUri = new StringBuilder();
        contractUri.append("ACComponentItemStatistics")
                .append("://method/setEvent?")
                .append("eventId=CAROUSEL_MAP")
                .append("&extraParamsJsonStr=" + GsonUtil.getJsonStr(jsonObject));
        // The router result is ignored.
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(contractUri.toString()), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
    }

    /**
     * 获取热门服务
     */
    private void getPopularServices() {
        // Without an image-text position id, the popular-service row is never filled.
        if (getConfigDto() == null || getConfigDto().getOptions() == null || TextUtils.isEmpty(getConfigDto().getOptions().getImageTextPositionId())) {
            return;
        }
        // The full URL doubles as the page-cache key for both the read and the write below.
        final String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId=" + getConfigDto().getOptions().getImageTextPositionId());
        try {
            // The cached list is rendered at most once per view, and the network request below
            // always follows it.
            if (!isInitCommonService) {
                isInitCommonService = true;
                // Parse or read errors in the cached data are swallowed by the catch, and the
                // network request still runs.
                String json = PageCache.get(mContext).getString(url);
                if (!TextUtils.isEmpty(json)) {
                    List<ResourceCategoryRcmdDTO> data = GsonUtil.jsonToBean(json.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                    }.getType());
                    renderPopularServices(data);
                }
            }
        } catch (Exception ex) {
        }

        // The request is sent whether or not cached data was rendered.
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject jsonObject) {
                super.onSuccess(result, jsonObject);
                // Compares the raw response text with the cached text. Views are rebuilt and the
                // cache rewritten only when there is no cache or the two differ, so an unchanged
                // response leaves the rendered row alone.
                String json = PageCache.get(mContext).getString(url); //如果获取不到缓存或者和当前数据不一样，则重新写入缓存并渲染
                if (TextUtils.isEmpty(json) || !TextUtils.equals(result.toString(), json)) {
                    List<ResourceCategoryRcmdDTO> data = GsonUtil.jsonToBean(result.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                    }.getType());
                    renderPopularServices(data);
                    PageCache.get(mContext).saveString(url, result.toString());

                }
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                // Failures leave whatever was rendered from the cache.
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return true;
            }

        });
    }

    /**
     * @param data 渲染热门服务
     */
    private void renderPopularServices(List<ResourceCategoryRcmdDTO> data) {
        // Old views are cleared first, so a null or empty list leaves the row empty.
        top_service_ll.removeAllViews();
        if (data != null && data.size() > 0) {
            // Only the first category is shown; any later ones are ignored.
            ResourceCategoryRcmdDTO model = data.get(0);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            if (model != null && model.getResourceRecommendList() != null && model.getResourceRecommendList().size() > 0) {
                for (int i = 0; i < model.getResourceRecommendList().size(); i++) {
                    // At most four entries are shown, even when the list is longer.
                    if (i >= 4) {//最多渲染四个
                        break;
                    }
                    final ResourceRecommendManageDTO resourceRecommendManageDTO = model.getResourceRecommendList().get(i);
                    View layout = layoutInflater.inflate(R.layout.item_index_top_service, null);
                    // A width of 0 with weight 1 splits the row evenly. Example: 3 entries each
                    // take a third.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.weight = 1f;
                    TextView name = layout.findViewById(R.id.service_name_text);
                    ImageView iv = layout.findViewById(R.id.service_iv);
                    name.setText(resourceRecommendManageDTO.getName());
                    UniversalImageLoaderUtils.displayImage(resourceRecommendManageDTO.getPicPath(), iv, R.drawable.img_default_1_1);
                    top_service_ll.addView(layout, params);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The recommendation's resourceId is passed as the service id, with
                            // its name.
                            ServiceUtils.accessService(getActivity(), "", resourceRecommendManageDTO.getResourceId(), resourceRecommendManageDTO.getName());
                        }
                    });
                }
            }
        }
    }

    /**
     * 请求接口获取天气数据
     */
    public void getWeatherData() {
        // Weather data is fetched through the router from the weather component, as a JSON string.
        ACRouter.getACRouter().getmClient().invoke(mContext, new ACUri("ACComponentItemWeather://method/getData"), new RouterCallback<String>() {
            @Override
            public void callback(Result<String> result) {
                // A null result or a non-zero code leaves the weather views unchanged.
                if (result == null || result.getCode() != 0) {
                    return;
                }
                if (weatherTopPicIV == null || weatherTopTemperatureTV == null || city_tv == null) {
                    return;
                }
                NowWeatherResultDTo nowWeatherResultDTo = GsonUtil.jsonToBean(result.getData() ,NowWeatherResultDTo.class);

                UniversalImageLoaderUtils.displayImage(nowWeatherResultDTo.getNow().getPicUrl(), weatherTopPicIV,R.drawable.icon_weather_icon_1);
                // The temperature is shown with a ℃ suffix appended.
                weatherTopTemperatureTV.setText(nowWeatherResultDTo.getNow().getTemperature() + "℃");
                city_tv.setText(nowWeatherResultDTo.getLocation().getName());
            }
        });
    }

}
