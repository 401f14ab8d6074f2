/*
 * Shows the user's personal-center page: a header with nickname and photo, sign-in buttons,
 * settings and message entries, two link entries, and two child views supplied by another module
 * through the router. onCreateCustomView inflates the layout, wires every click listener in
 * initView and starts the config requests in initSetting; onViewCreated then asks the router for
 * the two child views and adds them as child fragments. Each onResume redraws the profile, first
 * from a per-user SharedPreferences cache and then from the server, refreshes the unread-message
 * badge and shows or hides the license entry. Async HTTP and router callbacks fill fields that
 * click handlers read later, so some clicks do nothing until their response has arrived.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.R;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.activity.PersonalEditActivity;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.SignInApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.CarouselDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.PersonInfoConfigDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.SignInResultDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.UserInfoModuleDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.entity.dto.user.UserBaseDTO;

import java.io.Serializable;
import java.util.List;

/**
 * BaseFragment<UserInfoModuleDTO> supplies getConfigDto(), whose options provide positionId, range
 * and openMode; each use here checks both the config and its options for null first.
 */
public class UserInfoViewFragment extends BaseFragment<UserInfoModuleDTO> {
    /**
     * Assigned in onCreateCustomView and again in initView; used for HTTP calls, session checks
     * and SharedPreferences.
     */
    private Context mContext;
    /**
     * Set in initView, so it is null until then; router calls, toasts and activity starts all use
     * it.
     */
    private Activity mActivity;
    /**
     * Inflated root of this page; every findViewById here goes through it, so it must be assigned
     * before initView runs.
     */
    private View view;
    /**
     * Profile kept across resumes, so getBaseInfo can draw it at once and only reads the
     * SharedPreferences cache while this is still null.
     */
    private UserBaseDTO userHomeBaseInfoDTO;
    /**
     * onResume returns early while this is null.
     */
    private View electronic_licens_rl;
    private TextView mSignTV;
    private TextView mSignedTV;
    /**
     * Starts false, so getMySignStatus hides both sign buttons until a config response sets it to
     * true.
     */
    private boolean signInSwitch; //是否显示签到
    /**
     * Last result of the is-sign-in request; setSignEnable reads its todayIntegral to build the
     * button text.
     */
    private SignInResultDTO signInResultDTO; //签到结果DTO
    private TextView home_banner_message_count_tv;
    /**
     * First carousel entry from getZhugeCodeService; while it is null, the zu_ge_code_iv click is
     * ignored.
     */
    private CarouselDetailDTO zuGeCodeServiceInfo = null;
    /**
     * First recommendation of the first category from getElectronicLicense; while it is null, the
     * electronic_licens_rl click is ignored.
     */
    private ResourceRecommendManageDTO resourceRecommendManageDTO;

