/*
 * Activity base that sets up ImmersionBar in onCreate, tears it down in onDestroy, and routes
 * onActivityResult to a one-shot listener registered under the request code.
 */
package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens: PortraitActivity plus itself as mCommonActivity / mCommonContext,
 * a status bar set up in setStatusBarBg and per-request-code result listeners.
 */
public class CommonActivity extends PortraitActivity {
    protected Activity mCommonActivity;
    protected Context mCommonContext;
    protected ImmersionBar mImmersionBar;
    /**
     * Keyed by request code; an entry stays until its result arrives.
     */
    private final SparseArray<OnResultListener> resultListeners = new SparseArray<>();
    protected boolean remainCallBack;

    /** Gets the result of a screen started for result with this request code. */
    public interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that anything run from the parent's onCreate already sees
        // them.
        mCommonActivity = this;
        mCommonContext = this;
        super.onCreate(savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        setStatusBarBg();
    }

    /** Colours the status bar; screens that colour it themselves override this with nothing. */
    public void setStatusBarBg() {
        mImmersionBar.statusBarColor("#FFFFFF").statusBarDarkFont(true).init();
    }

    /**
     * One listener per code: registering a second listener for the same code replaces the first.
     */
    public void addOnResultListener(int requestCode, OnResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            // Removed before it runs, so each listener fires only once and can register itself
            // again for the same code inside onResult.
            resultListeners.remove(requestCode);
            listener.onResult(requestCode, resultCode, data);
        }
    }

    /** Marks that this screen hands its router caller over to the screen it starts next. */
    public void setRemainCallBack(boolean remainCallBack) {
        this.remainCallBack = remainCallBack;
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate never reached the line that creates the bar.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
