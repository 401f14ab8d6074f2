/*
 * Loading dialog with a spinner and optional text, built in code with no layout file. When an
 * auto-dismiss time is set, show() starts a main-thread timer that cancels the dialog, and
 * dismiss() stops that timer.
 */
package com.pelnetro.common.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求加载框；设置了自动关闭时间时，显示后到时自动取消。
 */
public class HttpLoadingDialog extends Dialog {

    /**
     * Milliseconds; 0 (the default) or a negative value turns the timer off. It must be set before
     * show() to take effect.
     */
    private long autoDismissTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public HttpLoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels; for example, density 3.0 gives 48 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // With an empty message only the spinner is shown.
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            layout.addView(textView);
        }
        setContentView(layout);
        // A touch outside does not close it; only the back key, the timer or code does.
        setCanceledOnTouchOutside(false);
    }

    public void setAutoDismissTime(long autoDismissTime) {
        this.autoDismissTime = autoDismissTime;
    }

    @Override
    public void show() {
        super.show();
        // Clears any pending timer first, so calling show() again restarts the countdown instead
        // of adding a second one.
        handler.removeCallbacks(dismissRunnable);
        if (autoDismissTime > 0) {
            handler.postDelayed(dismissRunnable, autoDismissTime);
        }
    }

    @Override
    public void dismiss() {
        // Removes the pending cancel so that it cannot close the dialog later after it has been
        // shown again.
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
