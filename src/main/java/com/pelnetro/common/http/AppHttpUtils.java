/*
 * Static pass-through helpers that forward every request, upload and cancel call to the shared
 * AppHttpApi instance, fetched with getInstance() on each call. The overloads differ only in how
 * they fill the arguments they don't take. A missing tag becomes null. The trailing string is
 * taken from the caller: its package name, or, for the Activity overloads taking BaseParams or
 * UploadFilesParams, the activity's class name. Bodies are sent as BaseParams objects, Gson
 * JsonObjects, or form strings via postStr. No method returns a value, so results arrive only
 * through the AppHttpResultHandler.
 */
package com.pelnetro.common.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.common.params.UploadFilesParams;

import java.util.Map;

public class AppHttpUtils {

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler){
        // No tag is supplied here, and the five-argument AppHttpApi.postJson decides what the
        // remaining arguments become.
        AppHttpApi.getInstance().postJson(context,url,params,handler,null);
    }

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler,int timeOut){
        // Both tag and the trailing name are null here, unlike the tagged timeout overload further
        // down, which fills the trailing name with the package name.
        AppHttpApi.getInstance().postJson(context,url,params,handler,null,null,timeOut);
    }

    public static <T> void updateFiles(Activity activity, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag){
        // The activity's fully qualified class name goes where the Context-based overloads pass
        // the package name, so two screens of one app send different values here.
        AppHttpApi.getInstance().updateFiles(activity,url,params,handler,tag,activity.getClass().getName());
    }

    private static <T> void updateFiles(Context context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag){
        // Same upload, but keyed by the package name instead of a class name; being private, it
        // can be called only from inside this class.
        AppHttpApi.getInstance().updateFiles(context,url,params,handler,tag,context.getPackageName());
    }

    private static <T> void updateFiles(Context context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag,String packgeName){
        AppHttpApi.getInstance().updateFiles(context,url,params,handler,tag,packgeName);
    }

    public static <T> void postJson(Activity activity, String url, JsonObject jsonObject, AppHttpResultHandler<T>  handler, String tag){
        // Java picks this overload over the Context one whenever the argument's static type is
        // Activity, and both pass the package name, so the result is the same either way.
        AppHttpApi.getInstance().postJson(activity,url,jsonObject,handler,tag,activity.getPackageName());
    }

    public static <T> void getJson(Context context, String url, AppHttpResultHandler<T>  handler, String tag){
        AppHttpApi.getInstance().getJson(context,url,handler,tag,context.getPackageName());
    }

    public static <T> void getJson(Context context, String url, AppHttpResultHandler<T>  handler){
        AppHttpApi.getInstance().getJson(context,url,handler,null,context.getPackageName());
    }

    public static <T> void deleteJson(Context context, String url, AppHttpResultHandler<T>  handler, String tag){
        AppHttpApi.getInstance().deleteJson(context,url,handler,tag,context.getPackageName());
    }

    public static <T> void deleteJson(Context context, String url, AppHttpResultHandler<T>  handler){
        AppHttpApi.getInstance().deleteJson(context,url,handler,null,context.getPackageName());
    }

    public static <T> void postJson(Context context, String url, JsonObject jsonObject, AppHttpResultHandler<T>  handler){
        // Like the untagged BaseParams form, this leaves the trailing name to the five-argument
        // AppHttpApi overload rather than filling in the package name.
        AppHttpApi.getInstance().postJson(context,url,jsonObject,handler,null);
    }

    public static <T> void postJson(Context context, String url, JsonObject jsonObject, AppHttpResultHandler<T>  handler, String tag){
        AppHttpApi.getInstance().postJson(context,url,jsonObject,handler,tag,context.getPackageName());
    }

    public static <T> void postJson(Context context, String url, JsonObject jsonObject, AppHttpResultHandler<T>  handler, String tag,String packgeName){
        AppHttpApi.getInstance().postJson(context,url,jsonObject,handler,tag,packgeName);
    }

    public static <T> void postJson(Activity activity, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag){
        // Activity is more specific than Context, so a call whose argument is typed as an Activity
        // lands here instead of the Context overload. AppHttpApi then receives the class name
        // rather than the package name, and casting the argument to Context switches to the
        // package-name version.
        AppHttpApi.getInstance().postJson(activity,url,params,handler,tag,activity.getClass().getName());
    }

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag){
        AppHttpApi.getInstance().postJson(context,url,params,handler,tag,context.getPackageName());
    }

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, Map<String,String> listWrapParams, AppHttpResultHandler<T> handler, String tag){
        // listWrapParams is handed over untouched as a separate map alongside params.
        AppHttpApi.getInstance().postJson(context,url,params,listWrapParams,handler,tag,context.getPackageName());
    }

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag,int timeOut){
        AppHttpApi.getInstance().postJson(context,url,params,handler,tag,context.getPackageName(),timeOut);
    }

    public static <T> void putJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag){
        AppHttpApi.getInstance().putJson(context,url,params,handler,tag,context.getPackageName());
    }

    public static <T> void putJson(Context context, String url, JsonObject jsonObject, AppHttpResultHandler<T> handler, String tag){
        AppHttpApi.getInstance().putJson(context,url,jsonObject,handler,tag,context.getPackageName());
    }

    public static <T> void postJson(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag,String packgeName){
        AppHttpApi.getInstance().postJson(context,url,params,handler,tag,packgeName);
    }

    public static <T> void postStr(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler){
		// None of the postStr overloads pass a package or class name, only the optional tag.
		AppHttpApi.getInstance().postStr(context,url,params,handler,null);
    }

    public static <T> void postStr(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, AppHttpResultHandler<T> handler, String tag){
        AppHttpApi.getInstance().postStr(context,url,params,handler,tag);
    }

    public static <T> void postStr(Context context, String url, com.pelnetro.innochina.core.entity.params.base.BaseParams params, Map<String,String> listWrapParams, AppHttpResultHandler<T> handler, String tag){
        AppHttpApi.getInstance().postStr(context,url,params,listWrapParams,handler,tag);
    }

    public static void cancelAll(Context context, String tag){
        // Only context and tag are forwarded; no package or class name is given here.
        AppHttpApi.getInstance().cancelAll(context,tag);
    }
}
