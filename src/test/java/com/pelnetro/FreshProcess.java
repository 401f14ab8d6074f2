/*
 * Restores, before every test, the static and singleton state that would otherwise carry over from
 * the previous test's Application. Collections are emptied in place through clear, and single
 * fields are overwritten through set. Both use reflection so that private fields can be reached,
 * while public fields and setters are assigned directly. Calls still pending on the previous HTTP
 * client are canceled, and its executor shut down, before the singleton fields (that client's
 * included) are nulled, because the client can no longer be read once its field is null. The last
 * group returns the outcomes tests arrange on SDK classes to their unset values.
 */
package com.pelnetro;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.sdk.app.AuthTask;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.melverio.activity.MainActivity;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.SubjectTable;
import com.netease.nis.alivedetected.AliveDetector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.out.proxy.yjyz.YJYZ;
import com.pelnetro.bigapp.component.accommponentitemmessage.badge.MessageCountUtils;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.api.PlusButtonApi;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.ScanManager;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceFragment;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Const;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity.CarrierLoginActivity;
import com.pelnetro.bigapp.component.accomponentlogin.activity.LoginActivity;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchBarFragment;
import com.pelnetro.bigapp.component.accomponentstart.Initializer;
import com.pelnetro.bigapp.config.Config;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.http.AppHttpApi;
import com.pelnetro.common.module.ad.InsertAd;
import com.pelnetro.common.module.home.HomeScrollListenerManager;
import com.pelnetro.common.module.message.MessageListenerManager;
import com.pelnetro.common.moudlemanage.ModuleAliasManager;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.pageCache.ReadCache;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.pageCache.pageCache.CacheDao;
import com.pelnetro.common.service.tips.ServiceTipsWrapper;
import com.pelnetro.common.utils.AppStatusManager;
import com.pelnetro.common.utils.EUExUtil;
import com.pelnetro.common.utils.PreventFastClickUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.versionupdater.AppVersionAPI;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Every test runs in one JVM, and Robolectric gives each a new Application but keeps the classes and
 * their static state. Before each test (before its Application is created) this puts the state that
 * lives beyond one Application back to what a newly started process has: the router's registry,
 * subscribers and callbacks, activity tracking and start flags, singletons bound to the previous
 * Application, and the outcomes tests set on the stand-ins. Registered as a Robolectric plugin
 * (META-INF/services), so every test goes through it.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // router
        clear(ServiceProxyManager.getInstance(), "mServices");
        // Emptying the service registry is what lets MyApplicationStartTest find no
        // ACComponentWqbFrameworkCommon proxy before consent; without it, the proxy registered in
        // an earlier test would still answer.
        clear(SubjectTable.getInstance(), "mSubjects");
        // The router client object itself is kept; only its registered implementations go.
        clear(ACRouter.getACRouter().getmClient(), "mImplementations");
        set(ACRouter.class, "sAppContext", null);
        clear(PortraitActivity.class, "routerCallbacks");
        clear(CarrierLoginActivity.class, "routerCallbackHashMap");
        ScanManager.callBack = null;
        set(EventBus.class, "defaultInstance", null);

        // activity tracking, start flags and what the components keep from their start
        clear(StaticApplication.class, "mList");
        // The counter and the first-start flag go back to their process-start values: zero live
        // activities, and the next start counted as the first.
        StaticApplication.activityAount = 0;
        StaticApplication.isFirst = true;
        set(StaticApplication.class, "showTime", 0L);
        set(StaticApplication.class, "mContext", null);
        StaticApplication.appConfig = null;
        clear(StaticApplication.class, "onApplicationInitListeners");
        Initializer.initSuccess = false;
        set(AppStatusManager.getInstance(), "appStatus", -1);
        // TestApp.block stores each block's config here by instance id, and ModuleManager keeps
        // one fragment per id. Clearing configs and modules lets tests reuse ids such as hl1 with
        // a fresh config and fragment.
        clear(ModuleManager.class, "configStrs");
        clear(ModuleManager.class, "configs");
        clear(ModuleManager.class, "modules");
        clear(ModuleAliasManager.class, "extraParams");
        Config.tabbarContainerDTO = null;
        Config.tabbarContainerOtherDTO = null;
        MainActivity.isTipPersonAuthentication = false;
        set(InsertAd.class, "showed", false);
        set(LoginActivity.class, "loginSuccess", false);
        Const.setIsPreLoginSuccess(false);
        set(ServiceUtils.class, "isOpening", false);
        set(ServiceUtils.class, "mCurServiceId", null);
        // With the click time at 0 and TestApp moving the clock on 3 s, past the 2 s window, a
        // test's first service tap falls outside the guard.
        ServiceUtils.CacheTime.getInstance().setClickTime(0);
        set(PreventFastClickUtils.class, "lastClickTime", 0L);
        set(AliAuthUtils.class, "certifyId", "");
        set(MessageCountUtils.class, "allCount", 0);
        clear(SearchBarFragment.class, "mSearchViewMap");
        set(OfficeServiceFragment.class, "affairsConfigDTO", null);
        clear(PlusButtonApi.class, "dataMap");
        clear(HomeScrollListenerManager.getInstance(), "listeners");
        clear(MessageListenerManager.getInstance(), "listeners");

        // requests the previous Application left in flight: their replies must not reach the next test
        AppHttpApi http = ReflectionHelpers.getStaticField(AppHttpApi.class, "instance");
        // The client field is null when no earlier test created one, as in the first test of a
        // run, and then there is nothing to cancel.
        if (http != null) {
            List<Object> pending = ReflectionHelpers.getField(http, "pendingCalls");
            // Iterating under the list's own lock keeps other threads that lock it from changing
            // it mid-loop. Each call is flagged canceled rather than removed, and that flag is
            // what keeps its reply from reaching the next test.
            synchronized (pending) {
                for (Object call : pending) {
                    set(call, "canceled", true);
                }
            }
            ((ExecutorService) ReflectionHelpers.getField(http, "executor")).shutdown();
        }

        // singletons that hold the previous Application (its preferences, files, connections)
        for (Class<?> type : new Class<?>[]{AppHttpApi.class, NewsConfig.class, AppVersionAPI.class, ServiceTipsWrapper.class,
                UrlCache.class, ReadCache.class, PageCache.class, CacheDao.class}) {
            set(type, "instance", null);
        }
        set(NewsConfig.class, "newsConfigDto", null);
        set(EUExUtil.class, "context", null);
        // destroy is called only on a loader that was initialized; a test that never loaded an
        // image leaves it uninitialized.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // Glide's singleton is torn down, so the next test's first use builds it against the new
        // Application.
        Glide.tearDown();

        // outcomes the tests set on the stand-ins
        ServiceFactory.setNextResult(null);
        // Every SDK outcome goes back to null or false, so a test that relies on a result must set
        // it itself instead of inheriting one.
        AuthTask.setNextResult(null);
        YJYZ.setSupportLogin(false);
        YJYZ.setPreLoginOutcome(null);
        YJYZ.setLoginOutcome(null);
        set(AliveDetector.class, "nextPassed", null);
        set(AliveDetector.class, "nextToken", null);
        OCR.setNextIDCardResult(null);
        CameraActivity.setPicture(null);
        CaptureFragment.setCameraFrame(null);
    }

    /**
     * A Class owner means a static field of that class; any other owner is the instance whose
     * field is written.
     */
    private static void set(Object owner, String field, Object value) {
        if (owner instanceof Class) {
            ReflectionHelpers.setStaticField((Class<?>) owner, field, value);
        } else {
            ReflectionHelpers.setField(owner, field, value);
        }
    }

    /**
     * Empties the collection in place instead of replacing it, so references held elsewhere see it
     * empty. The field must hold a Map or a Collection: null ends in NullPointerException, and any
     * other type in ClassCastException.
     */
    private static void clear(Object owner, String field) {
        Object value = owner instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) owner, field)
                : ReflectionHelpers.getField(owner, field);
        if (value instanceof Map) {
            ((Map<?, ?>) value).clear();
        } else {
            ((Collection<?>) value).clear();
        }
    }
}
