/*
 * Wraps the user-account HTTP endpoints as asynchronous calls: verification codes, phone
 * registration with login, phone change, password reset and change, single-field profile edits,
 * and the profile query. Each method builds a params object (or a JsonObject when a field such as
 * identityType has to be added), sends it through AppHttpUtils to a path joined onto a base URL,
 * and adapts the server callback to the caller's AppResultHandler. The base URL is a static field
 * that every getInstance call overwrites, so getInstance must run before any request, and the
 * latest caller's URL serves all later requests. How failures reach the handler differs between
 * method groups, as noted on each callback. Successful registration is passed on to
 * AppLoginAPI.loginOnSucess rather than straight to the handler.
 */
package com.pelnetro.bigapp.component.accomponentlogin.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.params.BindPhoneParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.RegisterExParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.ResetPasswordExParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.UserPhoneParams;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.core.entity.params.base.EditFieldValueParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;
import com.pelnetro.innochina.entity.params.user.ChangePwdParams;

public class AppUserAPI {

    /**
     * 修改登录邮箱  Params : EditFieldValueParams
     */
    public static final String EMAIL_URL = "user/changeEmail";
    /**
     * 修改联系电话  Params : EditFieldValueParams
     */
    public static final String TELE_PHONE_URL = "user/changeTelephone";
    /**
     * 修改省/市  Params : EditFieldValueParams
     */
    public static final String Address_URL = "user/changeProvinceAndCity";
    /**
     * 修改邮政编码  Params : EditFieldValueParams
     */
    public static final String POST_CODE_URL = "user/changeZipCode";
    /**
     * 修改联系地址  Params : EditFieldValueParams
     */
    public static final String ADDRESS_DETAIL_URL = "user/changeAddressDetail";

    /**
     * Built eagerly and shared by every caller; the private constructor means this is the only
     * instance.
     */
    private static AppUserAPI instance = new AppUserAPI();

    /**
     * Each call replaces the static base URL for all users of the shared instance. The lock covers
     * only this assignment, not the later reads in the request methods.
     */
    public static synchronized AppUserAPI getInstance(String serviceUrl) {
        mServiceUrl = serviceUrl;
        return instance;
    }

    private AppUserAPI() {
    }

    /**
     * Joined to endpoint paths by plain string concatenation with no separator added. Some paths
     * start with "/" ("/tongplatform/...") and others do not ("user/..."), so the result depends
     * on how the base string ends.
     */
    private static String mServiceUrl;

