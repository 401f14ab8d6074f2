/*
 * Draws a small weather widget showing an icon and a temperature. onCreateView picks a layout from
 * a stored mode, registers a reconnect receiver and calls initData. initData waits two seconds,
 * requests the device location and passes the city to reqCUPOrAlipayMethod, which fetches current
 * weather and fills the two views. Each location outcome is also published on the
 * "ACComponentItemWeather"/"ItemWeatherLocFinish" subject. Tapping the widget opens
 * WeatherDetailActivity for mCity, and onDestroyView undoes the receiver and the pending location
 * work.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.bigapp.component.accomponentitemweather.R;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.NowWeatherResultDTo;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.HashMap;
import java.util.Map;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.util.JsonUtil;

public class WeatherFragment extends Fragment {
    private TextView weatherTV;

    private ImageView weatherIV;

    /**
     * Holds the city used when the widget is tapped. It starts as the default, and
     * reqCUPOrAlipayMethod later replaces it with the located city, or with the default again when
     * that city is empty.
     */
    private String mCity ="南阳市";

    private int mode;

    /**
     * 网络重连的广播
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            initData();

        }
    };
    private TextView weather_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Mode 1 selects the aava_older layout; any other value selects aava, and 0 is used when
        // the key is absent. The cast requires the stored value to be an Integer.
        mode = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL",0);
        View view;
        if (mode == 1) {
             view = inflater.inflate(R.layout.aava_older, null);
        }else {
            view = inflater.inflate(R.layout.aava, null);
        }
        weatherIV = view.findViewById(R.id.weather_iv);
        weatherTV = view.findViewById(R.id.weather_tv);
        // Paired with the unregister call in onDestroyView, so each created view registers the
        // receiver once.
        getActivity().registerReceiver(netReceiver, new IntentFilter("com.pelnetro.bigapp.net.reconnect"));
        // 获取当前定位信息
        initData();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherDetailActivity.startAction(getActivity(),mCity);
            }
        });
        return view;
    }

    private Handler locationHandler;

    private void initData() {
        // Each call replaces locationHandler with a new Handler bound to the calling thread's
        // Looper, and onDestroyView clears only the newest one.
        locationHandler = new Handler();
        locationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs two seconds after initData is called. onDestroyView removes the pending
                // runnable so that it does not run against a destroyed view.
                new LocationHelper(getActivity(), new LocationHelper.OnLocationListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(LocationDTO location) {
                        //组件监听定位
                        if (location!=null){
                            // A null location skips the weather request but still publishes code 0
                            // with message "true" and JSON of the null location.
                            reqCUPOrAlipayMethod(location.getCity());
                        }
                        SubjectTable.getInstance().getSubject("ACComponentItemWeather", "ItemWeatherLocFinish").
                                notify(new RouterCallback.Result(0, "true", GsonUtil.getJsonStr(location)));
                    }

                    @Override
                    public void onError() {
                        // On error, the empty string makes reqCUPOrAlipayMethod fall back to the
                        // default city. The subject still receives code 0, with message "false"
                        // and empty data.
                        reqCUPOrAlipayMethod("");
                        //组件监听定位
                        SubjectTable.getInstance().getSubject("ACComponentItemWeather", "ItemWeatherLocFinish").
                                notify(new RouterCallback.Result(0, "false", ""));
                    }
                }).requestLocation();
            }
        }, 2000);
    }

    public void reqCUPOrAlipayMethod(String location) {
        // Sets mCity first and then overwrites it with the default when the location is empty. For
        // example, an empty location results in a request and mCity both using the default city.
        mCity = location;
        Map<String, Object> paramsMap = new HashMap<>();
        if (StringUtil.isEmpty(location)){
            location = "南阳市";
            mCity = location;
        }
        paramsMap.put("location", location);
        // Uses the reqAlipay endpoint with its host reset to the configured service URL.
        ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(getActivity(),
                UrlParam.reqAlipay.resetHost(CommonConfig.getServiceUrl()),
                JsonUtil.mapToJSON(paramsMap).toString(),
                new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse response) {
                        // An empty response, a parse failure or a missing current-weather object
                        // all leave the views unchanged, and any exception is swallowed.
                        if (!TextUtils.isEmpty(response.getResponseString())) {
                            try {
                                NowWeatherResultDTo alipayDTO = GsonUtil.jsonToBean(response.getResponseString(),
                                        NowWeatherResultDTo.class);
                                if (alipayDTO != null && alipayDTO.getNow() != null) {
                                    // Shows icon_weather_icon_1 as the placeholder drawable.
                                    UniversalImageLoaderUtils.displayImage(alipayDTO.getNow().getPicUrl(),weatherIV, R.drawable.icon_weather_icon_1);
                                    weatherTV.setText(alipayDTO.getNow().getTemperature() + "℃");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(netReceiver);
        // Removes the pending location runnable so that it cannot fire after the view is gone.
        locationHandler.removeCallbacksAndMessages(null);
    }
}
