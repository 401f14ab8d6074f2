/*
 * Runs the app's main tabbed screen: it builds a bottom tab bar from a TabbarContainerDTO config
 * and shows, in frameLayout, the Fragment that each tab's module returns through ACRouter. The
 * stored KEY_MAIN_MODEL value picks the normal or "older" config and layouts, and
 * authInstanceIdList can narrow which tabs appear. generalAddView rebuilds the lists
 * moduleDTOList, tabViews, imageViewList and textViewList together, and they share one position
 * per visible tab. initListener selects a tab by that position: it opens a plus-tab page, or runs
 * per-tab login and personal-auth checks, then swaps the content fragment. Router subscriptions,
 * EventBus events and local broadcasts refresh badges, red points and plus tabs, and onDestroy
 * undoes the registrations made in onCreate.
 */
package com.melverio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.component.accomponenttabbar.R;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.dto.MyServiceCategoryDTO;
import com.dto.PrivacyStatusDTO;
import com.dto.PrivacyStatusParams;
import com.dto.TabbarContainerDTO;
import com.dto.UserInfoDTO;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.pelnetro.bigapp.config.Config;
import com.pelnetro.bigapp.event.MainPageEvent;
import com.pelnetro.bigapp.event.MainRunEnvEvent;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.event.MainPageModelEvent;
import com.pelnetro.common.event.MainTabClickEvent;
import com.pelnetro.common.event.MainTabSelectEvent;
import com.pelnetro.common.event.TabFastClickEvent;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.HeaderParamsInits;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.module.ad.InsertAd;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.service.tips.RedPointDTO;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.LocalBroadcastManagerUtils;
import com.pelnetro.common.utils.MetaDataUtils;
import com.pelnetro.common.utils.PreventFastClickUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.versionupdater.AppVersionAPI;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.utils.BadgeUtil;
import com.utils.EUExUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tab clicks are handled by listeners attached to each tab view in generalAddView, not by this
 * class's onClick.
 */
