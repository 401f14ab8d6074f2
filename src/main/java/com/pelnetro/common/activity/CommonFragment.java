/*
 * Fragment base that wraps the subclass view in a FrameLayout and stacks overlays on top of it.
 * Each show method creates its view on first use, adds it to the frame, brings it to the front and
 * makes it visible; the hide methods only set GONE. The overlay methods do nothing until
 * onCreateView has built the frame.
 */
package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnetro.common.R;

/**
 * Base fragment: the view from onCreateCustomView inside a frame (sized by getRootViewParams) that
 * also holds the loading / error / empty views; mActivity and mContext are set on attach.
 */
public abstract class CommonFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private String instanceId;
    private FrameLayout rootView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when it is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mActivity stays null when the fragment is attached with a context that is not an
        // Activity.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        rootView.setLayoutParams(getRootViewParams());
        // A new root means the overlays of any earlier view belong to the old hierarchy, so the
        // references are dropped and the overlays are rebuilt when next shown.
        loadingView = null;
        errorView = null;
        emptyView = null;
        View content = onCreateCustomView(inflater, rootView, savedInstanceState);
        // The subclass may return null or attach its view to the container itself; only a view
        // with no parent is added, so no view gets a second parent.
        if (content != null && content.getParent() == null) {
            rootView.addView(content);
        }
        return rootView;
    }

    public abstract View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Size of the fragment's root view: full width, as high as its content. */
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The module instance this fragment shows (set by ModuleManager). */
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /** Called when the user taps the error view. */
    public void refresh() {
    }

    public void showLoadingView() {
        if (rootView == null) {
            return;
        }
        if (loadingView == null) {
            FrameLayout frame = new FrameLayout(rootView.getContext());
            frame.addView(new ProgressBar(rootView.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = frame;
            rootView.addView(loadingView);
        }
        // Bringing the overlay to the front on every show puts the most recently shown one above
        // the content and the other overlays.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showErrorView() {
        // Loading is hidden first so that it does not reappear once the error view is tapped away.
        hideLoadingView();
        errorView = showText(errorView, R.string.common_load_fail_retry, true);
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        emptyView = showText(emptyView, R.string.common_empty, false);
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the view the caller should keep in its field: the existing view, a newly built one,
     * or the argument unchanged (possibly null) when the root does not exist yet.
     */
    private View showText(View view, int textId, boolean retry) {
        if (rootView == null) {
            return view;
        }
        if (view == null) {
            TextView text = new TextView(rootView.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(textId);
            text.setBackgroundResource(R.color.common_page_background);
            // Only the error view gets a tap handler; it hides itself and then calls refresh,
            // which subclasses override to reload.
            if (retry) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        refresh();
                    }
                });
            }
            view = text;
            rootView.addView(view);
        }
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
