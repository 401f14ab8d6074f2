/*
 * Builds request headers from a snapshot of device, app, carrier, network, channel and last saved
 * location data, wrapped in a BaseParams together with app id, area code and login terminal.
 * getInstance constructs a fresh object on each call, so the snapshot, including the timestamp, is
 * taken at that moment. getHeaderMap then adds the current session token and organisation code and
 * serialises the whole BaseParams into the base-params header with Gson. Latitude and longitude
 * come from values stored earlier by saveLocation.
 */
package com.pelnetro.common.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.pelnetro.common.utils.ApkUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;

import java.util.HashMap;

public class HeaderParamsInits {

    private static final String REQUEST_UP_LAT_KEY = "REQUEST_UP_LAT_KEY";
    private static final String REQUEST_UP_LOG_KEY = "REQUEST_UP_LOG_KEY";

    /**
     * Reused across getHeaderMap calls on one instance, so a token put earlier stays in the map
     * even if the session token later becomes empty.
     */
    HashMap<String, String> headerMap;
    private ClientParams appClientParams = null;
    private BaseParams baseParams;
    private Context context = null;

    private HeaderParamsInits(Context ontext) {
        // Only the application context is kept in the field; the caller's context is used just
        // during construction.
        context = ontext.getApplicationContext();
        headerMap = new HashMap<>();
        baseParams = new BaseParams();
        appClientParams = new ClientParams();
        appClientParams.setDeviceId(SystemUtils.getImei(ontext));
        appClientParams.setOs("android");
        appClientParams.setAppVersion(ApkUtils.getVerName(ontext));
        appClientParams.setAppPackageName(ontext.getPackageName());
        appClientParams.setDeviceType(Build.BRAND + " " + Build.MODEL);
        appClientParams.setSystemVersion(Build.VERSION.RELEASE);
        appClientParams.setCarrierName(getProvidersName(ontext));
        appClientParams.setTimeStamp(System.currentTimeMillis());
        appClientParams.setNetwork(SystemUtils.getNetConnectType(ontext));
		appClientParams.setChannelId(SystemUtils.getAppChannel(ontext));
        appClientParams.setLatitude(getRequestLatValue(ontext));
        appClientParams.setLongitude(getRequestLogValue(ontext));
        baseParams.setClientParams(appClientParams);
		baseParams.setChannelId(SystemUtils.getAppChannel(ontext));
        baseParams.setAppId(BaseParamsInits.getAppId());
        baseParams.setAreaCode(BaseParamsInits.getSiteAreaCode());
        baseParams.setLoginTerminal("1");
    }

    public static HeaderParamsInits getInstance(Context ontext){
        // Not cached: each call rereads the device, preference and location values and takes a new
        // timestamp.
        return new HeaderParamsInits(ontext);
    }

    public HashMap<String, String> getHeaderMap() {
        String authentication = AppSessionUtils.getInstance().getToken(context);
        if (!TextUtils.isEmpty(authentication)) {
            headerMap.put("token", authentication);
        }
        String orgCode = (String) SharedPreferencesUtil.get(context, "KEY_ORG_CODE", "");
        // Read on every call, so an organisation code saved after construction is still sent; a
        // missing key yields an empty string.
        baseParams.setOrgCode(orgCode);
        headerMap.put("base-params", GsonUtil.getJsonStr(baseParams));
        return headerMap;
    }


    /**
    * 获取运营商名称
    */
    public static String getProvidersName(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = tm.getSimOperatorName();
        // Chinese characters become pinyin joined with no separator, and the whole result is
        // lower-cased.
        operatorName = Pinyin.toPinyin(operatorName, "").toLowerCase();
        return operatorName;
    }

    /**
     * 保存经纬度
     */
    public static void saveLocation(Context context, String latitude, String longitude) {
        // Saved values reach the headers only for instances built after this call, since the
        // constructor reads them once.
        SharedPreferencesUtil.save(context, REQUEST_UP_LAT_KEY, latitude);
        SharedPreferencesUtil.save(context, REQUEST_UP_LOG_KEY, longitude);
    }
    /**
     * 获取保存的纬度
     */
    public static String getRequestLatValue(Context context) {
        // Returns an empty string when no latitude has been saved yet.
        return (String) SharedPreferencesUtil.get(context, REQUEST_UP_LAT_KEY, "");
    }

    /**
     * 获取保存的经度
     */
    public static String getRequestLogValue(Context context) {
        return (String) SharedPreferencesUtil.get(context, REQUEST_UP_LOG_KEY, "");
    }
}
