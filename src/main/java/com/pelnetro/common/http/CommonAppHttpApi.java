/*
 * Builds loading dialogs only for PortraitActivity screens, registering each one with that
 * activity and optionally setting an auto-dismiss time; any other context gets null instead of a
 * dialog.
 */
package com.pelnetro.common.http;

import android.app.Dialog;
import android.content.Context;

import com.pelnetro.common.activity.PortraitActivity;

public class CommonAppHttpApi extends AppHttpApi{

    public Dialog showProgressDialog(Context context, String message) {
        // A zero time is not above 0L, so no auto-dismiss time is set.
        return showProgressDialog(context, message, 0L);
    }

    @Override
    public Dialog showProgressDialog(Context context, String message, long autoDismissTime ) {
        if (context instanceof PortraitActivity) {
            final PortraitActivity activity = (PortraitActivity) context;
            HttpLoadingDialog httpLoadingDialog = new HttpLoadingDialog(context, message){
                @Override
                public void cancel() {
                    // Returns early when the dialog is not showing, and cancel is also skipped
                    // while the activity is finishing, leaving the dialog untouched in both cases.
                    if (!isShowing()) {
                        return;
                    }
                    if(activity != null && !activity.isFinishing()){
                        super.cancel();
                    }
                }
            };
            if(autoDismissTime > 0L){
                httpLoadingDialog.setAutoDismissTime(autoDismissTime);
            }
            activity.addDialog(httpLoadingDialog);
            return httpLoadingDialog;
        }
        // Callers must handle null for any context that is not a PortraitActivity.
        return null;
    }
}
