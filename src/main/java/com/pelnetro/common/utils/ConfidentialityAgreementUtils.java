/*
 * Makes sure the user accepts a confidentiality agreement, showing a dialog that cannot be
 * dismissed until a button is chosen. checkConfidentialityAgreement returns early when the feature
 * switch is off, when acceptance is already stored in shared preferences, or when the activity is
 * finishing. Otherwise it shows a loading dialog and fetches the agreement's title and content
 * over HTTP, then replaces the loading dialog with the agreement text. Any failure repeats the
 * whole check one second later. Accepting stores true under a fixed key, and declining is handed
 * to the listener from setNegativeOnClick; setActivity must come before checking.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保密协议工具类
 */
public class ConfidentialityAgreementUtils {
    /**
     * Built once per instance, when the object is created, from the configured service address.
     */
    final String CONFIDENTIALITYAGREEMENTURL = CommonConfig.getServiceUrl() + "/tongplatform/business/government-enterprise/affairs/v1/confidentiality/";
    /**
     * Shared preference key holding the stored acceptance flag.
     */
    final String CONFIDENTIALITY_AGREEMENT_TAG = "CONFIG_CONFIDENTIALITY_AGREEMENT_TAG";
    Activity activity;
    Handler handler;
    /**
     * Only the latest dialog is kept here, and showing a new one dismisses the previous one first.
     */
    CustomDialog customDialog;
    View loading_layout, content_xy_layout;
    DialogInterface.OnClickListener negativeOnClick;
    //是否正在展示loading对话框
    boolean isShowLoading = false;

    public ConfidentialityAgreementUtils() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNegativeOnClick(DialogInterface.OnClickListener negativeOnClick) {
        this.negativeOnClick = negativeOnClick;
    }

    /**
     * 检查用户是否已同意保密协议，未同意则请求协议内容并弹框展示
     */
    public void checkConfidentialityAgreement() {
        //开关没打开，默认同意
        if (!CommonConfig.needSecureProtocal) {
            return;
        }

        //先判断是否之前缓存过，判断过的话就不弹了
        if (userIsAgree()) {
            return;
        }

        // This check also applies to the delayed retries, which may fire after the activity has
        // begun finishing.
        if (activity.isFinishing()) return;

        //正在展示,且为loading状态下，不再展示
        if (!isShowLoading) {
            // Only CommonActivity hosts get the loading dialog; other hosts see nothing until the
            // content dialog appears.
            if (activity instanceof CommonActivity) {
                //先展示一个loading提示框，防止出现Ui未加载完弹框带来的问题
                showConfidentialittAgrermentDialog("", "", true);
                isShowLoading = true;
            }
        }

        //http获取协议
        AppHttpResultHandler appHttpResultHandler = new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObj) {
                super.onSuccess(data, jsonObj);

                try {
                    JSONObject jsonData = new JSONObject(data.toString());

                    String content = jsonData.optString("content", "");
                    String title = jsonData.optString("title", "");

                    // The new dialog takes the loading dialog's place, and missing fields become
                    // empty strings.
                    showConfidentialittAgrermentDialog(content, title, false);
                    isShowLoading = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable data is treated like a network failure and retried.
                    detailCheckConfidentialityAgreement();
                }

            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                Log.i("baomi", "onSysFail");
                // Schedules a retry in one second and still lets the default failure handling run.
                detailCheckConfidentialityAgreement();
                return super.onSysFail(jsonObject);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                Log.i("baomi", "onFail");
                detailCheckConfidentialityAgreement();
                return super.onFail(jsonObject);
            }

        };

        AppHttpUtils.getJson(activity, CONFIDENTIALITYAGREEMENTURL, appHttpResultHandler);
    }

    /**
     * 失败了的话，延时1秒再次请求服务器
     */
    public void detailCheckConfidentialityAgreement() {
        if (handler == null) {
            // Created lazily on the calling thread, so retries run on that thread's looper; the
            // first failure must be handled on a thread that has a looper.
            handler = new Handler();
        }
        // Attempts are not counted: each failure schedules another full check, and the cycle ends
        // on success, stored acceptance, the switch being off or the activity finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkConfidentialityAgreement();
            }
        }, 1000);
    }

    /**
     * 用户是否同意保密协议
     *
     * @return
     */
    public boolean userIsAgree() {
        // Defaults to false when nothing has been stored yet.
        return (boolean) SharedPreferencesUtil.get(activity, CONFIDENTIALITY_AGREEMENT_TAG, false);
    }

    /**
     * 存放同意保密协议
     */
    public void safeIsAgree(boolean isAgree) {
        SharedPreferencesUtil.save(activity, CONFIDENTIALITY_AGREEMENT_TAG, isAgree);
    }


    /**
     * 展示保密协议对话框，isShowLoading为true时展示加载中状态
     */
    public void showConfidentialittAgrermentDialog(String content, String title, boolean isShowLoading) {
        // The spinner animation is cleared before dismissing so the old dialog's image stops
        // animating.
        if (customDialog != null && customDialog.isShowing()) {
            //正在展示
            //清除loading动画
            ImageView viewById = customDialog.findViewById(R.id.loading_iv);
            if (viewById != null) {
                viewById.clearAnimation();
            }
            customDialog.dismiss();
        }

        customDialog = new CustomDialog.Builder(activity)
                .setLayoutId(R.layout.pop_dialog_confidentialty_agreement) //弹框布局
                .setMessage(content)
                .setTitle(title)
                .setNegativeButton("不同意，退出", new DialogInterface.OnClickListener() {   //取消按钮点击事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (negativeOnClick != null) {
                                    negativeOnClick.onClick(dialog, which);
                                }
                            }
                        }
                ).setPositiveButton("同意", new DialogInterface.OnClickListener() {   //确认按钮点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        safeIsAgree(true);
                    }
                }).create();

        // The back key and outside taps cannot close the dialog; the user must choose a button.
        customDialog.setCancelable(false);
        loading_layout = customDialog.findViewById(R.id.loading_layout);
        //协议内容部分
        content_xy_layout = customDialog.findViewById(R.id.content_xy_layout);
        customDialog.show();
        final ImageView imageView = customDialog.findViewById(R.id.loading_iv);
        // Loading state shows the spinner and hides the text; the dismiss and cancel listeners
        // stop the animation however the dialog closes.
        if (isShowLoading) {
            loading_layout.setVisibility(View.VISIBLE);
            content_xy_layout.setVisibility(View.GONE);

            //播放动画
            imageView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotation));

            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (imageView != null) {
                        imageView.clearAnimation();
                    }
                }
            });

            customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (imageView != null) {
                        imageView.clearAnimation();
                    }
                }
            });
        } else {
            if (imageView != null) {
                imageView.clearAnimation();
            }
            loading_layout.setVisibility(View.GONE);
            content_xy_layout.setVisibility(View.VISIBLE);

            // Any exception while filling the text views is swallowed, leaving the dialog shown
            // without that text.
            try {
                // Content is parsed as HTML, so tags from the server are rendered as styled text.
                Spanned spanned = Html.fromHtml(content);
                TextView contentView = (TextView) customDialog.findViewById(R.id.pop_dialog_content);

                //设置行间距
                float lineSpacingExtra = 0.0f;
                // Lines are spaced at 1.4 times the font's normal height, with no extra pixels
                // added.
                float lineSpacingMultiplier = 1.4F;
                contentView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

                contentView.setText(spanned);

                TextView titleView = (TextView) customDialog.findViewById(R.id.pop_dialog_title);
                titleView.setText(title);
            } catch (Exception e) {
            }
        }
    }
}
