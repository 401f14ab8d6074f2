/*
 * Plain value holder filled through setters and read back through getters, with no checks or
 * copies. Any field never set stays 0, null or false, so noVerification defaults to false, meaning
 * the network check applies.
 */
package com.pelnetro.common.share;

import android.view.View;

/** One entry of a share / third-party login grid: icon, label and what a tap does. */
public class ShareItemBean {
    private int icon;
    private String id;
    private String name;
    private String configId;
    /**
     * Holds the tap action; it stays null until setOnClickListener is called, so code that reads
     * it must allow for null.
     */
    private View.OnClickListener onClickListener;
    /** True when a tap needs no network check first (see ShareDialogAdapter). */
    private boolean noVerification;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isNoVerification() {
        return noVerification;
    }

    public void setNoVerification(boolean noVerification) {
        this.noVerification = noVerification;
    }
}