    /**
     * Built in initView and shared by the edit button and, once a profile is shown, the portrait.
     */
    private View.OnClickListener onClickListenerEdit;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.accomponent_fragment_user_info, container, false);
        initView(mContext);
        initSetting();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        addMyInfoView();
        addMyBaseInfoView();
    }

    // 我的个人中心底部功能
    private void addMyBaseInfoView() {
        //获取组件实列对象
        JsonObject routerDto = new JsonObject();
        // A new id is generated on every call, so each call registers a separate config entry
        // rather than overwriting an earlier one.
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        routerDto.addProperty("instanceId", instanceId);
        routerDto.addProperty("moduleId", "ACComponentItemCommonService");
        JsonObject params = new JsonObject();
        params.addProperty("positionId", "c20ded514f194759ba8dab5ea4776188");
        params.addProperty("column", 4);
        params.addProperty("row", 2);
        params.addProperty("style", 2);
        routerDto.add("options", params);
        ModuleManager.setConfigStr(instanceId, routerDto.toString());
        //拼接路由Uri
        String full_uri = "ACComponentItemCommonService://method/getView" + "?instanceId=" + instanceId;//生成路由
        ACUri acUri = new ACUri(full_uri);//路由实体对象
        ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {//路由回调
                // Only code 0 with a non-null fragment counts as success; any other result leaves
                // my_base_info_fl empty, with no error shown.
                if (result != null && result.getCode() == 0) {
                    Fragment data = result.getData();
                    if (data != null) {
                        addFragmentContent(R.id.my_base_info_fl, data, "MyBaseInfoView");
                    }
                }
            }
        });
    }

    /**
     * Does the same as addMyBaseInfoView but with a different positionId, style 3, a title and
     * isMore false, and places the result in my_info_fl.
     */
    private void addMyInfoView() {
        //获取组件实列对象
        JsonObject routerDto = new JsonObject();
        String instanceId = String.valueOf(IdiUtils.generateViewId());
        routerDto.addProperty("instanceId", instanceId);
        routerDto.addProperty("moduleId", "ACComponentItemCommonService");
        JsonObject params = new JsonObject();
        params.addProperty("positionId", "c20ded514f194759ba8dab5ea4776187");
        params.addProperty("column", 4);
        params.addProperty("row", 2);
        params.addProperty("style", 3);
        params.addProperty("title", "我的数据");
        params.addProperty("isMore", false);
        routerDto.add("options", params);
        ModuleManager.setConfigStr(instanceId, routerDto.toString());
        //拼接路由Uri
        String full_uri = "ACComponentItemCommonService://method/getView" + "?instanceId=" + instanceId;//生成路由

        ACUri acUri = new ACUri(full_uri);//路由实体对象
        ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Fragment>() {
            @Override
            public void callback(Result<Fragment> result) {//路由回调
                if (result != null && result.getCode() == 0) {
                    Fragment data = result.getData();
                    if (data != null) {
                        addFragmentContent(R.id.my_info_fl, data, "MyInfoView");
                    }
                }
            }
        });
    }

    /**
     * commitAllowingStateLoss lets a router callback that arrives after the host has saved its
     * state add the fragment without throwing, though that addition may be lost on restore; the
     * tag identifies the fragment in the child FragmentManager.
     */
    public void addFragmentContent(int viewId, Fragment fragment, String tag) {
        FragmentManager fragmentFm = getChildFragmentManager();
        FragmentTransaction bt = fragmentFm.beginTransaction();
        bt.add(viewId, fragment, tag).show(fragment);
        bt.commitAllowingStateLoss();
    }

    /**
     * Runs from onCreateCustomView and again on every getBaseInfo, so the config and both lookups
     * are requested anew on each resume. The configured positionId is appended to the path; for
     * example, "abc" gives ".../person-info-config/abc". Without config, only the two lookups run.
     */
    private void initSetting() {
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/person-info-config/");
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            url += getConfigDto().getOptions().getPositionId();
            AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object data, JsonObject response) {
                    // The config decides sign-in visibility: a true switch goes on to fetch the
                    // user's status, anything else hides both buttons.
                    if (data != null) {
                        PersonInfoConfigDTO personInfoConfigDTO = GsonUtil.jsonToBean(data.toString(), PersonInfoConfigDTO.class);
                        signInSwitch = personInfoConfigDTO.getSignInSwitch();
                        if (signInSwitch) {
                            //如果当前用户已经签到，则置灰签到，并显示积分
                            getMySignStatus();
                        } else {
                            hideSign();
                        }
                    }
                }

                @Override
                public boolean onSysFail(JsonObject response) {
                    // A system failure leaves signInSwitch at its previous value.
                    return true;
                }
            });
        }
        getZhugeCodeService();
        getElectronicLicense();
    }

    /**
     * Keeps only the first recommendation of the first category; an empty list or an empty inner
     * list leaves resourceRecommendManageDTO at its previous value.
     */
    private void getElectronicLicense() {
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-category-recommend?positionId=c20ded514f194759ba8dab5ea4776186");
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                super.onSuccess(data, response);
                List<ResourceCategoryRcmdDTO> list = (List<ResourceCategoryRcmdDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ResourceCategoryRcmdDTO>>() {
                }.getType());
                if (list.size() > 0) {
                    //只取第0项
                    List<ResourceRecommendManageDTO> datas = list.get(0).getResourceRecommendList();
                    if (datas != null && datas.size() > 0) {
                        resourceRecommendManageDTO = datas.get(0);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject response) {
                // Both failure hooks return true and leave the field unchanged.
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return true;
            }
        });
    }

    /**
     * Builds the URL from getServiceUrl plus a query parameter and keeps only the first carousel
     * entry; parsing errors are reported to BugReporter instead of reaching the caller.
     */
    private void getZhugeCodeService() {
        String positionId = "c20ded514f194759ba8dab5ea4776200";
        String url = CommonConfig.getServiceUrl() + "/tongplatform/common/generalconfig/v1/carousels/search-by-position?positionId=" + positionId;
        AppHttpUtils.getJson(mActivity, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                // Any exception from parsing or casting is caught here, so a malformed response
                // leaves zuGeCodeServiceInfo at its previous value.
                try {
                    List<CarouselDetailDTO> carouselBannerDTOList = (List<CarouselDetailDTO>) GsonUtil.jsonToBean(data.toString(), new TypeToken<List<CarouselDetailDTO>>() {
                    }.getType());
                    if (carouselBannerDTOList.size() > 0) {
                        zuGeCodeServiceInfo = carouselBannerDTOList.get(0);
                    }
                } catch (Exception e) {
                    BugReporter.getInstance().postException(e);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return true;
            }
        }, null);
    }

    /**
     * Every user action wired here first invokes the login route, whose Boolean result is true
     * when the user is logged in; only then does the action go on.
     */
    public void initView(Context mContext) {
        this.mContext = mContext;
        mActivity = getActivity();

        onClickListenerEdit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        Boolean data = result.getData();
                        if (data != null && data) {
                            // Editing needs the userinfo_can_edit string resource to be exactly
                            // "true". It then uses the ACComponentItemAuthMZT route when that
                            // service proxy is registered, and otherwise opens
                            // PersonalEditActivity.
                            if (getString(R.string.userinfo_can_edit).equals("true")) {
                                if (ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthMZT") != null) {
                                    ACRouter.getACRouter().getmClient().invoke(
                                            mActivity, new ACUri("ACComponentItemAuthMZT://method/startPersonalEditAction"), new RouterCallback<Boolean>() {
                                                @Override
                                                public void callback(Result<Boolean> result) {
                                                }
                                            });
                                } else {
                                    Intent intent = new Intent(mActivity, PersonalEditActivity.class);
                                    // When getConfigDto() or its options are missing, the "id"
                                    // extra is null.
                                    intent.putExtra("id", (Serializable) (getConfigDto() != null && getConfigDto().getOptions() != null ? getConfigDto().getOptions().getRange() : null));
                                    mActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        };
        // The edit button does nothing unless the login route reports true and editing is enabled
        // by resource.
        view.findViewById(R.id.button_edit).setOnClickListener(onClickListenerEdit);
        mSignTV = view.findViewById(R.id.button_sign_in);
        mSignedTV = view.findViewById(R.id.button_signed);
        // findViewById returns null when an id is absent from the layout; setSignEnable, hideSign
        // and these blocks all check both buttons for that reason.
        if (mSignTV != null) {
            mSignTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            // Boolean.TRUE.equals treats a null result as not logged in.
                            if (Boolean.TRUE.equals(result.getData())) {
                                userSignIn();
                            }
                        }
                    });
                }
            });
        }
        //签到后按钮点击
        if (mSignedTV != null) {
            mSignedTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                            if (Boolean.TRUE.equals(result.getData())) {
                                // openMode defaults to 1 when no config exists; only 2 opens the
                                // check-in H5 page, and any other value makes this click do
                                // nothing.
                                int openMode = getConfigDto() != null && getConfigDto().getOptions() != null ? getConfigDto().getOptions().getOpenMode() : 1;
                                if (openMode == 2) {
                                    LinkUtils.handleAdLinks(mActivity, CommonConfig.getThirdH5Url("activity/check-in.html"));
                                }
                            }
                        }
                    });

                }
            });
        }

        // Sets the top margin of fun_ll to the status bar height, so the function row is laid out
        // below the status bar.
        View fun_ll = view.findViewById(R.id.fun_ll);
        ViewGroup.MarginLayoutParams params_fun = (ViewGroup.MarginLayoutParams) fun_ll.getLayoutParams();
        int top = CommonFragment.getStatusBarHeight(mActivity);
        params_fun.topMargin = top;
        fun_ll.setLayoutParams(params_fun);

        //设置
        view.findViewById(R.id.setting_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemSetting://method/startAction"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {

                    }
                });

            }
        });
        view.findViewById(R.id.message_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity,
                        new ACUri("ACComponentItemMessage://method/startMessagePage"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                            }
                        });
            }
        });

        // Does nothing until getZhugeCodeService has stored a carousel entry.
        view.findViewById(R.id.zu_ge_code_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zuGeCodeServiceInfo != null) {
                    openActivity(mActivity, zuGeCodeServiceInfo);
                }
            }
        });

        // The listener is attached before the field at the next assignment is set; both refer to
        // the same view.
        view.findViewById(R.id.electronic_licens_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resourceRecommendManageDTO != null) {
                    onItemClick(resourceRecommendManageDTO);
                }
            }
        });

        electronic_licens_rl = view.findViewById(R.id.electronic_licens_rl);
        home_banner_message_count_tv = view.findViewById(R.id.home_banner_message_count_tv);
    }

    /**
     * 资源推荐跳转
     * @param dto
     */
    private void onItemClick(ResourceRecommendManageDTO dto) {
        if (dto.getResourceType() == null) {
            return;
        }
        if (dto.getUrl().endsWith("$$$")) {
            return;
        } else if (dto.getUrl().endsWith("###")) {
            //建设中
            ToastUtils.show(mActivity, "建设中");
            return;
        }
        if (dto.getResourceType() == 1) {
            //事项类型
            ServiceUtils.accessService(mActivity, "", dto.getResourceId(), dto.getName());
        } else if (dto.getResourceType() == 2) {
            ToastUtils.show(mActivity, "请升级APP体验新功能");
        }
    }

    //打开链接或者跳转服务
    private static void openActivity(Activity activity, CarouselDetailDTO bannerDetailDTO) {
        if (bannerDetailDTO.getDisplayType() != 1) {
            openLinks(activity, bannerDetailDTO);
        } else {
            //判断是否登录
            if (!AppSessionUtils.getInstance().isLogin(activity)) {
                ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (Boolean.TRUE.equals(result.getData())) {
                            openLinks(activity, bannerDetailDTO);
                        }
                    }
                });
            } else {
                openLinks(activity, bannerDetailDTO);
            }
        }
    }

    /**
     * Link type 3 opens a service by serviceId; any other type opens linkUrl, and an empty linkUrl
     * does nothing.
     */
    private static void openLinks(Activity activity, CarouselDetailDTO bannerDetailDTO) {
        if (bannerDetailDTO.getLinkType() == 3) {
            ServiceUtils.accessService(activity, "", bannerDetailDTO.getServiceId(), "");
        } else {
            if (!TextUtils.isEmpty(bannerDetailDTO.getLinkUrl())) {
                LinkUtils.handleAdLinks(activity, bannerDetailDTO.getLinkUrl());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseInfo();
        setMsgCount();
        if (electronic_licens_rl == null) {
            return;
        }
        // Logged-out users see the license entry; logged-in users with identity type 2 get
        // INVISIBLE, which hides it but keeps its space; all others see it.
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            electronic_licens_rl.setVisibility(View.VISIBLE);
        } else {
            MobileLoginResultDTO loginResultDTO = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mContext);
            if (loginResultDTO.getIdentityType() != null && loginResultDTO.getIdentityType() == 2) {
                electronic_licens_rl.setVisibility(View.INVISIBLE);
            } else {
                electronic_licens_rl.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Logged in: the badge shows the routed unread count, or is hidden when the count is null or
     * at most 0; a count of 5 shows "5". Logged out: always hidden.
     */
    public void setMsgCount() {
        if (AppSessionUtils.getInstance().isLogin(mContext)) {
            ACUri acUri = new ACUri("ACComponentItemMessage://method/getTheNumberOfunreadMessage");
            ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Integer>() {
                @Override
                public void callback(Result<Integer> result) {//路由回调
                    if (result.getData() == null || result.getData() <= 0) {
                        home_banner_message_count_tv.setVisibility(View.GONE);
                    } else {
                        home_banner_message_count_tv.setVisibility(View.VISIBLE);
                        home_banner_message_count_tv.setText(String.valueOf(result.getData()));
                    }
                }
            });
        } else {
            home_banner_message_count_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the page from what is at hand first, then from the server. Logged out, it shows the
     * not-logged-in header, reruns initSetting and stops without a profile request.
     */
    private void getBaseInfo() {
        //未登录
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            showBaseInfo(null);
            initSetting();
            return;
        }
        if (userHomeBaseInfoDTO == null) {
            // The cache key is "userinfo" plus the session userId; user id 42 reads "userinfo42".
            String json = (String) SharedPreferencesUtil.get(mContext, "userinfo" + AppSessionUtils.getInstance().getLoginInfo(mContext).getUserId(), "");
            if (!StringUtil.isEmpty(json)) {
                userHomeBaseInfoDTO = GsonUtil.jsonToBean(json, UserBaseDTO.class);
                showBaseInfo(userHomeBaseInfoDTO);
            } else {
                //无缓存时使用登录信息中的昵称
                String name = AppSessionUtils.getInstance().getLoginInfo(mContext).getNickname();
                // With no cache and an empty nickname, the field stays null and the header keeps
                // its earlier content until the server responds.
                if (!TextUtils.isEmpty(name)) {
                    userHomeBaseInfoDTO = new UserBaseDTO();
                    userHomeBaseInfoDTO.setNickname(name);
                    showBaseInfo(userHomeBaseInfoDTO);
                }
            }
        } else {
            showBaseInfo(userHomeBaseInfoDTO);
        }
        PersonalInfoApi.getMyBaseInfo(mActivity.getApplicationContext(), new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object data, JsonObject response) {
                super.onSuccess(data, response);
                userHomeBaseInfoDTO = GsonUtil.jsonToBean(data.toString(), UserBaseDTO.class);
                showBaseInfo(userHomeBaseInfoDTO);
                // The fresh profile is drawn and then saved under "userinfo" plus the profile's
                // own id.
                SharedPreferencesUtil.save(mContext, "userinfo" + userHomeBaseInfoDTO.getId(), GsonUtil.getJsonStr(userHomeBaseInfoDTO));
            }

            @Override
            public boolean onFail(JsonObject response) {
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                // System failures are passed to the same onFail handling.
                return onFail(response);
            }
        });
        // getMySignStatus runs at once with the signInSwitch from an earlier response; the config
        // request started by initSetting may call it again when its response arrives.
        initSetting();
        getMySignStatus();
    }


    /**
     * 未登录状态下
     */
    private void showNotLoginInfo() {
        view.findViewById(R.id.layout_not_login_user_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_login_user_info_tv).setVisibility(View.GONE);
        ImageView ivPortrait = view.findViewById(R.id.my_photo);
        ivPortrait.setImageResource(R.drawable.img_default_photo);
        TextView tvName = view.findViewById(R.id.my_nickname);
        tvName.setText(R.string.component_userinfo_notlogin_tips);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {

                    }
                });
            }
        };
        view.findViewById(R.id.layout_not_login_user_info).setOnClickListener(onClickListener);
        view.findViewById(R.id.button_login).setOnClickListener(onClickListener);
        ivPortrait.setOnClickListener(onClickListener);
    }

    /**
     * 显示个人基本信息
     *
     * @param userHomeBaseInfoDTO 个人基本信息
     */
    private void showBaseInfo(UserBaseDTO userHomeBaseInfoDTO) {
        if (userHomeBaseInfoDTO == null) {
            showNotLoginInfo();
            return;
        }
        view.findViewById(R.id.layout_login_user_info_tv).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_not_login_user_info).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.layout_login_user_info_tv)).setText(userHomeBaseInfoDTO.getNickname());
        String headImg = userHomeBaseInfoDTO.getPhotoUrl();
        ImageView civHomeHeader = view.findViewById(R.id.my_photo);
        if (!StringUtils.isEmpty(headImg)) {
            UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(headImg, 80), civHomeHeader, R.drawable.img_default_photo);
        } else {
            civHomeHeader.setImageResource(R.drawable.img_default_photo);
        }
        // Replaces the login listener that showNotLoginInfo set on the portrait with the edit
        // listener.
        civHomeHeader.setOnClickListener(onClickListenerEdit);
        TextView tvNickname = view.findViewById(R.id.my_nickname);
        tvNickname.setText(userHomeBaseInfoDTO.getNickname());

    }


    /**
     * 更新个人信息，刷新该页面显示
     */
    public void updateData() {
        getBaseInfo();
    }

    /**
     * 签到状态
     */
    private void getMySignStatus() {
        if (!signInSwitch) {
            hideSign();
            return;
        }
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            setSignEnable(true);
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/business/mall/v2/task/is-sign-in");
        AppHttpUtils.postJson(mContext, url, new BaseParams(), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                if (data == null) {
                    hideSign();
                    return;
                }
                signInResultDTO = GsonUtil.jsonToBean(data.toString(), SignInResultDTO.class);
                if (signInResultDTO == null) {
                    hideSign();
                    return;
                }
                boolean isSignIn = signInResultDTO.isSignIn();
                signInResultDTO.getNextDayIntegral();
                if (isSignIn) {
                    //隐藏签到按钮
                    setSignEnable(false);
                } else {
                    //显示签到按钮
                    setSignEnable(true);
                }
            }

            @Override
            public boolean onFail(JsonObject response) {
                // setSignEnable(false) followed by hideSign leaves both buttons hidden and the
                // sign button disabled.
                setSignEnable(false);
                hideSign();
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                setSignEnable(false);
                hideSign();
                return true;
            }
        });
    }

    /**
     * 设置签到按钮是否可点
     *
     * @param enable
     */
    private void setSignEnable(boolean enable) {
        if (mSignedTV == null || mSignTV == null) {
            return;
        }
        mSignTV.setEnabled(enable);
        if (enable) {
            mSignTV.setVisibility(View.VISIBLE);
            mSignedTV.setVisibility(View.GONE);
        } else {
            mSignTV.setVisibility(View.GONE);
            mSignedTV.setVisibility(View.VISIBLE);
        }
        if (AppSessionUtils.getInstance().isLogin(mContext)) {
            int integral = signInResultDTO != null ? signInResultDTO.getTodayIntegral() : -1;
            if (integral > 0) {
                mSignTV.setText("签到+" + integral + "积分");
            } else {
                mSignTV.setText("签到");
            }
        } else {
            mSignTV.setText("签到得积分");
        }
    }

    /**
     * 全部隐藏签到
     */
    private void hideSign() {
        if (mSignTV != null) {
            mSignTV.setVisibility(View.GONE);
        }
        if (mSignedTV != null) {
            mSignedTV.setVisibility(View.GONE);
        }
    }

    /**
     * 用户签到
     */
    private void userSignIn() {
        int openMode = getConfigDto() != null && getConfigDto().getOptions() != null ? getConfigDto().getOptions().getOpenMode() : 1;
        if (openMode == 2) {
            LinkUtils.handleAdLinks(mActivity, CommonConfig.getThirdH5Url("activity/check-in.html"));
            return;
        }
        mSignTV.setEnabled(false);
        SignInApi.signIn(mActivity, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject response) {
                // Switches to the signed button; signInResultDTO is not refreshed here, so the
                // stored integral stays as it was.
                setSignEnable(false);
            }

            @Override
            public boolean onFail(JsonObject response) {
                // A failed request restores the sign button so the user can try again.
                setSignEnable(true);
                mSignTV.setEnabled(true);
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                setSignEnable(true);
                mSignTV.setEnabled(true);
                return super.onSysFail(response);
            }
        });
    }
}
