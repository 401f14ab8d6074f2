/*
 * A non-cancelable-on-touch progress dialog that shows a message, or hides the message view when
 * it is empty. It can close itself after a delay set through setAutoDismissTime. The timer runs on
 * the main looper, is restarted by each show() and is removed by dismiss().
 */
package com.pelnetro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * A progress dialog with an optional message. With setAutoDismissTime it closes itself that long
 * after show(), calling onAutoDismiss() first.
 */
public class LoadingDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoDismissTime;
    /**
     * The isShowing check skips the callback if the dialog was closed another way before the delay
     * ran out.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                onAutoDismiss();
                // cancel() runs any cancel listener before closing, so a timeout behaves like the
                // user cancelling.
                cancel();
            }
        }
    };

    public LoadingDialog(Context context, String message) {
        super(context, R.style.curDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        TextView messageView = (TextView) findViewById(R.id.loading_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    /**
     * In milliseconds. It must be set before show() to take effect, and 0 or less turns
     * auto-dismiss off.
     */
    public void setAutoDismissTime(long autoDismissTime) {
        this.autoDismissTime = autoDismissTime;
    }

    /** Called just before the dialog closes itself after the auto-dismiss time. */
    public void onAutoDismiss() {
    }

    @Override
    public void show() {
        super.show();
        // Any earlier timer is removed first, so showing the dialog again restarts the full delay
        // instead of keeping the old deadline.
        handler.removeCallbacks(autoDismiss);
        if (autoDismissTime > 0) {
            handler.postDelayed(autoDismiss, autoDismissTime);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        super.dismiss();
    }
}
