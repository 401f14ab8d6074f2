package com.pelnetro.bigapp.component.accommponentitemmessage.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 政治生日祝福
 */
public class PartyBirthdayDialogActivity extends BirthdayDialogActivity {

    public static void startAction(Context context, String content) {
        context.startActivity(new Intent(context, PartyBirthdayDialogActivity.class).putExtra("content", content));
    }

    @Override
    protected String getDialogTitle() {
        return "政治生日祝福";
    }
}
