/*
 * Implements the weather component's router entry points. getView returns a new WeatherFragment,
 * and getData posts a request for one fixed location and reports the parsed current weather as
 * JSON. startAction opens the detail screen for a city. onReceiveConfigData and updateData have
 * empty bodies.
 */
package com.pelnetro.bigapp.component.accomponentitemweather;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemweather.bean.NowWeatherResultDTo;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherDetailActivity;
import com.pelnetro.bigapp.component.accomponentitemweather.view.WeatherFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;

public class ImplementMethod {

        public void onReceiveConfigData(Context context, RouterCallback<View> callback,String componentConfig){

        }

        public void updateData(final String instanceId){

        }

        /**
         * Reports exactly once: code 0 carrying a fresh WeatherFragment, or code 1 with the
         * exception message if construction throws.
         */
        public void getView(final Context context, final RouterCallback<Fragment> callback, final String id) {
                RouterCallback.Result<Fragment> result;
                try {
                    WeatherFragment aaView = new WeatherFragment();
                    result = new RouterCallback.Result<Fragment>(0, null, aaView);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new RouterCallback.Result<Fragment>(1, e.getMessage(), null);
                }
                // Runs after the try/catch so that both outcomes reach the caller through this
                // single call.
                callback.callback(result);
        }

       /**
        * Calls back once: code 0 with the weather JSON, or code 1 when there is no current weather
        * or the request fails.
        */
       public void getData(final Context context, final RouterCallback<String> callback){
               // The endpoint comes from UrlParam.reqAlipay, and the location is hard-coded here
               // rather than taken from any argument.
               String moduleKey = UrlParam.reqAlipay.getFinalUrl();
               JsonObject requestParams = new JsonObject();
               requestParams.addProperty("location", "南阳市");
               AppHttpUtils.postJson(context, moduleKey, requestParams, new AppHttpResultHandler<Object>() {

                   @Override
                   public void onSuccess(Object o, JsonObject jsonObject) {
                        super.onSuccess(o, jsonObject);
                        RouterCallback.Result<String> data;
                        // Re-parses the payload's string form into the DTO; on success that DTO is
                        // serialized back, so the caller receives JSON of the DTO's fields, not
                        // the raw payload.
                        NowWeatherResultDTo result = GsonUtil.jsonToBean(o.toString(),NowWeatherResultDTo.class);
                        // Treats a null parse result the same as a response with no
                        // current-weather object: both produce code 1 with an empty string.
                        if(result!=null&&result.getNow()!=null){
                             data = new RouterCallback.Result<String>(0,null,  GsonUtil.getJsonStr(result));
                        } else {
                             data = new RouterCallback.Result<String>(1,null,  "");
                        }
                        callback.callback(data);
                   }

                   @Override
                   public boolean onFail(JsonObject response) {
                        // Business failures and system failures both produce the same code-1
                        // result with empty message and data.
                        callback.callback(new RouterCallback.Result<String>(1, "", ""));
                        return true;
                   }

                   @Override
                   public boolean onSysFail(JsonObject response) {
                        callback.callback(new RouterCallback.Result<String>(1, "", ""));
                        return true;
                   }
               });
       }

       public void startAction(final Context context,final String city){
           // The cast requires context to be an Activity; any other Context throws
           // ClassCastException.
           WeatherDetailActivity.startAction((Activity) context,city);
       }


}
