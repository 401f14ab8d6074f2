/*
 * Launch screen that makes the status bar transparent, stores the screen size for image loading,
 * and then, on each resume, polls until startup initialization has finished and the privacy policy
 * is accepted before sending router calls that log in, record a start event and initialize other
 * components. A push intent, at creation or through onNewIntent, routes straight to the IM tab and
 * sets isStartMain, which makes the later startMainActivity skip its own navigation. The overrides
 * supply navigation, images and ad clicks for the base start activity, and next() puts a root
 * warning in front of the base flow. The static LogOut helper notifies the tab container and logs
 * out each component through the router.
 */
package com.pelnetro.bigapp.component.accomponentstart.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.Subject;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentstart.Initializer;
import com.pelnetro.bigapp.component.accomponentstart.R;
import com.pelnetro.bigapp.component.accomponentstart.base.BaseStartActivity;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.utils.AppStatusManager;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemBarTintManager;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

public class StartActivity extends BaseStartActivity {

    // 7天（毫秒）
    private final int NEED_RELOGIN_TIME = 604800000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that anything reading the app status during base-class
        // creation already sees this value.
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it closes at once instead of running a
        // second launch flow on top of the existing one.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // On KitKat and later the status bar becomes translucent with a transparent tint, so the
        // start images draw underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
            tintManager.setStatusBarTintEnabled(true);
        }
        setStatusBarTextColor(false, true);
        // Reset on every creation; getIntentData below may set it back to true when the launch
        // came from a push.
        isStartMain = false;
        //保存屏幕宽高到UniversalImageLoaderUtils
        WindowManager wm = this.getWindowManager();
        // Full display size in pixels goes into static fields of UniversalImageLoaderUtils, shared
        // with any image code that reads them.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        UniversalImageLoaderUtils.ScreenWidth = screenWidth;
        UniversalImageLoaderUtils.ScreenHeight = screenHeight;

        getIntentData(getIntent());
    }

    /**
     * 接收参数
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            // -1 is the default when the extra is absent, so any other value marks a push launch
            // and opens the IM tab.
            int notifyId = intent.getIntExtra("_push_notifyid", -1);
            Log.e("TAG", "receive data from push, notifyId = " + notifyId);
            if (notifyId != -1) {
                startMainIMPage();
            }
        } else {
            Log.e("TAG", "intent = null");
        }
    }

    /**
     * 接收IM消息进入首页IM页面
     */
    private boolean isStartMain;

    /**
     * isStartMain is set before routing so that a later startMainActivity call returns early
     * instead of opening the default main page. The route calls the tab container's startMainPage
     * with moduleId set to the IM component name and an empty extraParams; IntentBridge maps
     * moduleId onto pageId, which ImplementMethod puts in the KEY_PAGE_ID extra.
     */
    private void startMainIMPage() {
        isStartMain = true;
        String componentName = "ACComponentItemIMNIM";
        String route = "ACComponentTabbarContainer://method/startMainPage?" +
                "moduleId=" + componentName + "&extraParams=";

        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(route),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 等待初始化完成且已同意隐私政策后，再进行登录等初始化，否则每200毫秒重试
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until both flags hold, the same Runnable re-posts itself every 200 ms with no
                // retry limit, so checks run at 500, 700, 900 ms and so on. Because this is posted
                // on every onResume, returning to the activity runs the whole login and init
                // sequence again.
                if (Initializer.initSuccess && PrivacyPolicyAssist.with(mCommonActivity).isAggress()) {
                    //自动登录
                    String route = "ACComponentLogin://method/autoLogin";
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity,
                            new ACUri(route), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                }
                            });

                    //登录 CS 客服组件
                    route = "ACComponentItemCustomerServiceHuanxin://method/loginCS";
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity,
                            new ACUri(route), new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                }
                            });

                    // 登录 IM
                    route = "ACComponentItemIM://method/loginIM";
                    ACRouter.getACRouter().getmClient().invoke(
                            getApplicationContext(), new ACUri(route), new RouterCallback() {
                                @Override
                                public void callback(Result result) {
                                }
                            });


                    //发送启动统计事件
                    sendStartUpEvent();

                    //初始化快照配置
                    snapshotInit();

                    appealInit();
                    eceztInit();
                    // startPageInit is set only after every route above has been sent; their
                    // callbacks are empty, so the flag does not mean those components have
                    // finished.
                    startPageInit = true;
                } else {
                    getHandler().postDelayed(this, 200);
                }
            }
        }, 500);

    }

    /**
     * Sends the START_APP statistics event with an empty extra-parameter string.
     */
    private void sendStartUpEvent() {
        String route = "ACComponentItemStatistics://method/setEvent?eventId=START_APP&extraParamsJsonStr=";
        ACRouter.getACRouter().getmClient().invoke(getApplicationContext(), new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });
    }

    @Override
    public void startWelcomeActivity() {
        // Clears the stored welcome value under app_start_config before routing to the welcome
        // page.
        SharedPreferencesUtil.save(this, "app_start_config",
                "welcome", "");
        String route = "ACComponentWelcome://activity/startPage";
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(Result result) {
                Log.i("callback", result + "");
            }
        });
    }

    @Override
    public void startMainActivity() {
        Intent intent = getIntent();
        // When the launching intent carries isClose=true, the activity just finishes and nothing
        // is routed.
        if (intent != null && intent.getBooleanExtra("isClose", false)) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            // A push launch has already routed to the IM tab, so the default main page is not
            // opened a second time.
            if (isStartMain) {
                return;
            }
            // ImplementMethod.startMain starts MainActivity with CLEAR_TOP|SINGLE_TOP, so an
            // existing instance is brought forward rather than duplicated.
            String route = "ACComponentTabbarContainer://method/startMain";
            ACRouter.getACRouter().getmClient().invoke(this,
                    new ACUri(route), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                            Log.i("callback", result + "");
                        }
                    });

            //解锁
            route = "ACComponentItemSetting://method/unlock";
            ACRouter.getACRouter().getmClient().invoke(
                    this, new ACUri(route), new RouterCallback() {
                        @Override
                        public void callback(Result result) {
                        }
                    });
        }
    }

    /**
     * Static so any screen can log out. It first notifies the homeInitNeedPersonalAuth subject
     * with a code-0 result if that subject exists. It then sends the logout routes one after
     * another without waiting for them. Only the login component's callback acts: when it reports
     * true, the login page is routed and finishActivity, if given, is finished. A null or false
     * result leaves the caller's screen as it is.
     */
    public static void LogOut(Activity activity, Activity finishActivity) {
        Subject<String> tabSubject = SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeInitNeedPersonalAuth");
        RouterCallback.Result tabResult = new RouterCallback.Result<>(0, "", "");

        if (tabSubject != null) {
            tabSubject.notify(tabResult);
        }
        //退出qttc
        String route = "ACComponentItemQTTC://method/logout";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });


        route = "ACComponentItemIM://method/loginOutIM";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });

        route = "ACComponentItemEcezt://method/loginOutEcezt";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });


        //退出客服组件
        route = "ACComponentItemCustomerServiceHuanxin://method/loginOutCS";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });


        //退出党建组件
        route = "ACComponentItemPartyBuilding://method/loginOut";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });


        //退出登录组件
        route = "ACComponentLogin://method/loginOut";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(route), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
                // getData() may be null, so it is checked before the Boolean is unboxed.
                if (result.getData() != null && result.getData()) {
                    //调取登录
                    String route = "ACComponentLogin://method/login";
                    ACRouter.getACRouter().getmClient().invoke(
                            activity, new ACUri(route), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                }
                            });
                    //关闭指定页面
                    if (finishActivity != null) {
                        finishActivity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void showAdBackground(ImageView adImage) {
        //加载启动页背景图片
        UniversalImageLoaderUtils.displayLoaclImage(adImage, R.drawable.start_bg_2);
    }


    @Override
    public void showMarketLogo(ImageView marketLogo) {
    }

    @Override
    public void showBottomLogo(ImageView bottomLogo) {
        UniversalImageLoaderUtils.displayLoaclImage(bottomLogo, R.drawable.start_bg_1);
    }

    @Override
    public boolean onAdClick(View adImage, String adTarget,
                             String adType, String adID) {

        // The boolean returned by LinkUtils becomes the click result handed back to the base
        // class.
        return LinkUtils.handleAdLinks(this, adTarget, adType);
    }

    private void appealInit() {
        //诉求配置初始化
        String route = "ACComponentItemAppeal://method/initConfig";
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(route), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
            }
        });
    }

    /**
     * 快照初始化
     */
    private void snapshotInit() {
        //快照组件才用的
        String route = "ACComponentItemSnapshot://method/initConfig";
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(route), new RouterCallback<Boolean>() {
            @Override
            public void callback(Result<Boolean> result) {
            }
        });
    }

    /**
     * Ecezt 组件数据初始化
     */
    private void eceztInit() {
        String route = "ACComponentItemEcezt://method/initData";
        ACRouter.getACRouter().getmClient().invoke(this, new ACUri(route),
                new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
    }


    @Override
    protected void next() {
        // On a rooted device the base flow waits behind the dialog and continues only when the
        // button is tapped; otherwise it continues at once.
        if (SystemUtils.isRooted()) {
            new CustomDialog.Builder(mCommonContext)
                    .setTitle("目前处于root环境，存在信息泄露风险")
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The qualified super call reaches the base implementation from inside
                            // the anonymous listener; calling next() here would run this override
                            // again and show the dialog again.
                            StartActivity.super.next();
                        }
                    })
                    .create().show();
        } else {
            super.next();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so startMainActivity still reads isClose from the original
        // intent; only the push check uses the new one.
        getIntentData(intent);
    }
}
