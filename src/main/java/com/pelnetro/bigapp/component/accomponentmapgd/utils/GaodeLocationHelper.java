/*
 * Obtains one device location through the AMap location client and reports it to a router callback
 * as a LocationDTO. requestLocation builds a new client, sets it up for one-shot positioning with
 * address lookup, and starts it. The shared listener then either converts the fix through
 * getLocationDTO and reports success, or reports failure, and stops the client in both cases. With
 * an activity, the fine-location permission is requested first; without one, the client starts
 * directly in device-sensor mode.
 */
package com.pelnetro.bigapp.component.accomponentmapgd.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melverio.router.RouterCallback;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.utils.PermissionUtils;

/**
 * 高德定位
 */
public class GaodeLocationHelper {

    /**
     * Replaced on each requestLocation call; any previous client is stopped before the new one is
     * created.
     */
    private AMapLocationClient mLocationClient;

    /**
     * A null activity selects the path that skips the permission request.
     */
    private Activity activity;
    private Context context;
    /**
     * May be null; both result helpers then do nothing.
     */
    private RouterCallback<LocationDTO> callback;

    public GaodeLocationHelper(Activity activity, Context context,RouterCallback<LocationDTO> callback){
        this.activity = activity;
        // Only the application context is kept, and it is what the location client is built with.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * 声明定位回调监听器
     */
    private AMapLocationListener myListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A fix counts as successful only when it is present and its error code is 0; a null
            // result goes to the failure path without a log line.
            if (amapLocation != null && amapLocation.getErrorCode() == 0){
                onLocationSuccess(amapLocation);
                // Stopping after the first result keeps each request one-shot, which matches the
                // once-location option set in requestLocation.
                mLocationClient.stopLocation();
                mLocationClient.stopAssistantLocation();
            }else{
                //定位失败
                if (amapLocation != null){
                    Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
                onLocationError();
                mLocationClient.stopLocation();
            }
        }
    };

    /**
     * 请求定位
     */
    public void requestLocation() {
        // With an activity, the permission result decides the outcome: a grant runs the
        // high-accuracy setup, and a cancel reports failure without creating a client.
        if (activity != null) {
            PermissionUtils.requestPermission(activity, PermissionUtils.ACCESS_FINE_LOCATION, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    if (mLocationClient != null){
                        mLocationClient.stopLocation();
                    }
                    // If construction throws, an error is reported and the method returns before
                    // the listener or options are set, so the field keeps the previously stopped
                    // client, if any.
                    try {
                        mLocationClient = new AMapLocationClient(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLocationError();
                        return;
                    }
                    mLocationClient.setLocationListener(myListener);
                    //声明mLocationOption对象
                    AMapLocationClientOption mLocationOption = null;
                    //初始化定位参数
                    mLocationOption = new AMapLocationClientOption();
                    //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    //设置获取最近的高精度定位结果
                    mLocationOption.setOnceLocationLatest(true);
                    //设置是否返回地址信息（默认返回地址信息）
                    mLocationOption.setNeedAddress(true);
                    //关闭WiFi主动扫描
                    mLocationOption.setWifiActiveScan(false);
                    //设置网络请求超时时间
                    mLocationOption.setHttpTimeOut(10000);
                    //设置是否只定位一次,默认为false
                    mLocationOption.setOnceLocation(true);
                    //设置是否开启缓存
                    mLocationOption.setLocationCacheEnable(true);
                    mLocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mLocationClient.startLocation();
                    onLocationStart();
                    // 判断定位是否失败，如果失败则进行回调
                    if (!mLocationClient.isStarted()){
                        onLocationError();
                    }
                }
                @Override
                public void onCancel(int requestCode, String[] permissions) {
                    onLocationError();
                }
            });
        } else {
            // Without an activity, no permission is requested and the mode is Device_Sensors
            // instead of Hight_Accuracy; every other option matches the permission path.
            if (mLocationClient != null){
                mLocationClient.stopLocation();
            }
            try {
                mLocationClient = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                onLocationError();
                return;
            }
            mLocationClient.setLocationListener(myListener);
            //声明mLocationOption对象
            AMapLocationClientOption mLocationOption = null;
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
            //设置获取最近的高精度定位结果
            mLocationOption.setOnceLocationLatest(true);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //关闭WiFi主动扫描
            mLocationOption.setWifiActiveScan(false);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(10000);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置是否开启缓存
            mLocationOption.setLocationCacheEnable(true);
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            onLocationStart();
            // 判断定位是否失败，如果失败则进行回调
            if (!mLocationClient.isStarted()){
                onLocationError();
            }
        }
    }

    /**
     * 转换
     * @param aMapLocation
     * @return
     */
    private LocationDTO getLocationDTO(AMapLocation aMapLocation){
        // Copies position and address fields one to one; no field is checked or converted.
        LocationDTO locationDTO = new LocationDTO();
        locationDTO.setAccuracy(aMapLocation.getAccuracy());
        locationDTO.setAddress(aMapLocation.getAddress());
        locationDTO.setAltitude(aMapLocation.getAltitude());
        locationDTO.setBearing(aMapLocation.getBearing());
        locationDTO.setCity(aMapLocation.getCity());
        locationDTO.setCountry(aMapLocation.getCountry());
        locationDTO.setDistrict(aMapLocation.getDistrict());
        locationDTO.setLatitude(aMapLocation.getLatitude());
        locationDTO.setLongitude(aMapLocation.getLongitude());
        locationDTO.setPoiName(aMapLocation.getPoiName());
        locationDTO.setProvince(aMapLocation.getProvince());
        locationDTO.setSpeed(aMapLocation.getSpeed());
        locationDTO.setStreet(aMapLocation.getStreet());
        locationDTO.setStreetNum(aMapLocation.getStreetNum());
        return locationDTO;
    }

    private void onLocationStart(){
    }

    private void onLocationSuccess(AMapLocation aMapLocation){
        if (callback!=null){
            LocationDTO locationDTO = getLocationDTO(aMapLocation);
            // Code 0 with the DTO as data marks success; onLocationError sends code 1 with no
            // data.
            RouterCallback.Result<LocationDTO> callbackROuteResult = new RouterCallback.Result<>(0,null,locationDTO);
            callback.callback(callbackROuteResult);
        }
    }


    private void onLocationError(){
        if (callback!=null){
            RouterCallback.Result<LocationDTO> callbackROuteResult = new RouterCallback.Result<>(1,null,null);
            callback.callback(callbackROuteResult);
        }
    }


}
