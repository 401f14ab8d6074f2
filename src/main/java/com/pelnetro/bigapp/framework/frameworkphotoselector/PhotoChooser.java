/*
 * Fluent builder for the picker screen: create binds the calling activity, the setters fill
 * fields, and show packs them into intent extras and starts the target activity for a result that
 * comes back to that caller's onActivityResult.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a photo picker screen for a result: the chosen paths come back in the String list extra
 * {@link PhotoChooserActivity#KEY_DATA}.
 */
public class PhotoChooser {

    public enum Mode {SINGLE_PHOTO, MULTI_PHOTO}

    /**
     * Request code used by show(); results come back under 22 unless show(int) is used.
     */
    public static final int DEFAULT_REQUEST_CODE = 22;

    private final Activity activity;
    private Class<? extends Activity> targetClass = PhotoChooserActivity.class;
    private Mode mode = Mode.SINGLE_PHOTO;
    private boolean showCamera;
    /**
     * The default 0 is read by PhotoChooserActivity as no size limit.
     */
    private long maxSingleSize;

    private PhotoChooser(Activity activity) {
        this.activity = activity;
    }

    public static PhotoChooser create(Activity activity) {
        return new PhotoChooser(activity);
    }

    public PhotoChooser setTargetClass(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public PhotoChooser setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public PhotoChooser showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PhotoChooser setMaxSingleSize(long maxSingleSize) {
        this.maxSingleSize = maxSingleSize;
        return this;
    }

    public void show() {
        show(DEFAULT_REQUEST_CODE);
    }

    public void show(int requestCode) {
        Intent intent = new Intent(activity, targetClass);
        // The mode travels as its enum name; PhotoChooserActivity compares it with MULTI_PHOTO's
        // name to decide whether to allow multiple selection.
        intent.putExtra(PhotoChooserActivity.KEY_MODE, mode.name());
        intent.putExtra(PhotoChooserActivity.KEY_SHOW_CAMERA, showCamera);
        intent.putExtra(PhotoChooserActivity.KEY_MAX_SINGLE_SIZE, maxSingleSize);
        activity.startActivityForResult(intent, requestCode);
    }
}
