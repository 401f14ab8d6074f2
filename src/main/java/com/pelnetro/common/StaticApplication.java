/*
 * Static, process-wide application setup and state. onCreate sets up the WebView data directory,
 * reads a channel from the clipboard, and starts the image loaders and the X5 browser core.
 * initBaseConfig then takes a JSON document and stores its "appconfig" object in appConfig. It
 * copies the values into CommonConfig and BaseParamsInits, turns "thirdConfig" into an array,
 * starts the upload and third-party modules, and installs crash capture. Listeners added before
 * appConfig exists are queued and replayed by initBaseConfig, while later ones are called at once.
 * Once registered, the lifecycle callback tracks live activities and a started-activity count,
 * which drive the foreground checks, exit/finish and an unlock call after more than 30 seconds in
 * the background.
 */
package com.pelnetro.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.pelnetro.common.activity.CustomErrorActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.constants.Constants;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.BaseParamsInits;
import com.pelnetro.common.http.okhttp.OkHttpUtils;
import com.pelnetro.common.http.oss.OssFileUploadUtils;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.imageloader.UILImageLoader;
import com.pelnetro.common.interfaces.ImageLoaderCreater;
import com.pelnetro.common.module.stastics.PageStatisticsConfig;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.VersionUtils;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticApplication {
    /**渠道号前缀*/
    private static String CHANNEL_PREFIX = "citizencloud-channel=";
    /**
     * Filled only while appConfig is null; initBaseConfig calls each queued listener once and then
     * clears the list.
     */
    private static List<OnApplicationInitListener> onApplicationInitListeners = new ArrayList<>();
    /**
     * Incremented on every activity start and decremented on every stop, so zero means no activity
     * is visible; isForeground and the unlock check read it.
     */
    public static int activityAount = 0;
    /**
     * While true, onActivityStarted skips the unlock call; this class only reads it.
     */
    public static boolean isFirst = true;
    /**
     * Live activities in creation order, added on create and removed on destroy; getCurActivity
     * treats the last element as current.
     */
    private static List<Activity> mList = new LinkedList<>();
    /**
     * Background time in milliseconds (30 s) that must be strictly exceeded before a return to the
     * foreground triggers the unlock call.
     */
    private static final long DEFAULT_SHOW_TIME = 30000;
    /**
     * Read only through getCommonConfig; a missing key yields null.
     */
    private static Map<String, Object> commonConfigs = new HashMap<>();
    public static ComponentsManage componentsManage;
    /**
     * Set by onCreate and read by getContext, the image viewer setup and the Umeng helpers, so
     * those helpers depend on onCreate having run first.
     */
    private static Context mContext;
    /**
     * Holds the "appconfig" object; after initBaseConfig its "thirdConfig" entry is an array
     * rather than an object, and whether it is null decides if new listeners are called now or
     * queued.
     */
    public static JSONObject appConfig;
    public static String KEY_AREA_SELECT = "KEY_AREA_SELECT";
    public static String KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT = "KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT";
    public static int homePaddingBottom;
    private static String WechatAppId;
    /**
     * Filled from additionalProjectParams.isCrashError; it stays false when that key is absent,
     * which leaves the crash screen disabled.
     */
    private static boolean isCrashError;

    public static ComponentsManage getComponentsManage() {
        return componentsManage;
    }

    public static void setComponentsManage(ComponentsManage componentsManage) {
        StaticApplication.componentsManage = componentsManage;
    }

    public static String getWechatAppId() {
        return WechatAppId;
    }

    public static void setWechatAppId(String wechatAppId) {
        WechatAppId = wechatAppId;
    }

    /**
     * These callbacks take effect only after registerActivityLifecycleCallbacks has been called
     * with the Application.
     */
    static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mList.add(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The count is checked before it is incremented, so zero means this start ends a
            // background period. Example: the last stop came at t=0 and this start at t=31000 ms;
            // 31000 > 30000, so the unlock URI is invoked. At exactly 30000 ms it is not, and the
            // callback result is ignored.
            if (!isFirst && activityAount == 0 && System.currentTimeMillis() - showTime > DEFAULT_SHOW_TIME) {
                ACRouter.getACRouter().getmClient().invoke(activity,new ACUri("ACComponentItemSetting://method/unlock"), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
            }
            activityAount++;
        }


        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted; when the count reaches zero the
            // whole app has left the screen, and that moment is stored for the 30-second check.
            activityAount--;
            if (activityAount == 0) {
                showTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mList.remove(activity);
        }
    };
    /**
     * Time the started-activity count last dropped to zero; it stays 0 until the first full
     * backgrounding.
     */
    private static long showTime;
    /**
     * Guards initUm so UMConfigure.init runs once per process, even when both the direct path and
     * the login subscription reach it.
     */
    private static boolean isInitUm = false;

    /**
     * 获取进程名称
     * @param context
     * @return 进程名
     */
    private static String getCurrentProcessName(Context context) {
        // Scans the running processes for the entry whose pid matches this one; if none matches,
        // the empty string is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static void onCreate(Context context) {
        //检查是否调试模式
        try {
            // The debug check and the WebView suffix step share one try block that swallows
            // everything, so a throw from the check also skips the suffix.
            DebuggerUtils.checkDebuggableInNotDebugModel(context);
            //安卓9.0及以上,非主进程为WebView设置单独的数据目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(context);
                String packageName = context.getPackageName();
                // Since Android 9, WebView data directories cannot be shared between processes;
                // the main process, whose name equals the package name, keeps the default
                // directory and every other process gets its own name as a suffix.
                if (!packageName.equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

        }catch (Exception e){}
        //获取渠道
        try {
            // The clipboard is consulted only when no channel has been saved yet, and only if its
            // primary clip is plain text.
            if(TextUtils.isEmpty(SystemUtils.getChannel(context))){
                    ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 检查剪贴板是否有内容
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        int itemCount = clipData.getItemCount();
                       Log.i("content123456","count="+itemCount);
                        // At most the first ten clip items are scanned; for example, 14 items
                        // become 10.
                        itemCount = itemCount>10?10:itemCount;
                       Log.i("content123456","count="+itemCount);
                        for(int i=0;i<itemCount;i++ ){
                            ClipData.Item item2 = clipData.getItemAt(i);
                            // An item without text makes this line throw; the outer catch then
                            // posts the exception to BugReporter and the remaining items are not
                            // checked.
                            String content = item2.getText().toString();
                           Log.i("content123456","item="+i);
                            if(TextUtils.isEmpty(content)){
                                continue;
                            }
                            content = content.trim();
                            // For example, "  citizencloud-channel=abc " is trimmed and "abc" is
                            // passed to saveChannel; each matching item is passed to saveChannel
                            // in turn.
                            if(content.startsWith(CHANNEL_PREFIX)){
                                SystemUtils.saveChannel(context,content.substring(CHANNEL_PREFIX.length()));
                            }
                        }
                    }

            }
        }catch (Exception e){
            BugReporter.getInstance().postException(e);
        }

        mContext = context;
        // Universal Image Loader is configured only when this string resource is exactly "true";
        // otherwise neither ImageLoader nor ImageLoaderCreater is set up here.
        if ("true".equals(context.getString(R.string.common_config_init_imageloader))) {
            File cacheDir;
            // External cache is used when external storage is mounted or not removable, otherwise
            // internal cache; if getExternalCacheDir returns null, no disk cache is set and the
            // builder keeps its default.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()){
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }


            // Bitmaps are held in memory at no more than 480x800, with a 2 MiB frequency-limited
            // memory cache, 3 low-priority threads and LIFO order, so the newest request loads
            // first; downloads time out after 5 s to connect and 30 s to read.
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                    context)
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(
                            3)
                    .threadPriority(
                            Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(
                            new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(
                            2 * 1024 * 1024)
                    .diskCacheSize(
                            50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    // connectTimeout (5 s), readTimeout (30 s)超时时间
                    .imageDownloader(
                            new BaseImageDownloader(context, 5 * 1000,
                                    30 * 1000))
                    .writeDebugLogs();
            if (cacheDir != null) {
                builder.diskCache(new UnlimitedDiskCache(cacheDir));
            }
            ImageLoaderConfiguration config = builder.build();
            ImageLoader.getInstance().init(config);
            ImageLoaderCreater.getInstance().init(UILImageLoader.class);
        }
        // BigImageViewer is set up on every launch, regardless of the flag above, with Fresco
        // fetching through ElnImageDownloaderFetcher.
        BigImageViewer.initialize(FrescoImageLoader.with(mContext, ImagePipelineConfig.newBuilder(mContext).setNetworkFetcher(new ElnImageDownloaderFetcher(mContext)).build()));
        VersionUtils.init(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            closeAndroidPDialog();
        }
        ViewAttributeHelper.init(mContext);
        // The X5 core is started last, after the view helpers are ready.
        initQbSdk(mContext);
    }


    /**
     * Starts the X5 browser environment; the callback only logs whether the view initialisation
     * finished successfully, and its result is not stored.
     */
    private static void initQbSdk(Context context) {
        //初始化腾讯浏览器
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(context, cb);

    }

    public static Context getContext() {
        return mContext;
    }


    public interface OnApplicationInitListener {
        void onBaseInit(JSONObject appConfig);

        void onThirdInit(JSONArray configInfos);
    }

    /**
     * Copies additionalProjectParams.isCrashError into isCrashError; a missing object, a null
     * config or a non-boolean value throws, is printed, and leaves the flag as it was.
     */
    public static void initAdditionalConfig(JSONObject appconfig){
        try {
            JSONObject jsonObject = appconfig.getJSONObject("additionalProjectParams");
            if(jsonObject!=null && jsonObject.has("isCrashError")){
                isCrashError = jsonObject.getBoolean("isCrashError");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 9.0关闭弹窗
     */
    private static void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without this call mList stays empty and activityAount stays zero, so getCurActivity,
     * isForeground and the unlock check have nothing to work with.
     */
    public static void registerActivityLifecycleCallbacks(Application mContext) {
        mContext.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static int getActivitySize() {
        return mList.size();
    }

    /**
     * Finishes every tracked activity, then calls System.exit(0) in finally, so the process ends
     * even if finishing throws.
     */
    public static void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    /**
     * Finishes each tracked activity that is not already finishing, without ending the process;
     * entries leave mList only as onActivityDestroyed runs for each one.
     */
    public static void finish() {
        try {
            for (Activity activity : mList) {
                if (activity != null && !activity.isFinishing())
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while at least one activity is between start and stop.
     */
    public static boolean isForeground() {
        if (activityAount == 0)
            return false;
        return true;
    }

    /**
     * Must run after onCreate, since initUmeng reads mContext. Each stage runs in its own try
     * block, so a failing stage is skipped silently and the later stages still run. Queued
     * listeners are replayed after the config is reshaped, and crash capture is installed last,
     * once isCrashError is known.
     */
    public static void initBaseConfig(Context context, JSONObject jsonObject) {
        try {
            // A missing "appconfig" key throws and skips this whole block, leaving appConfig as it
            // was, which is null on the first call; later getString calls then fall back to their
            // defaults.
            JSONObject appconfig = jsonObject.getJSONObject("appconfig");
            StaticApplication.appConfig = appconfig;
            /**初始化公共配置信息*/
            initConfigInfo(context, appconfig);
            JSONArray jsonArray = new JSONArray();
            // A missing "thirdConfig" key throws here, which skips the reshaping and
            // initThirdConfig.
            JSONObject thirdConfig = appconfig.getJSONObject("thirdConfig");
            if (thirdConfig != null) {
                // An "umeng" entry is added when absent, so Umeng is always started through
                // initThirdConfig.
                if(!thirdConfig.has("umeng")){
                    JSONObject umeng = new JSONObject();
                    umeng.put("appId","YOUR_UMENG_APP_KEY");
                    thirdConfig.put("umeng",umeng);
                }
                Iterator<String> iterator = thirdConfig.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    // Each entry becomes an array element whose "type" is its key, and an existing
                    // "type" is kept under key+"type". For example, "getui":{"type":"x"} becomes
                    // {"type":"getui","getuitype":"x"}. A non-object value throws and ends the
                    // loop.
                    JSONObject object = thirdConfig.getJSONObject(key);
                    if(object.has("type")){
                        object.put(key+"type",object.get("type"));
                    }
                    object.put("type",key);
                    jsonArray.put(object);
                }
                // After this the config holds the array form, which listeners and
                // getJSONArray("thirdConfig") rely on.
                appconfig.remove("thirdConfig");
                appconfig.put("thirdConfig", jsonArray);

                /**初始化三方配置信息*/
                initThirdConfig(context, jsonArray);
            }
        } catch (Exception e) {
        }
        try {
            // fileSystemType "1" selects oss and "2" selects fast; any other value keeps the
            // upload type from the string resource.
            String fileSystemType = StaticApplication.getString(StaticApplication.appConfig,"fileSystemType","");
            String fileUploadType = context.getString(R.string.common_config_fileupload_type);
            if("1".equals(fileSystemType)){
                fileUploadType = "oss";
            }else if("2".equals(fileSystemType)){
                fileUploadType = "fast";
            }
            /**文件上传类型*/
            initFileUpload(fileUploadType);
        } catch (Exception e) {
        }
        try {
            NewsConfig.getInstance(context).init();
        } catch (Exception e) {
        }
        // Each listener gets its own try block, so one failure does not stop the others; if
        // thirdConfig is not an array, getJSONArray throws before onBaseInit and that listener
        // gets neither call.
        for (OnApplicationInitListener onApplicationInitListener : onApplicationInitListeners) {
            try {
                JSONArray array2s = StaticApplication.appConfig
                        .getJSONArray("thirdConfig");
                onApplicationInitListener.onBaseInit(appConfig);
                onApplicationInitListener.onThirdInit(array2s);
            } catch (Exception e) {
            }
        }
        // If appConfig is still null at this point, later listeners are queued again and wait for
        // another initBaseConfig call.
        onApplicationInitListeners.clear();
        PageStatisticsConfig.getInstance().init(context);
        //初始化附加配置
        initAdditionalConfig(appConfig);
        //初始化异常捕获的配置信息
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .enabled(isCrashError)
                .minTimeBetweenCrashesMs(2000)
                .errorActivity(CustomErrorActivity.class)
                .apply()
        ;

        //初始化异常捕获
        CustomActivityOnCrash.install(context);


    }

    public static void initConfigInfo(Context context, JSONObject appconfig) {

        // Set only when empty, so the assignment in initBaseConfig, made just before this call, is
        // what stays.
        if (StaticApplication.appConfig == null) {
            StaticApplication.appConfig = appconfig;
        }
        String baseUrl = getString(appconfig, "baseUrl", "");
        String baseUrlDev = getString(appconfig, "baseUrlDev", "");
        // KEY_RUN_ENV defaults to true. Example: with formal false, baseUrl "a" and baseUrlDev
        // "b", the session check uses "b"; with baseUrlDev empty it keeps "a". Both URLs are still
        // stored in CommonConfig.
        boolean isFormal = (Boolean) SharedPreferencesUtil.get(context, "KEY_RUN_ENV",true);
        CommonConfig.setIsFormal(isFormal);
        CommonConfig.setServiceUrl(baseUrl);
        CommonConfig.setServiceUrlDev(baseUrlDev);
        if(!isFormal && !TextUtils.isEmpty(baseUrlDev)){
            baseUrl = baseUrlDev;
        }
        if (!StringUtil.isEmpty(baseUrl)) {
            /**判断baseUrl和上次请求接口的baseUrl是否一致，不一致时需要切换登录状态*/
            initAppSession(context, baseUrl);

        }
        //h5地址
        String h5Url = getString(appconfig, "baseH5ServiceUrl", "");
        CommonConfig.setH5Url(h5Url);
        CommonConfig.setH5UrlDev(getString(appconfig, "baseH5ServiceUrlDev", ""));
        // The share URL falls back to the H5 URL read just above.
        CommonConfig.setBaseShareUrl(getString(appconfig, "baseShareUrl", h5Url));
        CommonConfig.setThirdH5Url(getString(appconfig, "thirdH5ServiceUrl", ""));
        CommonConfig.setThirdH5UrlDev(getString(appconfig, "thirdH5ServiceUrlDev", ""));
        //微服务地址
        CommonConfig.setBaseAuthUrl(getString(appconfig, "baseAuthUrl", ""));
        CommonConfig.setBathAuthUrlDev(getString(appconfig, "baseAuthUrlDev", ""));
        //微服务中的appId
        BaseParamsInits.setAppId(getString(appconfig, "appId", ""));
        //微服务中的区域编码
        BaseParamsInits.setSiteAreaCode(getString(appconfig, "areaCode", ""));
        //微服务中的区域名称
        BaseParamsInits.setSiteAreaName(getString(appconfig, "areaName", ""));
        //t配置
        CommonConfig.H5_T_CONFIG_VALUE = getString(appconfig, "appId", "TONGPLATFORM");
        // H5_T_CONFIG_VALUE falls back to "TONGPLATFORM" only when appId is absent; for example,
        // appId "x1" gives "T=x1".
        CommonConfig.H5_T_CONFIG  = "T=" + CommonConfig.H5_T_CONFIG_VALUE ;
        //客户模式
        CommonConfig.customerMode = "true".equals(getString(appconfig,"customerMode","true"));
        CommonConfig.vpnSetting = "true".equals(getString(appconfig,"vpnSetting","false"));
        CommonConfig.setVpnUrl(getString(appconfig, "vpnIp", ""));
        CommonConfig.secureKeyboard = "true".equals(getString(appconfig,"secureKeyboard","false"));
        CommonConfig.needSecureProtocal = "true".equals(getString(appconfig,"needSecureProtocal","false"));
        CommonConfig.watermark = "true".equals(getString(appconfig,"watermark","false"));
        CommonConfig.draftOpinionShow = "true".equals(getString(appconfig,"draftOpinionShow","false"));
        CommonConfig.setLoginPwdSecretType(getString(appconfig,"loginPwdSecretType","md5"));

        //1:移动端 2:政务端 3:个人端
        String appType = getString(appconfig, "appType", "1");
        CommonConfig.setAppType(appType);

        // Only appType "3" changes the HTTP timeout, to 60000 ms; any other value leaves
        // Constants.HTTP_OVER_TIME_MS as it was.
        if("3".equals(appType)){
            Constants.HTTP_OVER_TIME_MS = 60 * 1000;
        }
    }

    /**
     * If baseUrl differs from the saved lastBaseUrl, it saves the new URL, resets the session and
     * invalidates stored tokens. On a first run the saved value is "", so any non-empty baseUrl
     * resets the session.
     */
    private static void initAppSession(Context context, String baseUrl) {
        //读取保存的服务器地址
        String lastBaseUrl = (String) SharedPreferencesUtil.get(context, "lastBaseUrl", "");
        if (!baseUrl.equals(lastBaseUrl)) {
            /**不一致时 将令牌数据设置为空*/
            SharedPreferencesUtil.save(context, "lastBaseUrl", baseUrl);
            AppSessionUtils.getInstance().initSession(context, null);
            //清楚令牌信息
            AppSessionUtils.getInstance().invalidate(context);
        }
    }

    /**
     * 初始化上传组件
     * @param fileUploadType
     */
    private static void initFileUpload(String fileUploadType) {
        if(StringUtil.isEmpty(fileUploadType))
            return;
        switch (fileUploadType) {
            case "fast":
                FileUploadUtils.init(new OkHttpUtils());
                break;
            case "oss":
                FileUploadUtils.init(new OssFileUploadUtils());
                break;
        }
    }

    /**
     * 初始化三方配置信息
     */
    private static void initThirdConfig(Context context, JSONArray jsonArray) {
        if (jsonArray == null)
            return;
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject;
            try {
                jsonObject = jsonArray.getJSONObject(i);
                initThirdConfig(context, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the "type" set during reshaping: "umeng" and "ACComponentShare" both start
     * Umeng, and every other type does nothing. When both are present, preInit runs twice but
     * initUm still runs once.
     */
    private static void initThirdConfig(Context context, JSONObject object) {
        String type = getString(object, "type", "");
        switch (type) {
            case "umeng":
            case "ACComponentShare":
                initUmeng(context, object);
                break;
            case "getui":
                break;
            case "baiduface":
                break;
            case "gaode":
                break;
            case "bugly":
                break;
        }
    }

    private static void initBaiduFace(Context context, JSONObject object) {
    }

    private static void initGetui(Context context, JSONObject object) {
    }

    /**
     * The key comes from appKey, then appId, then the fixed fallback; the channel comes from the
     * UMENG_CHANNEL manifest meta-data, defaulting to "citizencloud". preInit always runs. Full
     * initialisation happens now if the privacy agreement was saved or a user is logged in;
     * otherwise it waits for a login status change.
     */
    private static void initUmeng(Context context, JSONObject object) {
        String appKey = getAppKey(object);
        if(StringUtil.isEmpty(appKey)){
            appKey = getAppId(object);
        }
        if(StringUtil.isEmpty(appKey)){
            appKey = "YOUR_UMENG_APP_KEY";
        }
        String channelId = MetaDataUtils.getAppMetaDataString(context, "UMENG_CHANNEL", "citizencloud");
        //初始化友盟
        UMConfigure.preInit(mContext, appKey, channelId);
        try {
            boolean isPrivacyAgreement = (boolean) SharedPreferencesUtil.get(mContext, KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT, false);
            if (isPrivacyAgreement || AppSessionUtils.getInstance().isLogin(mContext)) {
                initUm(appKey, channelId,"");
            } else {
                String finalUmengAppKey = appKey;
                // Every loginStatusChanged event checks the login again; the isInitUm guard makes
                // repeated events harmless.
                ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin", "loginStatusChanged", new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                        try {
                            if (AppSessionUtils.getInstance().isLogin(mContext)) {
                                initUm(finalUmengAppKey, channelId,"");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }catch (Exception e){
            Log.i("aaaaa",e.getMessage());
        }
    }

    /**
     * Runs once per process: it saves the privacy agreement flag as true, so later launches start
     * Umeng directly in initUmeng, then calls UMConfigure.init for a phone device type with the
     * given message secret.
     */
    private static void initUm(String appKey, String channelId,String messageSecret) {
        if(isInitUm){
            return;
        }
        SharedPreferencesUtil.save(mContext, KEY_SAVE_USER_AGREE_USER_PRIVACY_AGREEMENT, true);
        isInitUm = true;
        UMConfigure.init(mContext, appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
    }

    /**
     * Returns "" when the object is null or has no appKey, so initUmeng falls through to appId.
     */
    public static String getAppKey(JSONObject object) {
        return getString(object, "appKey", "");
    }

    public static String getAppId(JSONObject object) {
        return getString(object, "appId", "");
    }

    public static String getAppSecret(JSONObject object) {
        return getString(object, "appSecret", "");
    }

    /**
     * Returns the fixed default name when appConfig is null or has no appName entry.
     */
    public static String getAppName(){
        return StaticApplication.getString(StaticApplication.appConfig,"appName","城市通");
    }
    public static String getAppId(){
        return StaticApplication.getString(StaticApplication.appConfig,"appId","");
    }

    /**
     * The default is returned only for a null object or a lookup that throws; getString turns
     * numbers and booleans into text, so {"appType":3} yields "3", and an explicit "" comes back
     * as "".
     */
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        try {
            return jsonObject.getString(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**获取当前地图的SdkId*/
    public static String getCurMapSdkId(){
        // sdk.ACComponentMap is read as a comma-separated list and its first entry is returned;
        // "mapA,mapB" gives "mapA", ",mapB" gives "", and a missing config or key keeps
        // "ACComponentMap".
        String result = "ACComponentMap";
        try {
            JSONObject sdks = appConfig.getJSONObject("sdk");
            String mapStr = sdks.getString("ACComponentMap");
            if(!StringUtil.isEmpty(mapStr)){
                String[] split = mapStr.split(",");
                result = split[0];
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * If appConfig already exists, the listener is called now with it and its thirdConfig array,
     * and any exception is swallowed; otherwise it is queued for initBaseConfig.
     */
    public static void addOnApplicationInitListener(OnApplicationInitListener onApplicationInitListener) {
        if (appConfig != null) {
            try {
                JSONArray jsonArray = StaticApplication.appConfig
                        .getJSONArray("thirdConfig");
                onApplicationInitListener.onBaseInit(appConfig);
                onApplicationInitListener.onThirdInit(jsonArray);
            } catch (Exception e) {
            }
        } else {
            onApplicationInitListeners.add(onApplicationInitListener);
        }
    }

    /**
     * Returns the most recently created activity that is still alive, which need not be the
     * resumed one; null when none is tracked.
     */
    public static Activity getCurActivity() {
        if (mList != null && mList.size() > 0) {
            return mList.get(mList.size() - 1);
        }
        return null;
    }

    /**
     * Returns the tracked list itself, so changes made by callers affect mList directly.
     */
    public static List<Activity> getActivityList() {
        return mList;
    }

    public static Object getCommonConfig(String key) {
        return commonConfigs.get(key);
    }

    /**
     * Matches the fully qualified class name exactly; null entries are skipped.
     */
    public static boolean activityIsSurvival(String className) {
        if (mList == null) {
            return false;
        }
        for (Activity act : mList) {
            if(act == null){
                continue;
            }
            if (TextUtils.equals(act.getClass().getName(), className)) {
                return true;
            }

        }
        return false;
    }



}
