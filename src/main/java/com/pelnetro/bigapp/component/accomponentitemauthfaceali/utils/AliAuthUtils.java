/*
 * Helpers for face and identity authentication that revolve around the static certifyId.
 * startAuthService, validateAuth(Activity, handler) and AliZmCheckResultHandler store an id. The
 * later checks aLiValidateCertify, aLiValidateFaceCertify and aLiFaceCertify send that id to the
 * server. Each check returns silently, without calling its handler, when no id is stored, and
 * clears the id only on success. validateAuth(Activity, handler) runs the whole SDK flow: it
 * fetches a certification URL, starts the verify service, and on status "9000" posts to the
 * picture endpoint. The other validateAuth overloads only open PersonalAuthValidateActivity, whose
 * result returns to the caller's onActivityResult under requestCode.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.PersonalAuthSuccessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.PersonalAuthValidateActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity.WangyiFaceExcessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.AliPayCertParams;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;

import java.net.URLEncoder;
import java.util.Map;

/**
 * <p>人脸认证</p>
 */
public class AliAuthUtils {

    /**
     * 打开个人认证校验页面
     */
    public static void validateAuth(Activity activity, String name, String idCard, int requestCode) {
        Intent intent = new Intent(activity, PersonalAuthValidateActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idCard", idCard);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开个人认证校验页面
     */
    public static void validateAuth(Activity activity, String name, String idCard, long startDate, long endDate, boolean faceAuth, int requestCode) {
        // This overload also sends the faceAuth flag and the start and end dates, passed as long
        // values.
        Intent intent = new Intent(activity, PersonalAuthValidateActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("faceAuth", faceAuth);
        intent.putExtra("idCard", idCard);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启人脸认证
     * @param mCommonActivity
     * @param appHttpResultHandler
     */
    public static void startAuth(Activity mCommonActivity, AppHttpResultHandler appHttpResultHandler) {
        // This opens WangyiFaceExcessActivity in sync mode with no router callback. The handler
        // argument is not passed on, so nothing reaches it from this path.
        WangyiFaceExcessActivity.startAction(mCommonActivity, true, null);
    }

    /**
     * Certify id shared by this class and AliZmCheckResultHandler in the same package. An empty
     * string means no certification is pending, and the result checks then do nothing.
     */
    static String certifyId = "";

    /**
     * 在支付宝中打开认证地址
     *
     * @param mCommonActivity
     * @param certifyUrl
     */
    public static void startAuthService(Activity mCommonActivity, String certifyUrl, String certifyId, AppHttpResultHandler appHttpResultHandler) {
        // The id is stored before launching so that a result check made after the user returns can
        // send it.
        AliAuthUtils.certifyId = certifyId;
        Intent zhima = new Intent(Intent.ACTION_VIEW);
        String url = URLEncoder.encode(certifyUrl);
        String dd = "alipays://platformapi/startapp?appId=20000067&url=" + url;
        zhima.setData(Uri.parse(dd));
        // startActivity throws ActivityNotFoundException if no app handles the scheme;
        // AliZmCheckResultHandler checks hasApplication before calling this.
        mCommonActivity.startActivity(zhima);
    }

    /**
     * 显示安装支付宝提示
     *
     * @param mCommonActivity
     */
    public static void showInstallTips(Activity mCommonActivity, AppHttpResultHandler appHttpResultHandler) {
        // Both buttons report "false" with a null allResult. Declining and going to download are
        // therefore both seen as "not authenticated".
        CustomDialog.Builder builder = new CustomDialog.Builder(mCommonActivity);
        builder.setNegativeButton("算了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess("false", null);
                }
            }

        });
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent zhima = new Intent(Intent.ACTION_VIEW);
                zhima.setData(Uri.parse("https://m.alipay.com"));
                mCommonActivity.startActivity(zhima);
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess("false", null);
                }
            }
        });
        builder.setTitle("提示");
        builder.setMessage("是否下载并安装支付宝完成认证?");
        CustomDialog dialog = builder.create();
        // The dialog cannot be cancelled by back or by an outside touch, so one of the two buttons
        // always decides the handler call.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * @param context
     */
    public static void aLiValidateCertify(final Context context, final AppHttpResultHandler appHttpResultHandler) {
        // With no pending id this returns at once and appHttpResultHandler is never called.
        if (StringUtil.isEmpty(certifyId)) {
            return;
        }
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-ret");
        AliPayCertParams aliParams = new AliPayCertParams();
        aliParams.setCertifyId(certifyId);
        AppHttpUtils.postJson(context, url, aliParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject allResult) {
                super.onSuccess(response, allResult);
                // The id is cleared only on success; after onFail or onSysFail it stays, so the
                // check can be repeated.
                certifyId = "";
                // The response is compared as text: only "true" opens PersonalAuthSuccessActivity,
                // and anything else opens the personal-auth page with the FAIL status code.
                if ("true".equals(response.toString())) {
                    Intent intent = new Intent(context, PersonalAuthSuccessActivity.class);
                    // 非 Activity 开启的，需要新的任务栈
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    // 认证失败
                    PersonalAuthApi.openPersonalAuth(context, AuthStatusType.FAIL.getCode());
                }
                // The caller's handler is notified after navigation has started.
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(response, allResult);
                }
            }

            @Override
            public boolean onFail(JsonObject allResult) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(allResult);
                }
                return super.onFail(allResult);
            }

            @Override
            public boolean onSysFail(JsonObject allResult) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSysFail(allResult);
                }
                return super.onSysFail(allResult);
            }
        }, "");
    }


    /**
     * @param context
     */
    public static void aLiValidateFaceCertify(final Context context, boolean faceCertify, final AppHttpResultHandler appHttpResultHandler) {
        if (StringUtil.isEmpty(certifyId)) {
            return;
        }

        // The id is appended to the query string without encoding. faceCertify true switches from
        // user-face-certify-ret to face-certify-ret; for id "abc" the query is ?certifyId=abc.
        String url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/user-face-certify-ret?certifyId=" + certifyId);
        if (faceCertify) {
            url = CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/face-certify-ret?certifyId=" + certifyId);
        }
        AppHttpUtils.getJson(context, url,
                new AppHttpResultHandler<Object>() {


                    @Override
                    public void onSuccess(Object response, JsonObject allResult) {
                        super.onSuccess(response, allResult);
                        certifyId = "";
                        if (appHttpResultHandler != null) {
                            appHttpResultHandler.onSuccess(response, allResult);
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject allResult) {
                        if (appHttpResultHandler != null) {
                            appHttpResultHandler.onFail(allResult);
                        }
                        return super.onFail(allResult);
                    }

                    @Override
                    public boolean onSysFail(JsonObject allResult) {
                        if (appHttpResultHandler != null) {
                            appHttpResultHandler.onSysFail(allResult);
                        }
                        return super.onSysFail(allResult);
                    }
                }, "");
    }

    /**
     * @param context
     */
    public static void aLiFaceCertify(final Context context, String certifyName, String certifyCode,
                                      long startDate, long endDate, final AppHttpResultHandler appHttpResultHandler) {
        if (StringUtil.isEmpty(certifyId)) {
            return;
        }
        // This uses the same endpoint as aLiValidateCertify but also sends the real name, card
        // number and card start and valid dates. It does no navigation and leaves the outcome to
        // the handler.
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-ret");
        AliPayCertParams aliParams = new AliPayCertParams();
        aliParams.setCertifyId(certifyId);
        aliParams.setRealName(certifyName);
        aliParams.setCardId(certifyCode);
        aliParams.setCardValidYmd(endDate);
        aliParams.setCardStartYmd(startDate);
        AppHttpUtils.postJson(context, url, aliParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject allResult) {
                super.onSuccess(response, allResult);
                certifyId = "";
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(response, allResult);
                }
            }

            @Override
            public boolean onFail(JsonObject allResult) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onFail(allResult);
                }
                return super.onFail(allResult);
            }

            @Override
            public boolean onSysFail(JsonObject allResult) {
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSysFail(allResult);
                }
                return super.onSysFail(allResult);
            }
        }, "");
    }

    public static void validateAuth(Activity activity, AppHttpResultHandler appHttpResultHandler) {
        // The picture request made after the SDK callback is posted with the application context
        // rather than the activity.
        final Context mCommonContext = activity.getApplicationContext();
        String url = CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-url-ignore");
        AliPayCertParams aliParams = new AliPayCertParams();
        aliParams.setReturnUrl(activity.getPackageName() + ".frameworkcommon://method/h5");
        AppHttpUtils.postJson(activity, url, aliParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object response, JsonObject allResult) {
                super.onSuccess(response, allResult);
                AliPayCertDTO aliPayCertDTO = GsonUtil.jsonToBean(response.toString(), AliPayCertDTO.class);
                aliPayCertDTO.setUrl(aliPayCertDTO.getCertUrl());
                String authUrl = aliPayCertDTO.getCertUrl();
                // certifyId is preferred, and bizNo is used when certifyId is null or empty.
                AliAuthUtils.certifyId = aliPayCertDTO.getCertifyId();
                if (TextUtils.isEmpty(AliAuthUtils.certifyId)) {
                    AliAuthUtils.certifyId = aliPayCertDTO.getBizNo();
                }
                ServiceFactory.build().getBizCode(activity);
                JSONObject json = new JSONObject();
                json.put("url", authUrl);
                json.put("certifyId", AliAuthUtils.certifyId);
                // The SDK receives the certification URL, the stored id and a fixed bizCode.
                json.put("bizCode", "FACE_ALIPAY_SDK");
                ServiceFactory.build().startService(activity, json, new ICallback() {
                    @Override
                    public void onResponse(Map<String, String> res) {
                        Log.i("asdfdsgsfasdgsdfasd", GsonUtil.getJsonStr(res));
                        // A null map, or a resultStatus that is missing or not "9000", counts as
                        // failure and passes the first request's allResult to onFail.
                        // appHttpResultHandler is used throughout this method without a null
                        // check, so callers must supply one.
                        if (res == null || TextUtils.isEmpty(res.get("resultStatus")) || !res.get("resultStatus").equals("9000")) {
                            appHttpResultHandler.onFail(allResult);
                            return;
                        }
                        AliParams aliParams = new AliParams();
                        aliParams.setCertifyId(AliAuthUtils.certifyId);
                        // Only after SDK success is the stored id sent to the picture endpoint;
                        // its response goes straight to the caller, and certifyId is not cleared
                        // here.
                        AppHttpUtils.postJson(mCommonContext, CommonConfig.getUrl("/tongplatform/base/user-authentication/v1/user-auth/alipay-face-recognition-pic"), aliParams, new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object response, JsonObject allResult) {
                                appHttpResultHandler.onSuccess(response, allResult);
                            }

                            @Override
                            public boolean onFail(JsonObject allResult) {
                                appHttpResultHandler.onFail(allResult);
                                return super.onFail(allResult);
                            }

                            @Override
                            public boolean onSysFail(JsonObject allResult) {
                                // System failures here and at the outer level are passed on as
                                // onFail, so the caller cannot tell them from business failures.
                                appHttpResultHandler.onFail(allResult);
                                return super.onSysFail(allResult);
                            }
                        });
                    }
                });
            }

            @Override
            public boolean onFail(JsonObject allResult) {
                appHttpResultHandler.onFail(allResult);
                return super.onFail(allResult);
            }

            @Override
            public boolean onSysFail(JsonObject allResult) {
                appHttpResultHandler.onFail(allResult);
                return super.onSysFail(allResult);
            }
        });
    }
}
