/*
 * Activity base whose setContentView builds a vertical root: an optional toolbar inflated from a
 * layout, then a weighted content frame that holds the screen's layout. Overlays are added to that
 * frame, so they cover the content but never the toolbar; each is created on first show and
 * brought to the front every time. A main-looper handler runs the timed loading hide and lets
 * worker threads post to the UI, and onDestroy clears it and dismisses registered dialogs.
 */
package com.pelnetro.common.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.pelnetro.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base activity: portrait unless setOrientation says otherwise, an optional title bar above the
 * content (setEnableToolbar before setContentView), loading / error / empty overlays, dialogs
 * that close with the activity, and router callbacks kept per activity class name.
 */
public class PortraitActivity extends AppCompatActivity {
    /**
     * Static, so entries outlive any one activity. They stay until removeRouterCallback is called,
     * and a second add with the same id replaces the first.
     */
    private static final Map<String, RouterCallback> routerCallbacks = new HashMap<>();

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean enableToolbar = true;
    private final List<Dialog> dialogs = new ArrayList<>();
    /**
     * Bound to the main looper so that posts from worker threads run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout contentFrame;
    private TextView titleView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * One shared instance so that removeCallbacks can cancel exactly the pending timed hide.
     */
    private final Runnable hideLoading = new Runnable() {
        @Override
        public void run() {
            hideLoadingView();
        }
    };

    /** Kept until the activity answers; the router adds the caller's callback before starting it. */
    public static void addRouterCallback(String id, RouterCallback callback) {
        routerCallbacks.put(id, callback);
    }

    public static RouterCallback getRouterCallback(String id) {
        return routerCallbacks.get(id);
    }

    public static void removeRouterCallback(String id) {
        routerCallbacks.remove(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is read only here; changing it later does not apply it again.
        setRequestedOrientation(orientation);
    }

    /** Call before super.onCreate. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Call before setContentView; false leaves out the title bar. */
    public void setEnableToolbar(boolean enableToolbar) {
        this.enableToolbar = enableToolbar;
    }

    /** The dialog is dismissed when this activity is destroyed. */
    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every plain setContentView call goes through this override, so screens get the standard
        // toolbar unless setEnableToolbar(false) was called first.
        setContentView(layoutResID, enableToolbar ? R.layout.layout_toolbar_normal : 0);
    }

    /** The layout below the given title bar layout (0 = none). */
    public void setContentView(int layoutResID, int toolbarLayoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (toolbarLayoutId != 0) {
            View toolbar = inflater.inflate(toolbarLayoutId, root, false);
            root.addView(toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            View back = toolbar.findViewById(R.id.backBtn);
            // A toolbar layout may have no back button; when it has one, the button calls goBack,
            // which subclasses can override.
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            }
        }
        contentFrame = new FrameLayout(this);
        // Height 0 with weight 1 lets the frame fill whatever height the toolbar leaves.
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inflater.inflate(layoutResID, contentFrame, true);
        super.setContentView(root);
    }

    public void setCenterTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCenterTitle(int titleId) {
        setCenterTitle(getString(titleId));
    }

    /** What the title bar's back button does. */
    public void goBack() {
        finish();
    }

    /** Called when the user taps the error view. */
    public void refresh() {
    }

    public void showLoadingView() {
        // contentFrame exists only after one of the two int setContentView forms has run. Before
        // that, or with setContentView(View), the overlays do nothing.
        if (contentFrame == null) {
            return;
        }
        if (loadingView == null) {
            FrameLayout frame = new FrameLayout(this);
            // Clickable so that taps are consumed instead of reaching the content below.
            frame.setClickable(true);
            frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = frame;
            contentFrame.addView(loadingView);
        }
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Shows the loading view and hides it again after at most timeoutMs. */
    public void showLoadingView(int timeoutMs) {
        showLoadingView();
        // Removing first restarts the timer: a call with 5000 at 0 ms and another at 3000 ms hide
        // the view at 8000 ms, not at 5000.
        handler.removeCallbacks(hideLoading);
        handler.postDelayed(hideLoading, timeoutMs);
    }

    public void hideLoadingView() {
        // Cancels a pending timed hide so it cannot later hide a loading view shown again without
        // a timeout.
        handler.removeCallbacks(hideLoading);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        // Loading is hidden first so that it is not still visible once the error view is tapped
        // away.
        hideLoadingView();
        if (contentFrame == null) {
            return;
        }
        if (errorView == null) {
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setText(R.string.common_load_fail_retry);
            text.setBackgroundColor(getResources().getColor(R.color.common_page_background));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error view hides itself before refresh, so a refresh that shows loading
                    // or the error again starts from a clear frame.
                    v.setVisibility(View.GONE);
                    refresh();
                }
            });
            errorView = text;
            contentFrame.addView(errorView);
        }
        errorView.bringToFront();
        errorView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        if (contentFrame == null) {
            return;
        }
        if (emptyView == null) {
            // initEmptyView runs only once per activity; the view is reused after that.
            emptyView = initEmptyView();
            contentFrame.addView(emptyView);
        }
        emptyView.bringToFront();
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The view shown by showEmptyView; subclasses may supply their own. */
    public View initEmptyView() {
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.common_empty);
        return text;
    }

    @Override
    protected void onDestroy() {
        // Drops the timed hide and everything posted through getHandler, such as worker results,
        // so none of it runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // Registered dialogs still on screen are dismissed so that none stays attached to this
        // activity's window.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        super.onDestroy();
    }
}
