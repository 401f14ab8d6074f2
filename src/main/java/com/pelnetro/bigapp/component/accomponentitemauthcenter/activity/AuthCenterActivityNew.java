/*
 * Launches the same auth-centre page under its own activity class. All behaviour comes from
 * AuthCenterActivity.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The auth centre of style "2": the same page under its own name. */
public class AuthCenterActivityNew extends AuthCenterActivity {

    /**
     * Needed because the inherited startAction would open AuthCenterActivity itself.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AuthCenterActivityNew.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
