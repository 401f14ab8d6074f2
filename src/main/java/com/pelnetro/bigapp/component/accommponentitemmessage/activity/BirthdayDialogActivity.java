package com.pelnetro.bigapp.component.accommponentitemmessage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 生日祝福：以对话框显示祝福内容，关闭即结束
 */
public class BirthdayDialogActivity extends Activity {

    public static void startAction(Context context, String content) {
        context.startActivity(new Intent(context, BirthdayDialogActivity.class).putExtra("content", content));
    }

    protected String getDialogTitle() {
        return "生日祝福";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(getDialogTitle())
                .setMessage(getIntent().getStringExtra("content"))
                .setPositiveButton("确定", null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
