/*
 * Shows a two-step privacy consent dialog built with CustomDialog. show() reads privacy_tips.html
 * from assets and hands its plain text to setDialog. A first refusal calls showPolicyAgain, which
 * closes that dialog and builds the stricter second form, and refusing there finishes the
 * Activity. Agreeing at either step calls PrivacyPolicyAssist.with(context).aggress(). The
 * customDialog and title fields hold the state of whichever step is on screen.
 */
package com.pelnetro.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.agreement.PrivacyPolicyAssist;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.utils.FileUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;

public class HomePagePrivacyPolicyDialog {
    private CustomDialog customDialog;
    private String clickMessage = "《隐私政策》";
    private String againTipMessage = "您的信息仅用于为您提供服务，【%appName%】会坚决保障您的隐私信息安全。\n"
            + "若您仍不同意本隐私政策，很遗憾我们将无法继续为您提供更多服务。\n";
    private String tipMessage = "您可以阅读完整版" + clickMessage + "了解详细信息";
    private String title = "温馨提示";
    /**
     * Set on the first show() and never cleared, so each instance runs the flow at most once, even
     * when the tips text is empty and nothing appears.
     */
    private boolean isShow = false;

    public void show(Context context) {
        if (isShow) {
            return;
        }
        isShow = true;
        String privacyPoint = FileUtil.getFromAssets(context, "privacy_tips.html");

        if (StringUtils.isEmpty(privacyPoint)){
            // Empty tips text turns the privacy flow off instead of showing a blank dialog.
            PrivacyPolicyAssist.setEnable(false);
        }else {
            // Html.fromHtml(...).toString() drops the markup and keeps only the text, then the app
            // name replaces %appName%.
            setDialog(context, Html.fromHtml(privacyPoint).toString().replace("%appName%", StaticApplication.getAppName()), false);
        }
    }

    public void setDialog(Context context, String contentMessage, boolean isAgain) {
        title = "温馨提示";
        String negativeTip = "不同意";
        String positiveTip = "同意";
        // isAgain selects the second-step title and button labels. Because title is a field, it is
        // reset above on every call.
        if (isAgain) {
            title = "隐私政策提示";
            negativeTip = "不同意并退出";
            positiveTip = "同意并继续";
        }
        customDialog = new CustomDialog.Builder(context)
                .setLayoutId(R.layout.pop_privacy_policy_dialog_single_title)
                .setTitle(title)
                .setMessage(contentMessage)
                .setNegativeButton(negativeTip, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isAgain) {
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        } else {
                            // The first refusal moves to the second step and closes nothing yet.
                            showPolicyAgain(context);
                        }
                    }
                })
                .setPositiveButton(positiveTip, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        PrivacyPolicyAssist.with(context).aggress();
                    }
                }).create();
        //不允许点击空白区域和点击非空白区域
        customDialog.setCancelable(false);
        // With both cancel paths blocked, only the buttons can close the dialog, so the user must
        // agree or refuse.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
        TextView pop_dialog_content = (TextView)customDialog.findViewById(R.id.pop_dialog_content);
        pop_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        pop_dialog_content.setText(contentMessage);

        SpannableStringBuilder textSpan = new SpannableStringBuilder(tipMessage);
        // clickMessage is built into tipMessage, so start is never -1. With the current text,
        // start is 8 and end is 8 + 6 = 14, which covers 《隐私政策》.
        int start = tipMessage.indexOf(clickMessage);
        int end = start + clickMessage.length();
        textSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.brandColor));
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (context instanceof Activity) {
                    // Offline, this opens the page named secret_protocol.html. Online, it loads
                    // the privacy-agreement URL from CommonConfig.getUrl. A tap does nothing if
                    // the context is not an Activity.
                    if (!SystemUtils.isNetConnected(context)) {
                        ArticleDetailActivity.startAction(((Activity) context), true, true, "secret_protocol.html", "隐私政策");
                    } else {
                        ArticleDetailActivity.startPolicyPage(((Activity) context), true, "secret_protocol.html", "隐私政策", CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                    }
                }
            }
        }, start, end, 0);
        TextView pop_dialog_content2 = (TextView) customDialog.findViewById(R.id.pop_dialog_content2);
        pop_dialog_content2.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight hides the background that LinkMovementMethod paints behind a
        // tapped link.
        pop_dialog_content2.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        pop_dialog_content2.setText(textSpan);
    }

    private void showPolicyAgain(Context context) {
        // Dismissing first keeps a single dialog on screen, since setDialog overwrites
        // customDialog with the new one.
        customDialog.dismiss();
        setDialog(context, againTipMessage.replace("%appName%", StaticApplication.getAppName()), true);
    }
}
