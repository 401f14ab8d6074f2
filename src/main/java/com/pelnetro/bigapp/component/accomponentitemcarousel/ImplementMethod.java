/*
 * Turns a carousel JSON config into a banner fragment and its data. The private
 * onReceiveConfigData passes the config to ComponentConfigLoader, parses it into CarouselDTO,
 * gives the DTO to the fragment getView picks for the instance id, and then asks initData to
 * request items. getView maps the options' style to one of three fragment classes through
 * ModuleManager. getViewByPosition builds a default config and sends it down the same path, and
 * updateData reuses getView to refresh the existing fragment.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.CarouselOptionsDTO;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerView2Frament;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerView5Frament;
import com.pelnetro.bigapp.component.accomponentitemcarousel.view.BannerViewFrament;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

public class ImplementMethod {

    /**
     * Only logs and delegates to the private overload; the callback passed in is never invoked.
     */
    public void onReceiveConfigData(Context context, RouterCallback<View> callback, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        onReceiveConfigData(context, componentConfig);
    }

    /**
     * 接收配置数据，并做初始化
     */
    private void onReceiveConfigData(Context context, String componentConfig) {
        Log.i("ACComponentCarousel", "onReceiveConfigData componentConfig: " + componentConfig);
        // If the parse yields null, dto.getInstanceId() below throws a NullPointerException before
        // initData's dto check is reached.
        ComponentConfigLoader.handleAppConfig(componentConfig);
        //获取配置数据
        CarouselDTO dto = GsonUtil.jsonToBean(componentConfig, CarouselDTO.class);
        // The fragment getView picks for the instance's style (from the config just stored) gets
        // the DTO before any data request is made.
        //设置数据
        getView(context, result -> ((BaseFragment<CarouselDTO>) result.getData()).setConfigDto(dto), dto.getInstanceId());
        //初始化数据
        initData(context,dto);
    }

    /**
     * Requests items for the options' positionId and the instanceId; nothing is requested without
     * a context, dto or options.
     */
    private void initData(Context context ,CarouselDTO dto){
        String serviceUrl = CommonConfig.getServiceUrl();
        if(context==null){
            return;
        }
        if(dto!=null&&dto.getOptions()!=null){
            //网络请求调用
            AppCarouselAPI.getInstance(CommonConfig.getServiceUrl()).getData(context, dto.getOptions().getPositionId(), dto.getInstanceId(), new AppResultHandler<List<CarouselDetailDTO>>(){
                @Override
                public void onSuccess(List<CarouselDetailDTO> carouselDetailDTOList) {
                }
            });
        }

    }

    /**
     * 用于获取返回一个模块去显示
     */
    public void getView(Context context, RouterCallback<Fragment> callback, String componentConfig) {
        // Every path calls callback exactly once, synchronously: code 0 with the fragment, or code
        // 1 with the exception message and null data.
        RouterCallback.Result<Fragment> result;
        Fragment bannerView = null;
        try {
            // The argument is the ModuleManager key for both the config string and the fragment;
            // callers in this class pass an instance id.
            String configStr = ModuleManager.getConfigStr(componentConfig);
            // Stays 0 when the config string or its options are missing, so BannerViewFrament is chosen.
            int carouselStyle = 0;
            CarouselDTO carouselDTO = TextUtils.isEmpty(configStr) ? null : GsonUtil.jsonToBean(configStr, CarouselDTO.class);
            if (carouselDTO != null && carouselDTO.getOptions() != null) {
                carouselStyle = carouselDTO.getOptions().getStyle();
            }
            // Style 5 selects BannerView5Frament, styles 1, 3 and 4 share BannerView2Frament, and
            // 0, 2 or any other value falls to BannerViewFrament; for example, style 3 gives
            // BannerView2Frament.
            if (carouselStyle == 5) {
                bannerView = ModuleManager.getModule(componentConfig, BannerView5Frament.class);
            } else if (carouselStyle == 1 || carouselStyle == 3 || carouselStyle == 4) {
                bannerView = ModuleManager.getModule(componentConfig, BannerView2Frament.class);
            } else {
                bannerView = ModuleManager.getModule(componentConfig, BannerViewFrament.class);
            }

            result = new RouterCallback.Result<>(0, null, bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    public void getViewByPosition(Context context, RouterCallback<Fragment> callback, String instanceId, String positionId) {

        CarouselDTO carDto = new CarouselDTO();
        carDto.setInstanceId(instanceId);

        CarouselOptionsDTO carouselOptionsDTO = new CarouselOptionsDTO();
        carouselOptionsDTO.setPositionId(positionId);
        // Every position-only carousel gets this same ratio, padding and radius; none of them come
        // from the caller.
        float v = 0.319f;

        carouselOptionsDTO.setHwRatio(v);
        carouselOptionsDTO.setPadding("10");
        carouselOptionsDTO.setRadius(4f);
        carouselOptionsDTO.setOtherPosition(true);
        carDto.setOptions(carouselOptionsDTO);

        // Running the serialized DTO through the receive path hands the config to
        // ComponentConfigLoader, sets the DTO on the fragment and starts the item request before
        // the fragment is returned.
        onReceiveConfigData(context, GsonUtil.getJsonStr(carDto));

        RouterCallback.Result<Fragment> result;
        Fragment bannerView = null;
        try {
            // Style stays 0, so getView would also choose BannerViewFrament, and fetching that
            // class by instanceId matches it.
            bannerView = ModuleManager.getModule(instanceId, BannerViewFrament.class);
            result = new RouterCallback.Result<>(0, null, bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        callback.callback(result);
    }

    /**
     * 刷新页面数据
     */
    public void updateData(String instanceId) {
        // Refreshes the fragment that getView chose for the instance's style, once it is shown.
        getView(null, result -> {
            Fragment view = result.getData();
            // Skips a null fragment, as in an error Result, and one whose view is not created yet
            // or is already destroyed.
            if (view == null || view.getView() == null) {
                return;
            }
            // Each style class is cast separately to reach its updateData; a fragment of any other
            // type is left untouched.
            if (view instanceof BannerView5Frament) {
                ((BannerView5Frament) view).updateData();
            } else if (view instanceof BannerView2Frament) {
                ((BannerView2Frament) view).updateData();
            } else if (view instanceof BannerViewFrament) {
                ((BannerViewFrament) view).updateData();
            }
        }, instanceId);
    }

}
