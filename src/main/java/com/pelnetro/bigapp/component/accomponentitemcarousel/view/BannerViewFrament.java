/*
 * Shows a carousel of promotional images inside a fragment whose config DTO supplies the position
 * id, turn interval, corner radius, height ratio and padding. When the view is created the banner
 * is first set up with no pages; getData then asks AppCarouselAPI for items, possibly swapping the
 * position id by the area selection cached in CacheDao. Its success handler hides the root layout
 * when nothing came back, drops items without a picture URL and passes the rest to netWork, which
 * rebuilds the pages, looping, indicator and size. A network reconnect broadcast and the router's
 * AreaSelectChange event both call getData again; both are registered in onCreateCustomView and
 * released in onDestroyView. A tap goes through onItemClick to openActivity, which can demand
 * login before opening the item's service or link.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melverio.component.accomponentitemcarousel.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppCarouselAPI;
import com.pelnetro.bigapp.component.accomponentitemcarousel.AppResultHandler;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselOptionsDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.AreaSelectDTO;
import com.pelnetro.common.dto.ComponentConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerViewFrament extends BaseFragment<CarouselDTO> implements OnItemClickListener {

    private static final String KEY_ID = "KEY_ID";

    private ConvenientBanner convenientBanner;
    /**
     * Holds the filtered items in the same order as the pages handed to the banner, so onItemClick
     * can index it by page position.
     */
    private List<CarouselDetailDTO> mCarouselDetailDTOList;
    private ArrayList<Integer> localImages = new ArrayList<>();
    private List<String> networkImages;
    private int mDefaultBgImg;

    /**
     * Set in onCreateCustomView; onDestroyView unregisters the receiver through it and
     * openActivity casts it to Activity.
     */
    private Context context = null;
    private View accomponentitemcarouselView;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View convertView = inflater.inflate(R.layout.accomponentitemcarousel, container, false);
        ConvenientBanner convenientBanner = (ConvenientBanner) convertView.findViewById(R.id.home_banner);
        Bundle args = getArguments();
        String adverSitionId = args.getString(KEY_ID);

        // bannerInit stores the banner and root view in fields before the receiver and the router
        // subscription exist, because both of those call getData, whose callback and netWork read
        // these fields.
        bannerInit(context, convenientBanner, convertView);
        // Registered on the same context that onDestroyView uses to unregister it, so the two
        // calls stay paired.
        context.registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        // Unsubscribing needs the same callback object, which is why the callback is held in a
        // field rather than created here.
        ACRouter.getACRouter().getmClient().subscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(netReceiver);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentItemAreaSelect", "AreaSelectChange", areaSelectChangeCallback);
    }

    private BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    /**
     * Only a result code of 0 reloads the carousel; any other code is ignored.
     */
    private RouterCallback areaSelectChangeCallback = new RouterCallback<String>() {
        @Override
        public void callback(Result<String> result) {
            if (result.getCode() == 0) {
                getData();
            }
        }
    };


    private void bannerInit(Context context, ConvenientBanner convenientBanner, View convertView) {
        this.context = context;
        this.convenientBanner = convenientBanner;
        this.accomponentitemcarouselView = convertView;

        // Builds an empty banner first so the indicator state and the height from hwRatio are
        // applied before any data arrives.
        netWork(new ArrayList<CarouselDetailDTO>());
        getData();
    }

    /**
     * 获取轮播图的数据
     */
    private void getData() {
        // Without config options there is no position id to ask for, so the banner keeps the empty
        // pages set by bannerInit.
        if (this.getConfigDto() == null || getConfigDto().getOptions() == null) {//如果组件配置dto为空，直接返回
            return;
        }
        AppCarouselAPI instance = AppCarouselAPI.getInstance(CommonConfig.getServiceUrl());
        String positionId = getConfigDto().getOptions().getPositionId();
        // 已选区域可为该组件指定不同的广告位
        String areaSelectJson = CacheDao.get(mContext).getByKey(StaticApplication.KEY_AREA_SELECT);
        // The configured id is replaced only when the cached JSON parses, the area name is
        // non-empty and the component map has the configured id as a key; for example a configured
        // "A" mapped to a config with position id "B" makes the request use "B".
        if (!TextUtils.isEmpty(areaSelectJson)) {
            AreaSelectDTO areaSelectDTO = GsonUtil.jsonToBean(areaSelectJson, AreaSelectDTO.class);
            if (areaSelectDTO != null && !TextUtils.isEmpty(areaSelectDTO.getAreaName())) {
                Map<String, ComponentConfig> componentMap = areaSelectDTO.getComponentMap();
                if (componentMap != null && componentMap.containsKey(positionId)) {
                    positionId = componentMap.get(positionId).getPositionId();
                }
            }
        }
        instance.getData(context, positionId, getConfigDto().getInstanceId(), new AppResultHandler<List<CarouselDetailDTO>>() {
                    @Override
                    public void onSuccess(List<CarouselDetailDTO> result) {

                        List<CarouselDetailDTO> temp = new ArrayList<CarouselDetailDTO>();

                        //情况1，没有数据，没有轮播图
                        mCarouselDetailDTOList = result;
                        // Visibility is decided on the raw result, before filtering, so a list
                        // where every item lacks picUrl keeps the root visible while netWork
                        // receives an empty list.
                        if (mCarouselDetailDTOList == null || mCarouselDetailDTOList.size() == 0) {
                            accomponentitemcarouselView.findViewById(R.id.layout_homebanner_root_view).setVisibility(View.GONE);
                        } else {
                            accomponentitemcarouselView.findViewById(R.id.layout_homebanner_root_view).setVisibility(View.VISIBLE);
                        }


                        //情况2，全部为空数据为空，没有轮播图
                        if (result != null) {
                            for (CarouselDetailDTO item : result) {
                                if (!TextUtils.isEmpty(item.getPicUrl())) {
                                    temp.add(item);
                                }
                            }
                        }
                        // The field is replaced by the filtered list so click positions match
                        // pages; for example a result of [x without picture, y, z] becomes [y, z]
                        // and page 0 opens y.
                        mCarouselDetailDTOList = temp;
                        netWork(temp);
                    }
                });
    }

    private void netWork(List<CarouselDetailDTO> networkImages) {
        // Falls back to a default CarouselOptionsDTO so netWork can run from bannerInit even when
        // no config is set yet.
        CarouselOptionsDTO options = getConfigDto() == null || getConfigDto().getOptions() == null
                ? new CarouselOptionsDTO() : getConfigDto().getOptions();
        // Pages are reset on every call, each built as a NetworkImageHolderView with the
        // configured corner radius, and this fragment is attached again as the click listener.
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
                }, networkImages)
                .setOnItemClickListener(this);
        //切换控件
        if (networkImages.size() == 0) {//没有数据
            // With no pages the indicator is hidden unless the options mark another position.
            if (!options.isOtherPosition()) {
                convenientBanner.setPointViewVisible(false);
            }
        } else if (networkImages.size() == 1) {//只有一个轮播,不循环,不显示指示器
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        } else {//有两个以上轮播，设置循环，指示器，开始轮播
            convenientBanner.setCanLoop(true);
            /**
             * set indicator drawable
             * @param res0 normal indicator
             * @param res1 selected indicator
             */
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});

            if (options != null) {
                // The interval is in seconds; 3 turns every 3000 ms, while zero or a negative
                // value falls back to 5000 ms.
                if (options.getInterval() > 0)
                    convenientBanner.startTurning(options.getInterval() * 1000);
                else
                    convenientBanner.startTurning(5 * 1000);
            } else {
                convenientBanner.startTurning(5 * 1000);
            }
            // Finds the library's indicator container and raises it 28 dp from the bottom; the
            // cast expects its layout params to be RelativeLayout params.
            ViewGroup viewGroup = (ViewGroup) convenientBanner.findViewById(com.bigkoo.convenientbanner.R.id.loPageTurningPoint);



            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.bottomMargin = SystemUtils.dip2px(mContext, 28);
            viewGroup.setLayoutParams(layoutParams);

        }

        // The height follows the screen width: on a 1080 px wide display a ratio of 0.5 gives 540
        // px. Any non-empty padding string adds 12 dp side margins and an 8 dp bottom margin,
        // whatever its content.
        if (options != null && options.getHwRatio() > 0) {
            View layout_homebanner_fl = accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_homebanner_fl.getLayoutParams();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params.width = manager.getDefaultDisplay().getWidth();
            params.height = (int) (manager.getDefaultDisplay().getWidth() * options.getHwRatio());
            if (!TextUtils.isEmpty(options.getPadding())) {
                params.setMargins(SystemUtils.dip2px(getContext(), 12), 0, SystemUtils.dip2px(getContext(), 12), SystemUtils.dip2px(getContext(), 8));
            }
            layout_homebanner_fl.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps on an empty list or past its end are ignored.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0 && position < mCarouselDetailDTOList.size()) {
            openActivity((Activity) context, mCarouselDetailDTOList.get(position));
        }
    }

    /**
     * Public way to reload the carousel, doing the same as the reconnect broadcast.
     */
    public void updateData() {
        getData();
    }

    private static void openActivity(final Activity activity, final CarouselDetailDTO carouselDetailDTO) {
        // When login is needed and the user is not logged in, the login component is invoked
        // through the router and the link opens only if its callback reports true; otherwise the
        // tap ends there.
        if (carouselDetailDTO.getDisplayType() == 1) {// 需要登录
            if (!AppSessionUtils.getInstance().isLogin(activity)) {
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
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
        } else {
            openLinks(activity, carouselDetailDTO);
        }
    }

    private static void openLinks(Activity activity, CarouselDetailDTO carouselDetailDTO) {
        // Link type 3 opens a service by its id; any other type opens linkUrl, and an empty
        // linkUrl makes the tap do nothing.
        if(carouselDetailDTO.getLinkType() == 3){
            ServiceUtils.accessService(activity, "", carouselDetailDTO.getServiceId(), "");
        }else if (!TextUtils.isEmpty(carouselDetailDTO.getLinkUrl())) {
            LinkUtils.handleAdLinks(activity, carouselDetailDTO.getLinkUrl());
        }

    }
}