    /**
     * 获取通用验证码
     *
     * @param context
     * @param identityType
     * @param phone
     * @param tags
     */
    public void getCommonVertifyCodeByPassword(Context context, String identityType, String phone, final String unid,
                               final AppResultHandler appUserResultHandler, String... tags) {
        // The first varargs element is the request tag. It is null when no tags are passed or the
        // array is null, and any extra elements are ignored. The same rule is used in every method
        // below.
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);
        // Params are turned into a JsonObject so that identityType, which PhoneParams does not
        // carry, can be added as an extra property.
        JsonObject json = GsonUtil.getJsonObject(GsonUtil.getJsonStr(params));
        json.addProperty("identityType", identityType);
        // A GET request whose only query parameter is unid, appended to the URL as-is by the shown
        // code.
        AppHttpUtils.getJson(
                context,
                new StringBuffer().append(mServiceUrl)
                        .append("/tongplatform/base/third-provider/v1/verify/getCode?unid=")
                        .append(unid)
                        .toString(),
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        // The handler is optional. If its onSuccess throws, the exception is
                        // caught and the handler's no-arg onFail is called instead, so the error
                        // stays inside this callback.
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        // The handler gets the first chance at a business failure. Returning true
                        // marks the error handled and skips the default handling. Returning false,
                        // or having no handler, falls back to the default.
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onFail(errorInfo);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        // System-level failures go to the same handler.onFail(errorInfo) as
                        // business failures, so the handler cannot tell the two apart from the
                        // call alone.
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onSysFail(errorInfo);
                        }
                    }
                }, tag);
    }

    /**
     * 获取通用验证码
     *
     * @param context
     * @param identityType
     * @param phone
     * @param tags
     */
    public void getCommonVertifyCode(Context context, String identityType, String phone,
                                     final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);
        JsonObject json = GsonUtil.getJsonObject(GsonUtil.getJsonStr(params));
        json.addProperty("identityType", identityType);
        // POSTs the JsonObject with phone and identityType. Its callbacks follow the same
        // claim-or-default pattern as the method above.
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/common-vertify-code",
                json,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onFail(errorInfo);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onSysFail(errorInfo);
                        }
                    }
                }, tag);
    }

    /**
     * 获取绑定验证码
     *
     * @param context
     * @param phone
     * @param tags
     */
    public void getBindVertifyCode(Context context, Integer thirdLoginType, String phone,
                                   final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        // BindPhoneParams already holds both phone and thirdLoginType, so it is posted directly
        // with no JsonObject step.
        BindPhoneParams params = new BindPhoneParams();
        params.setPhone(phone);
        params.setThirdLoginType(thirdLoginType);
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/base/user-sso/v1/user/get-bind-phone-vertify-code",
                params,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onFail(errorInfo);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onSysFail(errorInfo);
                        }
                    }
                }, tag);
    }

    /**
     * 获取注册验证码
     *
     * @param context
     * @param phone
     * @param tags
     */
    public void getRegisterVertifyCode(Context context, String identityType, String phone,
                                       final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        UserPhoneParams params = new UserPhoneParams();
        params.setPhone(phone);
        // The same phone string fills both the phone and number fields of UserPhoneParams.
        params.setNumber(phone);
        // Serialised to a JsonObject so identityType can be added alongside the two phone fields.
        JsonObject json = GsonUtil.getJsonObject(GsonUtil.getJsonStr(params));
        json.addProperty("identityType", identityType);
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/base/user-info/v1/user/get-register-vertify-code",
                json,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onFail(errorInfo);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onSysFail(errorInfo);
                        }
                    }
                }, tag);
    }


    /**
     * 手机号注册并且登录
     *
     * @param context
     * @param identityType     注册身份
     * @param username         用户名
     * @param phone            手机号
     * @param pwd              登录密码
     * @param vertifyCode      验证码
     * @param pushClientIdKey  推送Key
     * @param appUserResultHandler                            返回结果
     * @param tags               tag
     */
    public void phoneRegisterAndLogin(Context context, String identityType, String username, String phone,
                                      String pwd, String vertifyCode, String pushClientIdKey, final AppResultHandler appUserResultHandler, String... tags) {
        final String tag = tags != null && tags.length > 0 ? tags[0] : null;
        RegisterExParams params = new RegisterExParams();
        params.setIdentityType(identityType);
        params.setUsername(username);
        params.setPhone(phone);
        // Only the value returned by SystemUtils.getPwdSecret goes into the params; the raw pwd
        // argument is never set on them.
        params.setPwd(SystemUtils.getPwdSecret(pwd));
        params.setVertifyCode(vertifyCode);
        // The push client id is read from SharedPreferences under the caller-supplied key. It
        // defaults to "" when nothing is stored, so a missing id is sent as an empty string.
        params.setPushClientId((String) SharedPreferencesUtil.get(context, pushClientIdKey, ""));
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/base/user-sso/v1/user/register-and-login",
                params,
                new AppHttpResultHandler<JsonObject>() {

                    @Override
                    public void onSuccess(JsonObject data, JsonObject extras) {
                        // On success the handler is not called here. The login payload and the
                        // handler go to AppLoginAPI.loginOnSucess, using the current base URL. The
                        // context is cast to Activity, so a Context that is not an Activity throws
                        // ClassCastException at this point.
                        AppLoginAPI.getInstance(mServiceUrl).loginOnSucess((Activity) context, data, appUserResultHandler);
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        // Registration failures use the claim-or-default pattern: a true return
                        // from the handler suppresses the default handling.
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onFail(errorInfo);
                        }
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null && appUserResultHandler.onFail(errorInfo)) {
                            return true;
                        } else {
                            return super.onSysFail(errorInfo);
                        }
                    }
                }, tag);
    }

    /**
     * 获取修改手机号验证码
     *
     * @param context
     * @param phone
     * @param appUserResultHandler
     * @param tags
     */
    public void getChangePhonePwdVertifyCode(Context context, String phone,
                                             final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/base/user-info/v1/user/get-change-phone-account-vertify-code",
                params,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    // In this group the handler is only notified through the no-arg onFail and
                    // never sees errorInfo. The default handling always runs afterwards and its
                    // result is returned.
                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onFail(errorInfo);
                    }

                    // System failures are treated the same way: notify the handler, then always
                    // run the default handling.
                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onSysFail(errorInfo);
                    }
                }, tag);
    }

    /**
     * 修改手机号
     *
     * @param context
     * @param phone                修改的新的手机号
     * @param vertifyCode          验证码
     * @param appUserResultHandler                               修改结果
     * @param tags
     */
    public void changePhone(Context context, String phone, String vertifyCode,
                            final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        // One PhoneParams carries both the new phone and the code that was sent to it.
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);
        params.setVertifyCode(vertifyCode);
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/base/user-info/v1/user/change-phone-account",
                params,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        // Like the method above, the handler is notified without errorInfo and the
                        // default handling still runs.
                        if (appUserResultHandler != null ) {
                            appUserResultHandler.onFail();
                        }
                        return super.onFail(errorInfo);
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null ) {
                            appUserResultHandler.onFail();
                        }
                        return super.onSysFail(errorInfo);
                    }
                }, tag);
    }

    /**
     * 校验通用验证码
     *
     * @param context
     * @param phone
     * @param vertifyCode
     * @param appUserResultHandler
     * @param tags
     */
    public void commonCodeVeritfy(Context context, String phone, String vertifyCode,
                                  final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        // The phone and code to check are sent together. The reply is delivered through the
        // handler's onSuccess as an untyped Object.
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);
        params.setVertifyCode(vertifyCode);
        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/common-code-veritfy",
                params,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        // The handler's no-arg onFail is only a notification; super.onFail decides
                        // the return value.
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onFail(errorInfo);
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onSysFail(errorInfo);
                    }
                }, tag);
    }

    /**
     * 获取忘记密码验证码
     *
     * @param context
     * @param phone
     * @param identityType
     * @param tags
     */
    public void getForgotPwdVertifyCode(Context context, String identityType, String phone, final AppResultHandler appUserResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        PhoneParams params = new PhoneParams();
        params.setPhone(phone);

        // Serialised to a JsonObject so identityType can be added, as in the other code requests.
        JsonObject json = GsonUtil.getJsonObject(GsonUtil.getJsonStr(params));
        json.addProperty("identityType", identityType);

        AppHttpUtils.postJson(
                context,
                mServiceUrl + "/tongplatform/common/third-party-extranet/v1/sms/forget-pwd-vertify-code",
                json,
                new AppHttpResultHandler<Object>() {

                    @Override
                    public void onSuccess(Object data, JsonObject dataFields) {
                        if (appUserResultHandler != null) {
                            try {
                                appUserResultHandler.onSuccess(data);
                            } catch (Exception e) {
                                appUserResultHandler.onFail();
                            }
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject errorInfo) {
                        // The handler is notified without errorInfo, and the default failure
                        // handling always follows.
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onFail(errorInfo);
                    }

                    @Override
                    public boolean onSysFail(JsonObject errorInfo) {
                        if (appUserResultHandler != null) {
                            appUserResultHandler.onFail();
                        }
                        return super.onSysFail(errorInfo);
                    }
                }, tag);
    }

    /**
     * 重置密码
     *
     * @param context
     * @param phone
     * @param vertifyCode
     * @param newPwd
     * @param identityType
     * @param appResultHandler
     * @param tags
     */
    public void resetPassword(Context context, String phone, String vertifyCode, String newPwd, String identityType, final AppResultHandler appResultHandler, String... tags) {
        String tag = tags != null && tags.length > 0 ? tags[0] : null;

        ResetPasswordExParams params = new ResetPasswordExParams();

        // The new password goes through SystemUtils.getPwdSecret before it is sent; the phone,
        // code and identityType are sent unchanged.
        params.setNewPwd(SystemUtils.getPwdSecret(newPwd));
        params.setVertifyCode(vertifyCode);
        params.setPhone(phone);
        params.setIdentityType(identityType);

        AppHttpUtils.postJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/reset-pwd", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject dataFields) {
                // Unlike the code-request methods, there is no try/catch here, so an exception
                // from the handler's onSuccess propagates into the HTTP callback.
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

            @Override
            public boolean onFail(JsonObject errorInfo) {
                // When a handler is present, its return value is final: the default handling runs
                // only if there is no handler, even when the handler returns false.
                if (appResultHandler != null) {
                    return appResultHandler.onFail(errorInfo);
                }
                return super.onFail(errorInfo);
            }

            @Override
            public boolean onSysFail(JsonObject errorInfo) {
                // System failures follow the same rule: the handler's answer is returned, and
                // super is used only when there is no handler.
                if (appResultHandler != null) {
                    return appResultHandler.onFail(errorInfo);
                }
                return super.onSysFail(errorInfo);
            }
        }, tag);
    }

    /**
     * 修改密码
     *
     * @param oldPwd           当前密码
     * @param newPwd           新设置密码
     * @param appResultHandler 服务器返回结果
     */
    public void changePassword(Context context, String oldPwd, String newPwd, final AppResultHandler appResultHandler, String... tags) {
        // Both the old and the new password go through SystemUtils.getPwdSecret before being
        // placed in ChangePwdParams.
        ChangePwdParams params = new ChangePwdParams();

        params.setNewPwd(SystemUtils.getPwdSecret(newPwd));
        params.setOldPwd(SystemUtils.getPwdSecret(oldPwd));

        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        // Sent as a PUT. Only onSuccess is overridden, so failures take AppHttpResultHandler's
        // default path and never reach appResultHandler.
        AppHttpUtils.putJson(context, mServiceUrl + "/tongplatform/base/user-info/v1/user/change-pwd", params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject dataFields) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }
        }, tag);
    }

    /**
     * 修改昵称
     *
     * @param nickname         需要修改的昵称
     * @param appResultHandler 服务器返回码
     */
    public void changeNickname(Context context, String nickname, final AppResultHandler appResultHandler, String... tags) {
        // Delegates to changeValue. The path "user/changeNickname" is appended directly to the
        // base URL, with no leading slash.
        changeValue(context, mServiceUrl + "user/changeNickname", nickname, appResultHandler, tags);
    }

    /**
     * 修改简介
     *
     * @param introduction     需要修改的简介
     * @param appResultHandler 服务器返回码
     */
    public void changeIntroduction(Context context, String introduction, final AppResultHandler appResultHandler, String... tags) {
        // Uses the same single-value request as the nickname change, with the introduction text as
        // the value.
        changeValue(context, mServiceUrl + "user/changeIntroduction", introduction, appResultHandler, tags);
    }

    /**
     * 修改性别
     *
     * @param gender           需要修改的性别
     * @param appResultHandler 服务器返回码
     */
    public void changeGender(Context context, String gender, final AppResultHandler appResultHandler, String... tags) {
        // The gender string is sent unchanged as the value; the shown code does no mapping or
        // validation.
        changeValue(context, mServiceUrl + "user/changeGender", gender, appResultHandler, tags);
    }

    /**
     * 修改头像
     *
     * @param photo            需要修改的头像
     * @param appResultHandler 服务器返回码
     */
    public void changePhoto(Context context, String photo, final AppResultHandler appResultHandler, String... tags) {
        // The photo string is posted as the single value; any upload has to happen before this
        // call.
        changeValue(context, mServiceUrl + "user/changePhoto", photo, appResultHandler, tags);
    }

    /**
     * 修改联系地址
     *
     * @param address          需要修改的联系地址
     * @param appResultHandler 服务器返回码
     */
    public void changeAddressDetail(Context context, String address, final AppResultHandler appResultHandler, String... tags) {
        // Uses the same path as ADDRESS_DETAIL_URL, but builds it inline instead of reading the
        // constant.
        changeValue(context, mServiceUrl + "user/changeAddressDetail", address, appResultHandler, tags);
    }

    /**
     * 接收单个参数返回获取服务器返回码
     *
     * @param context
     * @param url
     * @param value
     * @param appResultHandler
     * @param tags
     */
    public void changeValue(Context context, String url, String value, final AppResultHandler appResultHandler, String... tags) {
        // Public, so callers can hit any single-value endpoint. The url must already be complete,
        // because no base URL is added here.
        String tag = tags != null && tags.length > 0 ? tags[0] : null;
        EditFieldValueParams params = new EditFieldValueParams();
        // The value is wrapped in EditFieldValueParams, the params type listed for the URL
        // constants above.
        params.setValue(value);
        AppHttpUtils.postJson(context, url, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject dataFields) {
                // No try/catch, so an exception thrown by the handler propagates into the HTTP
                // callback.
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }

            @Override
            public boolean onFail(JsonObject errorInfo) {
                // The handler is notified with no error detail, and the default handling always
                // runs and decides the return value.
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onFail(errorInfo);
            }

            @Override
            public boolean onSysFail(JsonObject errorInfo) {
                if (appResultHandler != null) {
                    appResultHandler.onFail();
                }
                return super.onSysFail(errorInfo);
            }
        }, tag);
    }

    /**
     * 查询用户资料
     *
     * @param context
     * @param appResultHandler
     */
    public void getUserBaseDTO(Context context, final AppResultHandler appResultHandler) {
        // An empty BaseParams is posted, and no tag is given, so this uses the AppHttpUtils
        // overload without one.
        BaseParams params = new BaseParams();
        AppHttpUtils.postJson(context, mServiceUrl + "user/getUserBaseDTO", params, new AppHttpResultHandler<JsonObject>() {
            // Only success is forwarded, as a JsonObject. Failures use the default handling and
            // are not reported to appResultHandler.
            @Override
            public void onSuccess(JsonObject data, JsonObject dataFields) {
                if (appResultHandler != null) {
                    appResultHandler.onSuccess(data);
                }
            }
        });
    }


}
