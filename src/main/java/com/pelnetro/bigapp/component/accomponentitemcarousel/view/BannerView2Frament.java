/*
 * A home-screen banner fragment that loads carousel items for a configured position, shows them as
 * swiping pages with a progress-bar indicator, and opens the tapped item's link or service.
 * onCreateCustomView builds the views and calls bannerInit, which stores the banner and root view
 * and starts the first getData. It also registers a network-reconnect broadcast and an area-select
 * router subscription, and both call getData again; onDestroyView removes both. getData may swap
 * the position id for one from the cached area selection, drops items without a picture, keeps
 * that list for click lookup and hands it to netWork, which rebuilds the pages, looping, indicator
 * and size. Separately, a row of up to four popular services is filled first from page cache and
 * then from the network, and style 4 adds a weather strip filled through a router call.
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
 * 首页banner样式2
 */
public class BannerView2Frament extends BaseFragment<CarouselDTO> implements OnItemClickListener {

    private static final String KEY_ID = "KEY_ID";
    private LinearLayout top_service_ll;
    private ConvenientBanner convenientBanner;
    private View accomponentitemcarouselView;
    private List<String> networkImages;
    private UniversalIndicatorLayout indicatorLayout;
    private ArrayList<Integer> localImages = new ArrayList<>();
    private Context context = null;
    /**
     * True once the cached service list has been offered for the current view; onDestroyView
     * resets it so a recreated view shows the cache again before the network reply.
     */
    private boolean isInitCommonService = false;
    private ImageView arc_shaped_mask_iv;
    /**
     * The picture-bearing items last handed to netWork; onItemClick indexes into it so a tapped
     * position matches the page shown. Null until the first successful fetch.
     */
    private List<CarouselDetailDTO> mCarouselDetailDTOList;
    private int mDefaultBgImg;
    private TextView weatherTopTemperatureTV;
    private TextView city_tv;
    private ImageView weatherTopPicIV;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept here and later cast to Activity in onItemClick; it is also the
        // context the reconnect receiver is registered on and unregistered from.
        this.context = getActivity();
        View view = inflater.inflate(R.layout.accomponentitemcarouselv2, container, false);
        arc_shaped_mask_iv = view.findViewById(R.id.arc_shaped_mask_iv);
        //信息卡片样式 || 带圆角样式为
        if (getConfigDto() != null && getConfigDto().getOptions() != null && (getConfigDto().getOptions().getStyle() == 3 || getConfigDto().getOptions().getStyle() == 4)) {
            arc_shaped_mask_iv.setBackgroundResource(R.drawable.shape_box_radius_top_16dp);
            ViewGroup.LayoutParams layoutParams = arc_shaped_mask_iv.getLayoutParams();
            layoutParams.height = SystemUtils.dip2px(mContext, 12f);
            arc_shaped_mask_iv.setLayoutParams(layoutParams);
        }
        ConvenientBanner banner = view.findViewById(R.id.home_banner);
        indicatorLayout = view.findViewById(R.id.convenient_banner_indicator);
        indicatorLayout.setUniversalIndicatorLayoutBg(Color.parseColor("#1A0063FE"));
        indicatorLayout.setIndicatorLayoutBg(Color.WHITE);
        Bundle arguments = getArguments();
        // Requires the fragment to have been given arguments; with none, getArguments returns null
        // and this line throws.
        String id = arguments.getString(KEY_ID);
        // Must run before the receiver and subscription are set up, because getData's callback and
        // netWork read the banner and root view fields stored here.
        bannerInit(this.context, banner, view);
        // Each view creation registers once, matched by the single unregister in onDestroyView.
        context.registerReceiver(netReceiver,
                new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);

