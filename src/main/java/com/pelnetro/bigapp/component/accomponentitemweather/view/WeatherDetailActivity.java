/*
 * Shows today's weather and a three-day forecast for one city. The city arrives as the "KEY_DATA"
 * intent extra and can be changed through an address picker. Each change calls reqWeather, which
 * posts to the weather-details endpoint and, on success, fills the views through initWeatherView.
 * onCreate must run initView first, because the picker listeners and reqWeather both use the views
 * it looks up.
 */
package com.pelnetro.bigapp.component.accomponentitemweather.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemweather.R;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.DateWeatherDTO;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.WeatherDetailsResultDTO;
import com.pelnetro.bigapp.component.accomponentitemweather.params.WeatherParams;
import com.pelnetro.bigapp.component.accomponentitemweather.util.WeekDateEnum;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.imageloader.UniversalImageLoader;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.common.view.addresspicker.AddressListener;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailActivity extends CommonActivity {

    private final static String TAG = "WeatherDetailActivity";

    private TextView  mLocation;
    private TextView mTem;//当前温度
    private TextView mWeather;//天气
    private TextView mTemRange;//温度范围
    private ImageView mWeatherImg;//天气图标
    private FontIconText mDropDown;
    private List<LinearLayout> mLayouts = new ArrayList<>();

    private String mCurCity;

    /**
     * Stores the city under "KEY_DATA", the key onCreate reads. A null city is allowed, and
     * reqWeather then falls back to its fixed default city.
     */
    public static void startAction(Activity activity, String city) {

        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        intent.putExtra("KEY_DATA", city);
        activity.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.statusBarColor("#789fff").statusBarDarkFont(true).init();
        setContentView(R.layout.weather_detail, R.layout.layout_weather_toolbar_normal);
        initView();
        chooseLocation();
        // If the extra is absent, mCurCity stays null and reqWeather uses the default city.
        if (getIntent() != null) {
            mCurCity = getIntent().getStringExtra("KEY_DATA");
        }
        reqWeather(mCurCity);
    }

    @Override
    public void setStatusBarBg() {

    }

    private void chooseLocation(){
        AddressListener addressListener = new AddressListener(this,mLocation,"请选择所在地区",true);
        mLocation.setOnClickListener(addressListener);
        mDropDown.setOnClickListener(addressListener);
        // When the chosen city has an empty area name, the province name is used instead. Both
        // branches update mCurCity, the label and the request in the same way.
        addressListener.setOnAddressOnclickLister((province,city,district) -> {
            if (!TextUtils.isEmpty(city.getAreaName())){
                mCurCity = city.getAreaName();
                mLocation.setText(mCurCity);
                reqWeather(mCurCity);
            }else {
                mCurCity = province.getAreaName();
                mLocation.setText(mCurCity);
                reqWeather(mCurCity);
            }

        });
    }

    private void initView() {

        setCenterTitle("天气");
        mLocation =  findViewById(R.id.city_tv);
        mTem = findViewById(R.id.temperature_tv);
        mWeather = findViewById(R.id.weather_tv);
        mTemRange = findViewById(R.id.temperature_range_tv);
        mWeatherImg = findViewById(R.id.weather_iv);
        mDropDown = findViewById(R.id.drop_down);

        // The order of mLayouts is today, next day, third day. initWeatherView writes daily entry
        // i into mLayouts[i], so a response with more than three daily entries makes get(i) throw
        // IndexOutOfBoundsException.
        LinearLayout todayView = (LinearLayout) findViewById(R.id.today);
        LinearLayout nextDayView = (LinearLayout) findViewById(R.id.next_day);
        LinearLayout thirdDay = (LinearLayout) findViewById(R.id.third_day);
        mLayouts.add(todayView);
        mLayouts.add(nextDayView);
        mLayouts.add(thirdDay);

    }

    /**
     * Sets the label before sending the request, so the label shows the requested city even when
     * the request fails.
     */
    public void reqWeather(String city) {

        WeatherParams params = new WeatherParams();
        if (StringUtil.isEmpty(city)) {
            params.setLocation("北京市");
            mLocation.setText("北京市");
        } else {
            params.setLocation(city);
            mLocation.setText(city);
        }
        // A failure is only logged and leaves the previous values on screen; a system failure
        // returns true and does nothing else.
        AppHttpUtils.postJson(this,CommonConfig.getServiceUrl()+ "/tongplatform/common/third-party-extranet/v1/weather/app/details", params,new AppHttpResultHandler<Object>(){

            @Override
            public void onSuccess(Object data, JsonObject header) {
                initWeatherView(data);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "onFail: "+msg );
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                return true;
            }
        });
    }

    private void initWeatherView(Object o) {
        // Assumes the payload parses to a non-null DTO that has today's data and at least three
        // daily entries; otherwise the lines below throw.
        WeatherDetailsResultDTO resultDTO = GsonUtil.jsonToBean(o.toString(),WeatherDetailsResultDTO.class);
        WeekDateEnum.getTypeNameById(resultDTO.getWeekStr());
        // Replaces the week-day labels of the first three entries with relative-day words.
        resultDTO.getDaily().get(0).setWeekDay("今天");
        resultDTO.getDaily().get(1).setWeekDay("明天");
        resultDTO.getDaily().get(2).setWeekDay("后天");
        mTem.setText(resultDTO.getToday().getTemperature()+"ºC");
        // Shows the text once when day and night match. Otherwise it joins them with "转", so "晴"
        // and "多云" become "晴转多云".
        if (resultDTO.getToday().getText_day().equals(resultDTO.getToday().getText_night()))
            mWeather.setText(resultDTO.getToday().getText_day());
        else
            mWeather.setText(resultDTO.getToday().getText_day()+"转"+resultDTO.getToday().getText_night());
        // Formats as high, " /", low, then the unit, so a high of 30 and a low of 20 show as "30
        // /20ºC".
        mTemRange.setText(resultDTO.getToday().getHigh()+" /"+resultDTO.getToday().getLow()+"ºC");
        UniversalImageLoader.displayImage(resultDTO.getToday().getDayMiniPicUrl(),mWeatherImg);

        for (int i=0;i<resultDTO.getDaily().size();i++){
            DateWeatherDTO dateWeatherDTO = resultDTO.getDaily().get(i);
                ((TextView) mLayouts.get(i).findViewById(R.id.item_week)).setText(dateWeatherDTO.getWeekDay());
                ((TextView) mLayouts.get(i).findViewById(R.id.item_date)).setText(dateWeatherDTO.getDate().substring(5, dateWeatherDTO.getDate().length()));
                ((TextView) mLayouts.get(i).findViewById(R.id.item_tem)).setText(dateWeatherDTO.getHigh() + " /" + dateWeatherDTO.getLow() + "ºC");
                ImageView imageView = (ImageView) mLayouts.get(i).findViewById(R.id.item_img);
                // Uses 0 as the placeholder argument, unlike the fragment, which passes a
                // drawable.
                UniversalImageLoaderUtils.displayImage(dateWeatherDTO.getDayPicUrl(),  imageView, 0);
        }

    }

}
