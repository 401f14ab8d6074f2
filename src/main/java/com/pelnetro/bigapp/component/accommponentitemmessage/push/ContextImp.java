package com.pelnetro.bigapp.component.accommponentitemmessage.push;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * 通知点击时打开页面用的 Context：不在 Activity 中启动，每个页面都要开在新任务里
 */
public class ContextImp extends ContextWrapper {

    public ContextImp(Context base) {
        super(base);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