        top_service_ll = view.findViewById(R.id.top_service_ll);
        // Posted so it runs after layout, when layout params exist. The top margin grows by a
        // fixed 44dp plus the status bar height, once per view creation, so the offset does not
        // pile up on refreshes.
        top_service_ll.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) top_service_ll.getLayoutParams();
                marginLayoutParams.topMargin = marginLayoutParams.topMargin + SystemUtils.dip2px(mContext, 44f) + CommonFragment.getStatusBarHeight(getActivity());
                top_service_ll.setLayoutParams(marginLayoutParams);
            }
        });
        getPopularServices();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only style 4 gets the weather strip. It is added to the banner frame with the same 44dp
        // plus status-bar offset as the service row. It relies on accomponentitemcarouselView, set
        // by bannerInit during onCreateCustomView.
        if (getConfigDto() != null && getConfigDto().getOptions() != null && getConfigDto().getOptions().getStyle() == 4) {
            View weatherTopView = LayoutInflater.from(mContext).inflate(R.layout.banner_weather_tip, null);
            weatherTopTemperatureTV = weatherTopView.findViewById(R.id.weather_top_temperature);
            weatherTopPicIV = weatherTopView.findViewById(R.id.weather_top_pic);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin += SystemUtils.dip2px(mContext, 44f) + CommonFragment.getStatusBarHeight(getActivity());
            weatherTopView.setLayoutParams(layoutParams);
            ViewGroup frameLayout = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
            frameLayout.addView(weatherTopView, layoutParams);
            city_tv = weatherTopView.findViewById(R.id.city_tv);

            getWeatherData();
        }
    }

    /**
     * Every reconnect broadcast refetches only the carousel; the service row and weather strip are
     * not reloaded here.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (context != null) {
            context.unregisterReceiver(netReceiver);
        }
        // Must pass the same callback instance that was subscribed.
        ACRouter.getACRouter().getmClient().unSubscribe(
                "ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        isInitCommonService = false;

    }

    private void bannerInit(Context context, ConvenientBanner convenientBanner, View accomponentitemcarouselView) {
        this.context = context;
        this.convenientBanner = convenientBanner;
        this.accomponentitemcarouselView = accomponentitemcarouselView;

        // Starts from the empty state (placeholder background, hidden indicator) so the banner has
        // pages configured before the fetch answers.
        netWork(new ArrayList<>());
        getData();
    }

    private void getData() {
        // Without config options no request is made and the banner stays in its empty state.
        if (getConfigDto() == null || getConfigDto().getOptions() == null) {
            return;
        }
        AppCarouselAPI appCarouselAPI = AppCarouselAPI.getInstance(CommonConfig.getServiceUrl());
        String carouselId = getConfigDto().getOptions().getPositionId();
        // Area override: if the cached area selection has a non-empty area name and its component
        // map holds the configured id, that entry's position id is used instead. Example:
        // configured "A" with map entry "A" → positionId "B" fetches "B"; with no entry, "A" is
        // kept.
        String str = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        if (!TextUtils.isEmpty(str)) {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(str, AreaSelectDTO.class);
            if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentConfigMap = areaSelectDTO.getComponentMap();
                if (componentConfigMap != null) {
                    if (componentConfigMap.containsKey(carouselId)) {
                        ComponentConfig componentConfig = componentConfigMap.get(carouselId);
                        carouselId = componentConfig.getPositionId();
                    }
                }
            }
        }
        // Only success is handled, so a failed request leaves whatever pages were shown before.
        appCarouselAPI.getData(context, carouselId, getConfigDto().getInstanceId(), new AppResultHandler<List<CarouselDetailDTO>>() {
            @Override
            public void onSuccess(List<CarouselDetailDTO> carouselDetailDTO) {

                List<CarouselDetailDTO> carouselDetails = new ArrayList<>();
                // Items with an empty picUrl are dropped. For example, 5 returned with 2 lacking
                // pictures gives 3 pages, and the stored list matches those 3 positions.
                for (CarouselDetailDTO detailDTO : carouselDetailDTO) {
                    if (!TextUtils.isEmpty(detailDTO.getPicUrl())) {
                        carouselDetails.add(detailDTO);
                    }
                }
                // 点击位置对应的是实际展示的图片列表
                mCarouselDetailDTOList = carouselDetails;
                netWork(carouselDetails);
            }
        });
    }

    private void netWork(final List<CarouselDetailDTO> carouselDetailDTOS) {
        // Falls back to a fresh default options object, so options is never null in the rest of
        // this method.
        final CarouselOptionsDTO options = getConfigDto() == null || getConfigDto().getOptions() == null
                ? new CarouselOptionsDTO() : getConfigDto().getOptions();
        // Each call replaces all pages with the given list. Every page holder gets the configured
        // corner radius.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, getContext(), options.getRadius());
            }

            @Override
            public int getLayoutId() {
                return R.layout.accomponentitemcarousel_holder;
            }
        }, carouselDetailDTOS).setOnItemClickListener(this);
        // Clears any listener from an earlier list; only the multi-item branch installs a new one,
        // so a listener never runs against a stale size.
        convenientBanner.setOnPageChangeListener(null);
        // Empty list: unless isOtherPosition is set, the frame gets the default banner image. The
        // indicator is hidden either way.
        if (carouselDetailDTOS.size() == 0) {
            if (!options.isOtherPosition()) {
                accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl).setBackgroundResource(R.drawable.img_default_banner);
                convenientBanner.setPointViewVisible(false);
            }
            indicatorLayout.setVisibility(View.GONE);
        } else if (carouselDetailDTOS.size() == 1) {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            convenientBanner.setCanLoop(true);
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});
            // Alignment comes from a string resource. A value that is not a PageIndicatorAlign
            // constant makes valueOf throw, and the default alignment is kept.
            String str = getString(R.string.banner_algin_type);
            if (!StringUtil.isEmpty(str)) {
                try {
                    ConvenientBanner.PageIndicatorAlign align = ConvenientBanner.PageIndicatorAlign.valueOf(str);
                    convenientBanner.setPageIndicatorAlign(align);
                } catch (Exception e) {

                }
            }
            // The banner's own dots stay hidden; progress is shown by indicatorLayout instead.
            convenientBanner.setPointViewVisible(false);

            if (options != null) {
                // The interval is in seconds: 3 gives startTurning(3000). Zero or a negative value
                // falls back to 5000 ms.
                int time = options.getInterval();
                if (time > 0) {
                    convenientBanner.startTurning(time * 1000);
                } else {
                    //自动轮播
                    convenientBanner.startTurning(5000);
                }
            } else {
                // 自动轮播
                convenientBanner.startTurning(5000);
            }
            // Each page owns an equal share of the bar, for example 4 items → 0.25 width.
            indicatorLayout.setIndicatorLayoutWidth(1.0d / carouselDetailDTOS.size());
            indicatorLayout.setProcess(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                }

                @Override
                public void onPageSelected(final int index) {
                    Log.i("dasdasfasdas", "index=" + index + "  images.size()=" + carouselDetailDTOS.size());
                    // Progress runs from 0 to 1 across the pages: with 4 items, index 2 gives 2/3
                    // ≈ 0.667 and the last gives 1.0. This branch needs at least 2 items, so the
                    // divisor is never zero.
                    indicatorLayout.setProcess(Double.valueOf(index) / (carouselDetailDTOS.size() - 1));
                }
            });
        }


        // With a positive height/width ratio, the frame spans the full screen width and its height
        // is width × ratio, for example 1080 × 0.4 = 432 px. A non-empty padding option adds 12dp
        // side margins and an 8dp bottom margin.
        if (options!=null && options.getHwRatio() > 0) {
            View rl = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams.width = wm.getDefaultDisplay().getWidth();
            layoutParams.height = (int) (wm.getDefaultDisplay().getWidth() * options.getHwRatio());
            //设置了左右边距
            if (!TextUtils.isEmpty(options.getPadding())) {
                layoutParams.setMargins(SystemUtils.dip2px(getContext(), 12f), 0, SystemUtils.dip2px(getContext(), 12f), SystemUtils.dip2px(getContext(), 8));
            }
            rl.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps before the first fetch and positions past the stored list.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0) {
            if (position < mCarouselDetailDTOList.size()) {
                CarouselDetailDTO detailDTO = mCarouselDetailDTOList.get(position);
                openActivity((Activity) context, detailDTO);
            }
        }
    }

    /**
     * Public way to refetch the carousel with the current config and area selection.
     */
    public void updateData() {
        getData();
    }

    private static void openActivity(final Activity activity, final CarouselDetailDTO carouselDetailDTO) {
        // Display type 1 requires a session. A logged-out user is sent through the login route,
        // and the link opens only if that route reports true; other types open at once.
        if (carouselDetailDTO.getDisplayType() != 1) {
            openLinks(activity, carouselDetailDTO);
        } else {
            if (!AppSessionUtils.getInstance().isLogin(activity)) {
                ACRouter.getACRouter().getmClient().invoke(activity,
                        new ACUri("ACComponentLogin://method/login"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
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
        // Link type 3 opens a service by id, with the source module set just before the access
        // call. Any other type opens linkUrl through the ad-link handler. An empty URL does
        // nothing and records no event.
        if (carouselDetailDTO.getLinkType() == 3) {
            //服务资源
            ServiceUtils.setSourseModule("ACComponentItemCarousel");
            ServiceUtils.accessService(activity, "", carouselDetailDTO.getServiceId(), "");
            statisticsEvent(activity, carouselDetailDTO);

        } else {
            if (!TextUtils.isEmpty(carouselDetailDTO.getLinkUrl())) {
                //轮播url直接跳转到地址
                LinkUtils.handleAdLinks(activity, carouselDetailDTO.getLinkUrl());
                statisticsEvent(activity, carouselDetailDTO);
            }
        }
    }

    /**
     * 首页轮播图交互埋点
     */
    private static void statisticsEvent(final Activity activity, final CarouselDetailDTO carouselDetailDTO) {
        // Records a tap as the CAROUSEL_MAP event with the carousel id and name. The JSON is
        // appended straight into the statistics route's query, and the router result is ignored.
        JsonObject extraParams = new JsonObject();
        extraParams.addProperty("resourceId", carouselDetailDTO.getCarouselId());
        extraParams.addProperty("resourceName", carouselDetailDTO.getName());
        String eventId = "CAROUSEL_MAP";
        String path = "ACComponentItemStatistics://method/setEvent?eventId=" + eventId + "&extraParamsJsonStr=" + GsonUtil.getJsonStr(extraParams);
        ACRouter.getACRouter().getmClient().invoke(
                activity,
                new ACUri(path),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {

                    }
                }
        );
    }

    /**
     * Only a result code of 0 triggers a refetch; other codes leave the banner as it is.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0) {
                //更新数据
                getData();
            }
        }
    };

    private void getPopularServices() {
        // With no image-text position id, the service row is left empty and no request is made.
        if (getConfigDto() == null || getConfigDto().getOptions() == null
                || TextUtils.isEmpty(getConfigDto().getOptions().getImageTextPositionId())) {
            return;
        }
        final String url = CommonConfig.getUrl(
                "/tongplatform/common/generalconfig/v1/resource-recommend/" +
                        "list-resource-category-recommend?positionId="
                        + getConfigDto().getOptions().getImageTextPositionId());
        try {
            // The cached list is shown only on the first call for this view, so the row fills
            // in before the network reply.
            if (!isInitCommonService) {
                isInitCommonService = true;
                // Exceptions from reading or parsing the cache are swallowed, and the network
                // request below still runs.
                String cacheData = PageCache.get(mContext).getString(url);
                if (!TextUtils.isEmpty(cacheData)) {
                    List<ResourceCategoryRcmdDTO> list = GsonUtil.jsonToBean(cacheData.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                    }.getType());
                    renderPopularServices(list);
                }
            }
        } catch (Exception e) {
        }
        // The reply is rendered and saved only when it differs from the cached string, so an
        // identical reply keeps the cache-based render. Both failure handlers return true and
        // render nothing.
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject json) {
                super.onSuccess(data, json);
                String cacheObj = PageCache.get(mContext).getString(url);
                if (TextUtils.isEmpty(cacheObj) || !TextUtils.equals(data.toString(), cacheObj)) {
                    List<ResourceCategoryRcmdDTO> list = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                    }.getType());
                    renderPopularServices(list);
                    PageCache.get(mContext).saveString(url, data.toString());
                }
            }

            @Override
            public boolean onFail(JsonObject json) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                return true;
            }
        });
    }

    private void renderPopularServices(List<ResourceCategoryRcmdDTO> list) {
        // The row is cleared first, so a null or empty list leaves it empty. Only the first
        // category is used, capped at 4 items, and each gets zero width with weight 1 for an equal
        // share.
        top_service_ll.removeAllViews();
        if (list != null && list.size() > 0) {
            ResourceCategoryRcmdDTO resourceCategoryRcmdDTO = list.get(0);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (resourceCategoryRcmdDTO != null && resourceCategoryRcmdDTO.getResourceRecommendList() != null &&
                    resourceCategoryRcmdDTO.getResourceRecommendList().size() > 0) {
                for (int i = 0; i < resourceCategoryRcmdDTO.getResourceRecommendList().size() && i < 4; i++) {
                    final ResourceRecommendManageDTO resourceRecommendManageDTO = resourceCategoryRcmdDTO.getResourceRecommendList().get(i);
                    View item_ll = inflater.inflate(R.layout.item_index_top_service, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    TextView service_name_text = item_ll.findViewById(R.id.service_name_text);
                    ImageView service_iv = item_ll.findViewById(R.id.service_iv);
                    service_name_text.setText(resourceRecommendManageDTO.getName());
                    UniversalImageLoaderUtils.displayImage(resourceRecommendManageDTO.getPicPath(),
                            service_iv, R.drawable.img_default_1_1);
                    top_service_ll.addView(item_ll, layoutParams);
                    // 服务点击
                    item_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the recommended service by its resource id, passing its
                            // display name.
                            ServiceUtils.accessService(getActivity(), "", resourceRecommendManageDTO.getResourceId(), resourceRecommendManageDTO.getName());
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取天气数据
     */
    public void getWeatherData() {
        // Only called from the style-4 branch, where the weather views exist. A null result or
        // non-zero code is ignored. Otherwise the picture, the temperature with a ℃ suffix and the
        // location name are filled in.
        ACRouter.getACRouter().getmClient().invoke(
                mContext,
                new ACUri("ACComponentItemWeather://method/getData"),
                new RouterCallback<String>() {
                    @Override
                    public void callback(Result<String> result) {
                        if (result == null || result.getCode() != 0) {
                            return;
                        }
                        NowWeatherResultDTo weatherResultDTo = GsonUtil.jsonToBean(result.getData(), NowWeatherResultDTo.class);
                        UniversalImageLoaderUtils.displayImage(weatherResultDTo.getNow().getPicUrl(), weatherTopPicIV, R.drawable.icon_weather_icon_1);
                        weatherTopTemperatureTV.setText(weatherResultDTo.getNow().getTemperature() + "℃");
                        city_tv.setText(weatherResultDTo.getLocation().getName());
                    }
                }
        );
    }
}
