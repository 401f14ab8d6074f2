package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;

/** Takes one ID card photo with the camera app and answers request code 0 with its file path under KEY_DATA. */
public class CameraActivity extends CommonActivity {
    private static final String KEY_SIDE = "side";
    private File photoFile;

    /** side: 1 front, 2 back; context is the Activity that gets the result. */
    public static void startAction(Context context, int side) {
        ((Activity) context).startActivityForResult(new Intent(context, CameraActivity.class).putExtra(KEY_SIDE, side), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoFile = new File(getFilesDir(), "idcard_" + getIntent().getIntExtra(KEY_SIDE, 1) + ".jpg");
        // The camera app writes the full-size photo to this file; without an output it returns only a thumbnail.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (capture.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(this, "无法打开相机");
            finish();
        } else if (savedInstanceState == null) {
            startActivityForResult(capture, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", photoFile.getPath()));
        }
        finish();
    }
}