public class MainActivity extends PortraitActivity implements View.OnClickListener{
    /**
     * Fragment currently shown in frameLayout; switchFragmentContent hides it before showing
     * another and then replaces this reference.
     */
    protected Fragment mFragmentContent;
    private LinearLayout container_bottom;
    /**
     * imageViewList, textViewList and tabViews each get one entry per visible tab, in the same
     * order as moduleDTOList, so one position indexes all four.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Message-count module ids in the order they were registered; addModuleIdData keeps it free of
     * duplicates, and getMsgCount checks it to choose which count source to query.
     */
    private List<String> moduleIdList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Holds only the tab views whose layout has view_new_tips, each tagged with its tab's instance
     * id for initTips.
     */
    private List<View> newTipsList = new ArrayList<>();
    /**
     * 保存角标的map, key：moduleID  value:TextView 即红色数量的view
     */
    private Map<String, TextView> msgCountMap = new HashMap<>();
    /**
     * Tabs actually shown, after filtering by authInstanceIdList; its positions match tabViews and
     * the per-tab maps.
     */
    private List<TabbarContainerDTO.SubModuleListBeanDTO> moduleDTOList = new ArrayList<>();
    /**
     * Full unfiltered tab list taken from the chosen config DTO.
     */
    private List<TabbarContainerDTO.SubModuleListBeanDTO> allmoduleDTOList;
    private List<View> tabViews = new ArrayList<>();
    /**
     * Position of the selected tab; generalAddView also sets it to the tab marked isIndex "1"
     * before the first selection.
     */
    private int index = 0;
    /**
     * Position selected before the latest selection; the tab click listener compares it to detect
     * a quick repeat tap on the same tab.
     */
    private int lastIndex = -1;
    /**
     * needLoginMap and needPersonalAuthMap are keyed by tab position, reset to false per tab in
     * generalAddView and set to true from router callbacks.
     */
    private Map<Integer,Boolean> needLoginMap = new HashMap<>();
    private Map<Integer,Boolean> needPersonalAuthMap = new HashMap<>();
    public static final String KEY_EXTRA_PARAMS = "KEY_EXTRA_PARAMS";
    /**
     * While true, onKeyDown consumes the back key without the exit toast or finishing.
     */
    private boolean isToHome;
    /**
     * Set to true when the IM module reports true in getMsgCount; it stays set for this activity,
     * after which setIMMsgCount adds the IM count to the badge total.
     */
    private boolean isHasIM;
    public static final String KEY_PAGE_ID = "KEY_PAGE_ID";
    public static final String KEY_RUN_ENV = "KEY_RUN_ENV";
    public static final String KEY_MAIN_MODEL = "KEY_MAIN_MODEL";
    /**
     * KEY_MAIN_MODEL_NORMAL is the default; KEY_MAIN_MODEL_OTHER selects tabbarContainerOtherDTO
     * and the _older tab layouts.
     */
    public static final int KEY_MAIN_MODEL_NORMAL = 0;
    public static final int KEY_MAIN_MODEL_OTHER = 1;
    private View layout_foot_bared;
    private View layout_foot_bared_older;
    /**
     * Layout model read from preferences in onCreate and again on MainPageModelEvent.
     */
    private int model;
    private Activity activity;
    /**
     * 判断是否提示实名认证
     */
    public static boolean isTipPersonAuthentication = false;
    private BroadcastReceiver closeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    private FrameLayout frameLayout;
    /**
     * When true, tabs open without a login; when false, initListener acts only for logged-in users
     * and autoLogin asks the login module at start.
     */
    private boolean customMode;
    /**
     * Instance ids allowed on the tab bar; an empty list means every configured tab is shown.
     */
    private List<String> authInstanceIdList = new ArrayList<>();
    private ImmersionBar mImmersionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_main_page);
        //沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this);
        //初始化，必须调用
        mImmersionBar.transparentStatusBar().init();

        // isFirst lets loginCallback select the default tab once after login; isInit makes the
        // first onResume skip its logged-out finish check.
        isFirst = true;
        isInit = true;
        ModuleManager.clearModule();
       model = (int)SharedPreferencesUtil.get(MainActivity.this,KEY_MAIN_MODEL,KEY_MAIN_MODEL_NORMAL);
        EventBus.getDefault().register(this);
        /* EXtension 初始化 */
        EUExUtil.init(this);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        layout_foot_bared =  findViewById(R.id.layout_foot_bared);
        layout_foot_bared_older =  findViewById(R.id.layout_foot_bared_older);
        container_bottom = (LinearLayout) findViewById(R.id.container_bottom);
        // Removes any tab views in the layout before the tab bar is built from config.
        if (container_bottom!=null){
            container_bottom.removeAllViews();
        }
        customMode = true;
        // Without appConfig customMode stays true; otherwise any "customerMode" value other than
        // "true" turns it off.
        if (StaticApplication.appConfig != null) {
            if (StaticApplication.getString(StaticApplication.appConfig, "customerMode", "true").equals("true")) {
                customMode = true;
            } else {
                customMode = false;
            }
        }

        LoginResultDTO loginResultDTO = AppSessionUtils.getInstance().getLoginInfo(MainActivity.this);
        // The per-user preference "MAIN_PAGE"+userId holds comma-separated instance ids; for
        // example "a,b" yields [a, b], and an empty value leaves the list empty so all tabs show.
        // This must run before initComponentWithDataConfig, which filters tabs by it.
        if (loginResultDTO!=null&&!TextUtils.isEmpty(loginResultDTO.getUserId())){
            // 首页模块权限列表
            String home = (String)SharedPreferencesUtil.get(MainActivity.this,"MAIN_PAGE"+loginResultDTO.getUserId(),"");
            authInstanceIdList.clear();
            if (!TextUtils.isEmpty(home)){
                String[] ids =  home.split(",");
                authInstanceIdList.addAll(Arrays.asList(ids));
            }
        }

        ///初始化
        new InsertAd(MainActivity.this).setShowed(false);
        // Builds the tab bar and selects the default tab; scrollToPage below relies on
        // moduleDTOList and tabViews being filled here.
        initComponentWithDataConfig();
        //登录
        autoLogin();
        checkPrivacyPolicy();
        checkVersion();
        subscribes();
        registerNetReceiver();
        registerCloseReceiver();
        registerMsgCountReceiver();
        // Cleared here and set back to true in onDestroy.
        StaticApplication.isFirst = false;
        initTips();
        checkCanInitMdm();
        // Runs last because it looks tabs up in moduleDTOList and tabViews.
        scrollToPage(getIntent());

    }

    /**
     * Whole days since the stored cache-clear time, truncated by integer division: 47 hours gives
     * 1 and returns false, 48 hours gives 2 and returns true. With no stored time the default 0
     * makes the gap the full epoch time, so it returns true.
     */
    private boolean isGreaterThanTwoDays(){
        long days = 86400000L;//毫秒数
        long betweenDays = (new Date().getTime() - getBefornClearCacheTime()) /(days);
        if (betweenDays >= 2){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Stores the current epoch milliseconds under CLEAR_CACHE_TIME; getBefornClearCacheTime reads
     * it back with default 0.
     */
    private void saveClearCacheTime(){
        SharedPreferencesUtil.save(MainActivity.this,"CLEAR_CACHE_TIME",new Date().getTime());
    }
    private long getBefornClearCacheTime(){
        return (long)SharedPreferencesUtil.get(MainActivity.this,"CLEAR_CACHE_TIME",0l);
    }

    /**
     * On a successful fix, saves latitude and longitude as strings through HeaderParamsInits;
     * start and error callbacks do nothing.
     */
    private void requestLocation(){
        LocationHelper locationHelper = new LocationHelper(MainActivity.this, new LocationHelper.OnLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LocationDTO locationDTO) {
                Log.i("locationDTO",locationDTO.toString());
                HeaderParamsInits.saveLocation(MainActivity.this,String.valueOf(locationDTO.getLatitude()),String.valueOf(locationDTO.getLongitude()));
            }

            @Override
            public void onError() {

            }
        });
        locationHelper.requestLocation();
    }
    /**
     * 检查用户隐私政策提示
     */
    private void checkPrivacyPolicy(){
        PrivacyStatusParams privacyStatusParams = new PrivacyStatusParams();
        long updateTime = (long) SharedPreferencesUtil.get(MainActivity.this,"PRIVACY_POLICY_UPDATETIME",0l);
        // Sends updateTime only when an earlier response stored one; the default 0 means none is
        // stored, so the request goes without it.
        if (updateTime!=0l){
            privacyStatusParams.setUpdateTime(updateTime);
        }
        AppHttpUtils.postJson(MainActivity.this, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-status"), privacyStatusParams, new AppHttpResultHandler<JsonObject>(){

            @Override
            public void onSuccess(JsonObject data, JsonObject header) {
                if (data!=null){
                    PrivacyStatusDTO privacyStatusDTO = GsonUtil.jsonToBean(data.toString(),PrivacyStatusDTO.class);

                    if (privacyStatusDTO!=null){
                        // When the server reports the policy as updated, the stored agreement flag
                        // is reset to false; either way the server's updateTime is saved for the
                        // next request.
                        if (privacyStatusDTO.isUpdated()){
                            SharedPreferencesUtil.save(MainActivity.this,"USE_IS_AGGRESS__PRIVACY_POLICY_TAG",false);
                        }
                        SharedPreferencesUtil.save(MainActivity.this,"PRIVACY_POLICY_UPDATETIME",privacyStatusDTO.getUpdateTime());
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject body) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject body) {
                return true;
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scrollToPage(intent);
    }

    /**
     * Selects the first visible tab whose module, or one of its sub-modules, matches KEY_PAGE_ID,
     * passing KEY_EXTRA_PARAMS to that tab's fragment. containsModule also matches ids without the
     * "AC" prefix, so "ACComponentX" matches a tab with module "ComponentX". It does nothing if
     * there is no intent, no page id or no match.
     */
    private void scrollToPage(Intent intent) {
        if (intent == null) {
            return;
        }
        String pageId = intent.getStringExtra(KEY_PAGE_ID);
        String extraParams = intent.getStringExtra(KEY_EXTRA_PARAMS);
        if (StringUtil.isEmpty(pageId)) {
            return;
        }
        for (int i = 0; i < moduleDTOList.size(); i++) {
            TabbarContainerDTO.SubModuleListBeanDTO beanDTO = moduleDTOList.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO optionsBeanDTO =  beanDTO.getOptions();
            TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean beanTemp = containsModule(beanDTO,pageId);
            if (beanTemp != null) {
                // Uses position i in tabViews, relying on it matching moduleDTOList.
                initListener(i,tabViews.get(i),extraParams);
                break;
            }
        }
    }

    /**
     * All three receivers go through LocalBroadcastManagerUtils and are unregistered in onDestroy.
     */
    private void registerNetReceiver() {
        LocalBroadcastManagerUtils.registerReceiver(MainActivity.this, networkReceiver, ConnectivityManager.CONNECTIVITY_ACTION);
    }

    private void registerMsgCountReceiver() {
        LocalBroadcastManagerUtils.registerReceiver(MainActivity.this, msgCountReceiver, "com.pelnetro.bigapp.component.accomponent.base.TAB_MSG_COUNT");
    }

    private void registerCloseReceiver() {
        LocalBroadcastManagerUtils.registerReceiver(MainActivity.this, closeBroadcastReceiver, BROADCAST_ACTION_DISC);
    }

    /**
     * Ids with no registered badge are ignored; a count of 0 hides the badge, any other count is
     * shown as text, for example 5 shows "5".
     */
    public void setMsgCount(String moduleId,int count) {
        TextView tvMsgCount = msgCountMap.get(moduleId);
        if (tvMsgCount!=null){
            if (count!=0){
                tvMsgCount.setText(""+count);
                tvMsgCount.setVisibility(View.VISIBLE);
            }else {
                tvMsgCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's EventBus registration, router subscriptions and receivers, clears
        // PageCache, and resets the static flags so the next MainActivity starts fresh.
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null && mImmersionBar.getBarParams() != null) {
            mImmersionBar.destroy();
        }
        StatusBarUtil.destroyImmersionBar();
        unSubscribes();
        super.onDestroy();
        StaticApplication.isFirst=true;
        LocalBroadcastManagerUtils.unRegisterReceiver(MainActivity.this, networkReceiver);
        LocalBroadcastManagerUtils.unRegisterReceiver(MainActivity.this, closeBroadcastReceiver);
        LocalBroadcastManagerUtils.unRegisterReceiver(MainActivity.this, msgCountReceiver);
        PageCache.get(this).clear();
        MainActivity.isTipPersonAuthentication =false;
    }

    /**
     * For each listed meta-data key that has a value, appends a "key:value" line to the text and
     * logs it.
     */
    private void getManifestData() {
        ArrayList<String> appDataKeys = new ArrayList();
        // 友盟
        appDataKeys.add("UMENG_APPKEY");
        // 个推
        appDataKeys.add("PUSH_APPID");
        appDataKeys.add("PUSH_APPKEY");
        appDataKeys.add("PUSH_APPSECRET");
        appDataKeys.add("PUSH_APPSECRET");
        appDataKeys.add("com.baidu.lbsapi.API_KEY");
        appDataKeys.add("com.amap.api.v2.apikey");
        StringBuilder sb = new StringBuilder();
        for (String key : appDataKeys) {
            Object data = MetaDataUtils.getAppMetaData(MainActivity.this, key);
            if (data != null) {
                sb.append(key);
                sb.append(":");
                sb.append(data);
                sb.append("\n");

                Log.e("TAG",key+"=="+data.toString());
            }
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(MainActivity.this)
                .setTitle("test")
                .setMessage(sb.toString())
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
    /**
     * Forwards each connectivity change as an explicit local broadcast to the start module's
     * NetChangeReceiver, then reruns plus-tab preparation for the visible tabs.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //转发网络变化广播
            Intent netIntent = new Intent();
            netIntent.setAction("com.pelnetro.bigapp.net.change");
            netIntent.setComponent(new ComponentName(getApplication().getPackageName(), "com.pelnetro.bigapp.component.accomponentstart.base.NetChangeReceiver"));
            LocalBroadcastManagerUtils.sendBroadcast(MainActivity.this, netIntent);
            prepareModules(moduleDTOList);
        }
    };
    /**
     * "ACComponentItemMessage" and "ComponentItemMessage" go to the combined message/IM total; any
     * other module id gets the "count" extra, default 0, on its own badge.
     */
    private BroadcastReceiver msgCountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String moduleId = intent.getStringExtra("moduleId");

        if (!TextUtils.isEmpty(moduleId)) {
            if (!(moduleId.equals("ACComponentItemMessage")||moduleId.equals("ComponentItemMessage"))){
                int count = intent.getIntExtra("count",0);
                // 设置对应模块数量
                setMsgCount(moduleId,count);
            }else {
                setIMMsgCount();
            }
        }
        }
    };
    /**
     * subscribes and unSubscribes must use the same callback objects, which is why the callbacks
     * are fields.
     */
    private void subscribes() {
        ACRouter.getACRouter().getmClient().subscribe("ACComponentLogin","loginStatusChanged",loginCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer","homeRefresh",homeCallback);
        ACRouter.getACRouter().getmClient().subscribe("ACComponentTabbarContainer","homeInitNeedPersonalAuth",initNeedPersonalAuthCallback);
        ACRouter.getACRouter().getmClient().subscribe("AccomponentService","serviceAccess",serviceAccessCallback);
    }
    private void unSubscribes() {
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentLogin","loginStatusChanged",loginCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer","homeRefresh",homeCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("ACComponentTabbarContainer","homeInitNeedPersonalAuth",initNeedPersonalAuthCallback);
        ACRouter.getACRouter().getmClient().unSubscribe("AccomponentService","serviceAccess",serviceAccessCallback);
    }
    /**
     * Asks the login module to log in only when customMode is off; the returned value is not used
     * here.
     */
    private void autoLogin(){
        if (!customMode) {
            ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                @Override
                public void callback(RouterCallback.Result<Boolean> result) {
                    result.getData().booleanValue();
                }
            });
        }
    }

    /**
     * On a login status change, re-prepares plus tabs and, once and only in non-custom mode,
     * selects the default tab. It resets the interstitial ad's shown flag, loads it if tab 0 is
     * selected, refreshes red points and badges, and after a logout clears
     * isTipPersonAuthentication so the auth prompt can appear after the next login.
     */
    private RouterCallback loginCallback = new RouterCallback<String>() {
        public void callback(Result<String> result) {
            prepareModules(moduleDTOList);
            if (isFirst &&!customMode&&!isDestroyed()&&tabViews.size()>0) {
                isFirst = false;
                initListener(index);
            }
            InsertAd insertAd = new InsertAd(MainActivity.this);
            insertAd.setShowed(false);
            if (index==0){
                insertAd.getInsertAd();
            }
            initTips();
            //角标
            getMsgCount();
            if (!AppSessionUtils.getInstance().isLogin(MainActivity.this)){
                isTipPersonAuthentication = false;
            }
        }
    };
    /**
     * Re-queries the personal-auth requirement for every visible tab by its position.
     */
    private RouterCallback initNeedPersonalAuthCallback =new RouterCallback() {
        public void callback(Result result) {
            for (int i = 0; i < moduleDTOList.size(); i++) {
                TabbarContainerDTO.SubModuleListBeanDTO itemDto = moduleDTOList.get(i);
                needPersonalAuth(i,itemDto);
            }
        }
    };
    private RouterCallback homeCallback =new RouterCallback<String>() {
        public void callback(Result<String> result) {
            prepareModules(moduleDTOList);
        }
    };

    /**
     * Refreshes red points whenever a service access result carries data; exceptions are
     * swallowed.
     */
    private RouterCallback serviceAccessCallback =new RouterCallback<ServiceListDTO>() {
        public void callback(Result<ServiceListDTO> result) {
            try {
                if (result.getData() != null) {
                    initTips();
                }
            } catch (Exception e) {

            }
        }
    };

    private void checkVersion() {
        AppVersionAPI.getInstance(CommonConfig.getServiceUrl()).checkVersionUpdate(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkCanInitMdm();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate; later, in non-customer mode with no login,
        // the activity finishes. This checks CommonConfig.customerMode, not the customMode field.
        if (!isInit) {
            if (!CommonConfig.customerMode && !AppSessionUtils.getInstance().isLogin(MainActivity.this)) {
                finish();
            }
        }
        NewsConfig.getInstance(this).init();
        getMsgCount();
        this.isInit = false;

        // Only for logged-in users whose identity type is 1, and once per process while the static
        // flag stays true; the flag is set before the request so repeated resumes don't send it
        // again. The login info is cast to MobileLoginResultDTO.
        if (!MainActivity.isTipPersonAuthentication&& AppSessionUtils.getInstance().isLogin(activity)){
            MobileLoginResultDTO dto = (MobileLoginResultDTO)AppSessionUtils.getInstance().getLoginInfo(activity);
            if (dto.getIdentityType() != null && dto.getIdentityType() == 1){
                MainActivity.isTipPersonAuthentication = true;
                requestIsTipAuthentication();
            }
        }
    }
    /**
     * Shows the auth guide when infoId is null, or when infoId is "1" and authStatus is neither
     * "1" nor "2"; && binds tighter than ||. For example infoId "1" with authStatus "0" shows the
     * tip, and infoId "2" does not. Parse errors are ignored.
     */
    private void requestIsTipAuthentication() {
        String url = CommonConfig.getUrl("/tongplatform/base/user-info/v1/user/search-user-center");
        AppHttpUtils.getJson(activity, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject header) {
                super.onSuccess(data, header);
                try {
                    UserInfoDTO personalInfoDTO = GsonUtil.jsonToBean(data.toString(), UserInfoDTO.class);
                    if (personalInfoDTO.getInfoId() == null ||
                            TextUtils.equals(personalInfoDTO.getInfoId(), "1") && !TextUtils.equals(personalInfoDTO.getAuthStatus(), "1") && !TextUtils.equals(personalInfoDTO.getAuthStatus(), "2")) {
                        tipPersonAuthentication();
                    }
                } catch (Exception e) {
                }
            }
        }, null);
    }
    private boolean isInit;
    private boolean isFirst;
    /**
     * Parses the needed tab config into the static Config fields only the first time, picks the
     * tab bar and margins for the model, then rebuilds the tabs and selects the default one.
     */
    private void initComponentWithDataConfig() {

        if (Config.tabbarContainerDTO == null &&model == KEY_MAIN_MODEL_NORMAL) {
            String tabbarDTOStr = ModuleManager.getConfigStr("ACComponentTabbarContainer0");
            Config.tabbarContainerDTO = GsonUtil.jsonToBean(tabbarDTOStr, TabbarContainerDTO.class);
        }
        // For the other model, if its config can't be parsed and the normal one isn't loaded yet,
        // falls back to loading the normal config.
        if (Config.tabbarContainerOtherDTO == null && model == KEY_MAIN_MODEL_OTHER) {
            String tabbarOtherDTOStr = ModuleManager.getConfigStr("ACComponentTabbarContainer1");
            Config.tabbarContainerOtherDTO = GsonUtil.jsonToBean(tabbarOtherDTOStr, TabbarContainerDTO.class);

            if (Config.tabbarContainerDTO == null && Config.tabbarContainerOtherDTO == null) {
                String tabbarDTOStr = ModuleManager.getConfigStr("ACComponentTabbarContainer0");
                Config.tabbarContainerDTO = GsonUtil.jsonToBean(tabbarDTOStr, TabbarContainerDTO.class);
            }
        }
        TabbarContainerDTO tabbarContainerDTO = null;
        // The other model is used only when its config exists; otherwise the normal branch runs
        // with tabbarContainerDTO even if model is OTHER.
        if (model == KEY_MAIN_MODEL_OTHER && Config.tabbarContainerOtherDTO != null) {
            tabbarContainerDTO = Config.tabbarContainerOtherDTO;
            container_bottom = (LinearLayout) findViewById(R.id.container_bottom_older);
            layout_foot_bared.setVisibility(View.GONE);
            // Content is raised 64dp above the older tab bar; with one tab or none the bar is
            // hidden and the margin is 0. The normal bar uses 48dp.
            int bottom = 64;
            if (tabbarContainerDTO.getSubModuleList().size() <= 1) {
                layout_foot_bared_older.setVisibility(View.GONE);
                bottom= 0;
            }else {
                layout_foot_bared_older.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.setMargins(0, 0, 0, SystemUtils.dip2px(this, bottom));
            frameLayout.setLayoutParams(params);

        } else {
            tabbarContainerDTO = Config.tabbarContainerDTO;
            container_bottom = (LinearLayout) findViewById(R.id.container_bottom);
            layout_foot_bared.setVisibility(View.VISIBLE);
            layout_foot_bared_older.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.setMargins(0, 0, 0, SystemUtils.dip2px(this, 48));
            frameLayout.setLayoutParams(params);
        }

        allmoduleDTOList = tabbarContainerDTO.getSubModuleList();
        moduleDTOList.clear();
        moduleDTOList.addAll(allmoduleDTOList);

        generalAddView();
        // index here is the default tab chosen by generalAddView.
        initListener(index);

    }
    /**
     *          一般使用
     */
    private void generalAddView() {
        // Rebuilds every tab list from allmoduleDTOList: with no allowed ids all tabs are kept,
        // otherwise the loop adds only allowed ones. All aligned lists, the badge map and index
        // are reset first.
        moduleDTOList.clear();
        if (authInstanceIdList.size()<=0){
            moduleDTOList.addAll(allmoduleDTOList);
        }
        tabViews.clear();
        imageViewList.clear();
        textViewList.clear();
        newTipsList.clear();
        msgCountMap.clear();
        moduleIdList.clear();
        container_bottom.removeAllViews();
        index = 0;
        int count = 0;
        // i walks the full config list while count counts only shown tabs, so count is the
        // position in moduleDTOList and tabViews. Example: tabs [A, B, C] with allowed ids [A, C]
        // give A position 0 and C position 1.
        for (int i = 0; i < allmoduleDTOList.size(); i++) {
            TabbarContainerDTO.SubModuleListBeanDTO itemDto = allmoduleDTOList.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO optionsBeanDTO = itemDto.getOptions();

            if (authInstanceIdList.size()>0){
                // 如果权限id不包含
                if (!authInstanceIdList.contains(itemDto.getInstanceId())){
                    continue;
                }else {
                    moduleDTOList.add(itemDto);
                }
            }

            int layoutId = R.layout.foot_bar_item_text;
            // A prominent tab also sets the global home bottom padding to 20dp; the layout depends
            // on prominent or not, titled or not, and the older variants apply only when the other
            // config is in use.
            if ("true".equals(optionsBeanDTO.getProminent())) {
                StaticApplication.homePaddingBottom = SystemUtils.dip2px(this, 20);
                if (StringUtil.isEmpty(optionsBeanDTO.getTitle())) {
                    layoutId = R.layout.foot_bar_item_prominent;
                    if (model == KEY_MAIN_MODEL_OTHER && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_prominent_older;
                    }

                } else {
                    layoutId = R.layout.foot_bar_item_prominent_text;
                    if (model == KEY_MAIN_MODEL_OTHER && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_prominent_text_older;
                    }

                }
            } else {
                if (StringUtil.isEmpty(optionsBeanDTO.getTitle())) {
                    layoutId = R.layout.foot_bar_item;
                    if (model == KEY_MAIN_MODEL_OTHER && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_older;
                    }
                } else {
                    layoutId = R.layout.foot_bar_item_text;
                    if (model == KEY_MAIN_MODEL_OTHER && Config.tabbarContainerOtherDTO != null) {
                        layoutId = R.layout.foot_bar_item_text_older;
                    }
                }
            }
            String isIndex = optionsBeanDTO.getIsIndex();
            // The tab marked isIndex "1" becomes the default selection; if several are marked, the
            // last one wins.
            if (!TextUtils.isEmpty(isIndex)&&isIndex.equals("1")){
                this.index =count;
            }
            // Inflated against container_bottom for its layout params but not attached; addView
            // below attaches it.
            final View view = LayoutInflater.from(this).inflate(layoutId, container_bottom, false);
            RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.linear_id_container);

            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_foot_bar_item);
            TextView textView = (TextView) linearLayout.findViewById(R.id.text_foot_bar_item);
            View newTipsView = linearLayout.findViewById(R.id.view_new_tips);
            TextView msgCountTextView = (TextView) linearLayout.findViewById(R.id.tv_msg_count);
            if (newTipsView != null) {
                // initTips reads this tag to look up the tab's red point.
                newTipsView.setTag(itemDto.getInstanceId());
                newTipsList.add(newTipsView);
            }
            if (msgCountTextView!=null){
                //未读消息数
                addModuleIdData(msgCountTextView,itemDto.getModuleId());
                List<TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean> subModuleList = itemDto.getSubModuleList();
                if (subModuleList!=null&&subModuleList.size()>0){
                    for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : subModuleList) {
                        addModuleIdData(msgCountTextView,subModuleListBean.getModuleId());
                    }
                }
            }

            imageViewList.add(imageView);
            textViewList.add(textView);
            container_bottom.addView(view);
            // The image name from config is resolved to a drawable id by EUExUtil.
            imageView.setImageResource(EUExUtil.getResDrawableID(optionsBeanDTO.getImage()));
            if (StringUtil.isEmpty(optionsBeanDTO.getTitle())) {
                textView.setVisibility(View.GONE);
            }else {
                textView.setText(optionsBeanDTO.getTitle());
            }
            // Copies the position into a final local for the listener; it shadows the index field
            // inside onClick.
            final int index = count;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection runs first and sets lastIndex to the previously selected position,
                    // so a fast tap where lastIndex equals this tab means it was already selected,
                    // and TabFastClickEvent is posted.
                    initListener(index,v);
                    if (PreventFastClickUtils.isFastClick()) {
                        if (lastIndex == index) {
                            EventBus.getDefault().post(new TabFastClickEvent());
                        }
                    }
                }
            });
            tabViews.add(view);
            // Resets this position's login and auth flags to false and starts the router queries
            // that may set them true; plus-tab modules are hidden until their module reports
            // ready.
            needLogin(count,itemDto);
            needPersonalAuth(count,itemDto);
            prepareModule(itemDto, view);
            count++;
        }
        // Runs after every badge id is registered, since getMsgCount checks moduleIdList.
        getMsgCount();
    }

    /**
     * Any id containing "ACComponentItemIM" or "ACComponentItemMessage" is stored as
     * "ACComponentItemMessage", so message and IM share one badge. For each id the first badge
     * view registered is kept.
     */
    private void addModuleIdData(TextView msgCountTextView, String moduleId) {
        if (moduleId.contains("ACComponentItemIM") || moduleId.contains("ACComponentItemMessage")){
            moduleId = "ACComponentItemMessage";
        }
        if (!msgCountMap.containsKey(moduleId)){
            msgCountMap.put(moduleId,msgCountTextView);
            moduleIdList.add(moduleId);
        }

    }

    /**
     * Only one source is queried, in this priority: the ent phone-book module's own count;
     * otherwise the message count, which is 0 when logged out; otherwise, if a message service
     * proxy exists, it only triggers getMsgCount without updating a badge.
     */
    private void getMsgCount() {
        String ent = "ACComponentItemEntPhoneBookOrg";
        if (moduleIdList.contains(ent)){
            //如果包含这个模块优先处理
            ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(ent + "://method/getMsgCount"), new RouterCallback<Integer>() {
                @Override
                public void callback(Result<Integer> result) {
                    if (result!=null){
                        Integer count = result.getData();
                        if (count==null){
                            count =0;
                        }
                        setMsgCount(ent,count);
                    }
                }
            });
        }else if (moduleIdList.contains("ACComponentItemMessage")){
            if (!AppSessionUtils.getInstance().isLogin(this)) {
                setMsgCount("ACComponentItemMessage",0);
                return;
            }
            //刷新业务消息的数量
            ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemMessage://method/getMsgCount"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                    //刷新im消息数量
                    ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemIM://method/refreshMsgCount"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (result!=null){
                                if (result.getData()){
                                    isHasIM = true;
                                }

                            }
                            setIMMsgCount();
                        }
                    });
                }
            });
        }else if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemMessage")!=null){
            //刷新业务消息的数量
            ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemMessage://method/getMsgCount"), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {

                }
            });
        }

    }

    /**
     * Total = MESSAGE_MSG_COUNT plus IM_MSG_COUNT when isHasIM is set; for example 3 and 4 give 7,
     * or 3 without IM. The total goes on the message tab badge and the app icon badge.
     */
    private void setIMMsgCount() {

        int msgCount = (int) SharedPreferencesUtil.get(MainActivity.this, "MESSAGE_MSG_COUNT",0)+( isHasIM?(int) SharedPreferencesUtil.get(MainActivity.this, "IM_MSG_COUNT",0):0);
        setMsgCount("ACComponentItemMessage",msgCount);
        BadgeUtil.setBadgeCount(MainActivity.this,msgCount);
    }

    /**
     * Walks the given list in step with tabViews and stops once there are no more views for the
     * positions.
     */
    private void prepareModules(List<TabbarContainerDTO.SubModuleListBeanDTO> subModuleListBeanDTOS) {
        if (subModuleListBeanDTOS == null) {
            return;
        }
        for (int i = 0; i < subModuleListBeanDTOS.size(); i++) {
            TabbarContainerDTO.SubModuleListBeanDTO itemDto = subModuleListBeanDTOS.get(i);
            TabbarContainerDTO.SubModuleListBeanDTO.OptionsBeanDTO optionsBeanDTO = itemDto.getOptions();
            if (tabViews.size() <= i) {
                break;
            }
            prepareModule(itemDto, tabViews.get(i));
        }
    }

    /**
     * Only tabs containing the plus-tab module are affected: the view is hidden and the module's
     * initModule is called with its instance id. On code 0 with data true, after 200ms the message
     * is parsed as a MyServiceCategoryDTO list, the first entry's name becomes the tab title, and
     * the tab is shown. Data false hides it after 200ms, and any other code leaves it hidden.
     */
    private void prepareModule(TabbarContainerDTO.SubModuleListBeanDTO itemDto, final View view) {
        if (itemDto == null) {
            return;
        }
        final TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean beanTemp = containsPlus(itemDto);
        if (beanTemp != null) {
            final String moduleId = beanTemp.getModuleId();
            final String instanceId = beanTemp.getInstanceId();
            String uri = moduleId + "://method/initModule?id=" + instanceId;
            view.setVisibility(View.GONE);
            ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(uri), new RouterCallback<Boolean>() {
                @Override
                public void callback(Result<Boolean> result) {
                        if (result!=null&&result.getCode()==0){
                            if (result.getData()){
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<MyServiceCategoryDTO> serviceDTOS = GsonUtil.jsonToBean(result.getMsg(), new TypeToken<List<MyServiceCategoryDTO>>() {
                                        }.getType());

                                        if (serviceDTOS!=null&&serviceDTOS.size()>0){

                                            MyServiceCategoryDTO serviceDTO = serviceDTOS.get(0);
                                            TextView textView = (TextView) view.findViewById(R.id.text_foot_bar_item);
                                            textView.setText(serviceDTO.getName());
                                        }
                                        view.setVisibility(View.VISIBLE);
                                    }
                                },200);
                            }else {
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setVisibility(View.GONE);
                                    }
                                },200);

                            }
                        }
                }
            });
        }
    }

    private TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean containsPlus(TabbarContainerDTO.SubModuleListBeanDTO itemDto) {
        return containsModule(itemDto,"ACComponentContainerPlusTab");
    }
    /**
     * An id starting "ACComponent" also matches the same id without its first two characters, so
     * "ACComponentContainerPlusTab" matches "ComponentContainerPlusTab". A top-level match returns
     * a new bean copying the tab's instance id, module id and sub-modules; otherwise it returns
     * the first matching sub-module, or null.
     */
    private TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean containsModule(TabbarContainerDTO.SubModuleListBeanDTO itemDto,String ModuleId) {
        String subAcModuleId = ModuleId;
        if (subAcModuleId.startsWith("ACComponent")){
            subAcModuleId = subAcModuleId.substring(2);
        }
        if (itemDto.getModuleId().equals(ModuleId)||itemDto.getModuleId().equals(subAcModuleId)) {
            TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean beanTemp = new TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean();
            beanTemp.setInstanceId(itemDto.getInstanceId());
            beanTemp.setModuleId(itemDto.getModuleId());
            beanTemp.setSubModuleList(itemDto.getSubModuleList());
            return beanTemp;
        }
        if (itemDto.getSubModuleList() != null && itemDto.getSubModuleList().size() > 0) {
                for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : itemDto.getSubModuleList()) {
                    if (subModuleListBean.getModuleId().equals(ModuleId)||subModuleListBean.getModuleId().equals(subAcModuleId)) {
                        return subModuleListBean;
                    }
                }
        }
        return null;
    }
    /**
     * A tab with several sub-modules, or none, keeps false; only a tab with exactly one sub-module
     * queries that sub-module's needPersonalAuth, and a true reply marks this position.
     */
    private void needPersonalAuth(final int count, TabbarContainerDTO.SubModuleListBeanDTO itemDtoTemp) {
        needPersonalAuthMap.put(count,false);
        if (itemDtoTemp.getSubModuleList() != null && itemDtoTemp.getSubModuleList().size() > 0) {
                    //表示多入口
                if (itemDtoTemp.getSubModuleList().size() > 1) {
                    return;
                }
            for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : itemDtoTemp.getSubModuleList()) {
                String uri = subModuleListBean.getModuleId() + "://method/needPersonalAuth";

                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(uri), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result!=null&&result.getCode()==0){
                            if (result.getData()){
                                needPersonalAuthMap.put(count,true);
                            }
                        }
                    }


                });

            }
        }
    }

    /**
     * Same rule as needPersonalAuth, but asks the single sub-module's needLogin.
     */
    private void needLogin(final int count,TabbarContainerDTO.SubModuleListBeanDTO itemDtoTemp) {
        needLoginMap.put(count,false);
        if (itemDtoTemp.getSubModuleList() != null && itemDtoTemp.getSubModuleList().size() > 0) {
            //表示多入口
            if (itemDtoTemp.getSubModuleList().size() > 1) {
                return;
            }
            for (TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean subModuleListBean : itemDtoTemp.getSubModuleList()) {
                String uri = subModuleListBean.getModuleId() + "://method/needLogin";

                ACRouter.getACRouter().getmClient().invoke(this, new ACUri(uri), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result!=null&&result.getCode()==0){
                            if (result.getData()){
                                needLoginMap.put(count,true);
                            }
                        }
                    }


                });

            }
        }
    }
    /**
     * The shortest overload uses this position's view from tabViews; the next passes empty extra
     * params.
     */
    private void initListener(int count){
       initListener(count,tabViews.get(count));
    }
    private void initListener(int count,View view) {

        initListener(count,view,"");
    }
    /**
     * The ad check runs first. A plus tab opens its page and returns without changing the
     * selection. Otherwise nothing happens unless customMode is on or the user is logged in. A tab
     * needing login opens login and retries on success. A tab needing personal auth asks the auth
     * center; on true it clears the flag and retries, so the second pass gets past this check.
     */
    private void initListener(final int count,final View view, String extraParams) {
        loadInsertAd(count);
        TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean beanTemp = containsPlus(moduleDTOList.get(count));
        if (beanTemp != null) {
            onPlusClick(beanTemp);
            return;
        }

        if (customMode || AppSessionUtils.getInstance().isLogin(this)) {
            //需要登录，且未登录时，显示登陆
            if (needLoginMap.get(count)!=null&&needLoginMap.get(count)&& !AppSessionUtils.getInstance().isLogin(this)) {
                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            initListener(count, view);
                        }
                    }
                });
                return;
            }
            //需要个人实名，进入前提示需要认证
            if (needPersonalAuthMap.get(count)!=null&&needPersonalAuthMap.get(count)&& AppSessionUtils.getInstance().isLogin(this)) {
                ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri("ACComponentItemAuthCenter://method/getPersonalAuthInfo"), new RouterCallback<Boolean>() {
                    public void callback(Result<Boolean> result) {
                        if (result.getData()) {
                            needPersonalAuthMap.put(count,false);
                            initListener(count, view);
                        }
                    }
                });
                return;
            }
            // Past the checks: records the old and new positions, announces the selection, and
            // saves the tab title for other screens.
            lastIndex = index;
            index = count;
            EventBus.getDefault().post(new MainTabSelectEvent(count));
            String selectedImage = moduleDTOList.get(count).getOptions().getSelectedImage();
            String tabName = moduleDTOList.get(count).getOptions().getTitle();
            if (!TextUtils.isEmpty(tabName)) {
                SharedPreferencesUtil.save(MainActivity.this, "ACComponentTabbarContainer_MAIN_ACTIVITY_SELECTED_TAB_NAME", tabName);
            }
            // Requests the tab's view from its module, keyed by instance id, and shows it.
            initAccomponentRelative(getUri(count), null, null, moduleDTOList.get(count).getInstanceId(),extraParams);
            String dark = moduleDTOList.get(count).getOptions().getDark();
            // The tab's "dark" option chooses a dark or light status bar style.
            if ("true".equals(dark)) {
                StatusBarUtil.StatusBarDarkMode(this, true);
            } else {
                StatusBarUtil.StatusBarLightMode(this, true);
            }
            // Resets every tab to its normal image and grey text, then gives the selected view its
            // selected image and dark text.
            for (int i = 0; i < imageViewList.size(); i++) {
                ImageView iv = imageViewList.get(i);
                TextView textView = textViewList.get(i);
                iv.setImageResource(EUExUtil.getResDrawableID(moduleDTOList.get(i).getOptions().getImage()));
                textView.setTextColor(0xFFAAAAAA);
            }
            RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.linear_id_container);
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_foot_bar_item);
            TextView textView = (TextView) linearLayout.findViewById(R.id.text_foot_bar_item);
            imageView.setImageResource(EUExUtil.getResDrawableID(selectedImage));
            textView.setTextColor(0xFF121212);
        }
    }

    /**
     * Only selecting tab 0 can show the interstitial ad, at most once per model and login-state
     * pair for this activity. Each counter goes from 0 to 1 to 2 on its first pass, posting the ad
     * once; after that it fails the less-than-2 check.
     */
    private void loadInsertAd(int count) {
        if (count==0){
            int  model = (int) SharedPreferencesUtil.get(MainActivity.this, MainActivity.KEY_MAIN_MODEL,KEY_MAIN_MODEL_NORMAL);
            boolean isLogin =AppSessionUtils.getInstance().isLogin(MainActivity.this);
            if (model== KEY_MAIN_MODEL_NORMAL&&isLogin&&loginNormal<2){
                loginNormal ++;
                if (loginNormal==1){
                    loginNormal ++;
                    postDelayedShowAd();
                }
            }
            if (model== KEY_MAIN_MODEL_NORMAL&&!isLogin&&unloginNormal<2){
                unloginNormal ++;
                if (unloginNormal ==1){
                    unloginNormal ++;
                    postDelayedShowAd();
                }
            }
            if (model== KEY_MAIN_MODEL_OTHER&&isLogin&&loginOlder<2){
                loginOlder ++;
                if (loginOlder ==1){
                    loginOlder ++;
                    postDelayedShowAd();
                }
            }
            if (model== KEY_MAIN_MODEL_OTHER&&!isLogin&&unloginOlder<2){
                unloginOlder ++;
                if (unloginOlder ==1){
                    unloginOlder ++;
                    postDelayedShowAd();
                }

            }
        }
    }
    private int unloginNormal = 0;
    private int loginNormal = 0;
    private int unloginOlder = 0;
    private int loginOlder = 0;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler handler = new Handler();


    /**
     * Loads the interstitial ad one second later.
     */
    private void postDelayedShowAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InsertAd insertAd = new InsertAd(MainActivity.this);
                insertAd.getInsertAd();
            }
        },1000);
    }

    /**
     * Opens the plus module's page through its startPage URI with the instance id; the result is
     * not used.
     */
    private void onPlusClick(TabbarContainerDTO.SubModuleListBeanDTO.SubModuleListBean beanTemp) {
        String moduleId = beanTemp.getModuleId();
        String instanceId = beanTemp.getInstanceId();
        String uriStr = moduleId + "://activity/startPage?id=" + instanceId;

        ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(uriStr), new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {
                if (result!=null){
                    if (result.getCode()==0){
                    }
                }
            }
        });
    }

    /**
     * Tags are instance ids. A fragment that isn't added and has no fragment under its tag is
     * added; otherwise it is shown. The previous fragment is hidden unless it is the same one. The
     * commit runs at once and is allowed after state is saved, then the new fragment becomes
     * current.
     */
    public void switchFragmentContent(int containId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentContent != null) {
            if (mFragmentContent != fragment) {
                if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
                    fragmentTransaction.hide(mFragmentContent).add(containId, fragment, tag);
                } else {
                    fragmentTransaction.hide(mFragmentContent).show(fragment);
                }
            }
        } else {
            if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
                fragmentTransaction.add(containId, fragment, tag);
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss();
        mFragmentContent = fragment;
    }


    private void initAccomponentRelative(String uri, final ImageView iv, final TextView textView, final String id,final String extraParams) {
        ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(uri), new RouterCallback<Fragment>() {
            public void callback(Result<Fragment> result) {
                if (result != null && result.getCode()==0) {
                   final Fragment fragment = result.getData();
                    // A BaseFragment always has its extra params overwritten, with "" when none
                    // are given, so params from an earlier selection don't carry over.
                    if (fragment instanceof BaseFragment){
                        if (!StringUtil.isEmpty(extraParams)){
                            ((BaseFragment)fragment).setExtraParams(extraParams);
                        }else {
                            ((BaseFragment)fragment).setExtraParams("");
                        }
                    }
                    switchFragmentContent(R.id.frameLayout, fragment, id);
                }
            }
        });
    }

    private String getUri(int count) {
        String instanceId = moduleDTOList.get(count).getInstanceId();
        return moduleDTOList.get(count).getModuleId() + "://method/getView?id=" + instanceId;
    }

    private long exitTime = 0;
    /**
     * The back key is always consumed. A press more than 2000ms after the last toast shows the
     * toast again; a second press within 2000ms finishes the activity and the application.
     * Example: a press at 0ms toasts, and a press at 1500ms exits.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isToHome) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {    //大于两秒
                    Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    StaticApplication.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Request code compared in onRequestPermissionsResult; BROADCAST_ACTION_DISC is the action
     * closeBroadcastReceiver listens for.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private static final String BROADCAST_ACTION_DISC = "com.nwwl.exhibition.action.APP_ACTION";

    /**
     * Runs in onCreate and onRestart, only while logged in.
     */
    private void checkCanInitMdm() {
        if (AppSessionUtils.getInstance().isLogin(MainActivity.this)) {//登陆后
            initACComponentMDM("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // Initializes the MDM component only when the first requested permission was granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果 有权限
                initACComponentMDM("");
            }
        }
    }

    private void initACComponentMDM(String extraParams) {
        String uriStr = null;
        // A URI is built only for empty extra params, which is what every call here passes.
        if(TextUtils.isEmpty(extraParams)) {
            uriStr="ACComponentMDM://method/getView?appid=11&appkey=11&iscommond=0" ;
        }
        ACRouter.getACRouter().getmClient().invoke(MainActivity.this, new ACUri(uriStr), new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
                if (result!=null){
                    if (result.getCode()==0){
                    }
                }
            }
        });
    }


    /**
     * Once red-point data loads, each tip view is shown if its tagged instance id has a red point;
     * an error on one view is caught so the others still update.
     */
    private void initTips() {
        ServiceTipsWrapper.getInstance(this).init(new AppHttpResultHandler<RedPointDTO>(){
            @Override
            public void onSuccess(RedPointDTO data, JsonObject header) {
                super.onSuccess(data, header);
                for (View v : newTipsList) {
                    try {
                        String id = v.getTag().toString();
                        v.setVisibility(ServiceTipsWrapper.getInstance(getApplicationContext()).hasRedPoint(id) ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the support FragmentManager's saved state, so a recreated activity doesn't restore
        // old tab fragments and rebuilds the tabs from config in onCreate.
        outState.putParcelable("android:support:fragments", null);
    }

    @Subscribe
    public void onEventMainThread(MainPageEvent event) {
        // The event's comma-separated ids replace the allowed list; empty means all tabs. The tab
        // bar is then rebuilt.
        String instanceIds = event.getInstanceIds();
        authInstanceIdList.clear();
        if (!TextUtils.isEmpty(instanceIds)){
            String[] ids =  instanceIds.split(",");
            authInstanceIdList.addAll(Arrays.asList(ids));
        }
        initComponentWithDataConfig();
    }
    @Subscribe
    public void onEventMainThread(MainPageModelEvent event) {
        // Default 0 equals KEY_MAIN_MODEL_NORMAL; the ad shown flag is reset before the tab bar is
        // rebuilt for the new model.
        model = (int)SharedPreferencesUtil.get(MainActivity.this,KEY_MAIN_MODEL,0);

        new InsertAd(MainActivity.this).setShowed(false);
        initComponentWithDataConfig();
    }
    @Subscribe
    public void onEventMainThread(MainRunEnvEvent event) {
        showConfirmDialog();

    }

    /**
     * Confirming calls changeRunEnv; cancel only closes the dialog.
     */
    private void showConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle("是否切换应用的运行环境？")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeRunEnv();
                    }
                });
        builder.create().show();

    }

    private void changeRunEnv() {
        // KEY_RUN_ENV defaults to true; it is flipped, saved, applied to CommonConfig and followed
        // by a restart.
        boolean isFormal = (boolean) SharedPreferencesUtil.get(MainActivity.this,MainActivity.KEY_RUN_ENV,true);
        SharedPreferencesUtil.save(MainActivity.this,MainActivity.KEY_RUN_ENV,!isFormal);
        CommonConfig.setIsFormal(!isFormal);
        reStartApp();
    }
    /**
     * Starts the start activity in a new task, finishes this one and exits the process with status
     * 0, so static state such as the Config tab DTOs is rebuilt on launch.
     */
    public void reStartApp() {
        // 重启方式,直接跳启动页面
        Intent restart = new Intent();
        restart.setClassName(this,"com.pelnetro.bigapp.component.accomponentstart.base.activity.StartActivity");
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(restart);
        //结束进程
        finish();
        Runtime.getRuntime().exit(0);
    }

    @Subscribe
    public void onEventMainThread(MainTabClickEvent event) {
        int selectTabIndex = event.getSelectTabIndex();
        // An index of -1 means no tab to select.
        if (selectTabIndex!=-1){
            initListener(selectTabIndex);
        }
    }

    /**
     * Asks the auth center to show its guide dialog for the personal-auth module; the result is
     * not used.
     */
    public void tipPersonAuthentication() {
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemAuthCenter://method/showGuideDialog?moduleId=ACComponentItemAuthPersonal"), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
            }
        });
    }

}
