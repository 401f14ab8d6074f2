/*
 * Shows a one-step privacy consent dialog whose message names the app and ends with a tappable
 * 用户隐私声明 link. The negative button, labelled 同意, records consent through PrivacyPolicyAssist. The
 * positive button, labelled 暂不同意, finishes the Activity when the context is one. An isShow flag
 * that is never reset lets each instance show the dialog only once.
 */
package com.pelnetro.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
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
import com.pelnetro.common.utils.SystemUtils;

public class LoginPagePrivacyPolicyDialog {
    private String clickMessage = "用户隐私声明";
    private String tipMessage = "尊敬的用户：\n您的信息仅用于为您提供服务，【%appName%】会坚决保障您的隐私信息安全，具体细节也可查看协议详情；\n若您仍不同意本隐私政策，很遗憾我们将无法继续为您提供更多服务。\n您可以阅读完整版" + clickMessage;
    private String title = "隐私政策提示";
    private boolean isShow = false;

    public void show(Context context) {
        if (isShow) {
            return;
        }
        isShow = true;
        // The app name goes in before the span is built, so the link offsets below come from the
        // final text.
        String tip = tipMessage.replace("%appName%", StaticApplication.getAppName());
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setLayoutId(R.layout.pop_privacy_policy_dialog_single_title)
                .setTitle(title)
                .setMessage(tip)
                .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        PrivacyPolicyAssist.with(context).aggress();
                    }
                })
                .setPositiveButton("暂不同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }).create();
        //不允许点击空白区域和点击非空白区域
        customDialog.setCancelable(false);
        // The back button and outside taps cannot close it, so one of the two buttons must be
        // pressed.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

        SpannableStringBuilder textSpan = new SpannableStringBuilder(tip);
        // clickMessage closes tipMessage, so the span runs from its start to the end of tip.
        // Because the six-character link text comes last, end equals tip.length().
        int start = tip.indexOf(clickMessage);
        int end = start + clickMessage.length();
        textSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link shows in the brand colour with no underline.
                ds.setColor(ContextCompat.getColor(context, R.color.brandColor));
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (context instanceof Activity) {
                    // Offline, this opens secret_protocol.html titled 用户隐私声明. Online, it opens the
                    // privacy-agreement URL from CommonConfig.getUrl with an empty title.
                    if (!SystemUtils.isNetConnected(context)) {
                        ArticleDetailActivity.startAction(((Activity) context), true, true, "secret_protocol.html", "用户隐私声明");
                    } else {
                        ArticleDetailActivity.startAction(((Activity) context), "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
                    }
                }
            }
        }, start, end, 0);
        TextView pop_dialog_content = (TextView) customDialog.findViewById(R.id.pop_dialog_content);
        pop_dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight stops a tap on the link from painting a coloured background.
        pop_dialog_content.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        pop_dialog_content.setText(textSpan);
    }
}
