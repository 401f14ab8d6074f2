/*
 * Screen-less bridge between the caller and the device camera app. startAction launches it for a
 * result, onCreate passes straight on to ACTION_IMAGE_CAPTURE, and onActivityResult saves the
 * returned picture as a JPEG and finishes.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Takes one ID card photo with the camera app and answers request code 0 with its file path under KEY_DATA. */
public class CameraActivity extends CommonActivity {
    private static final String KEY_SIDE = "side";

    /** side: 1 front, 2 back; context is the Activity that gets the result. */
    public static void startAction(Context context, int side) {
        ((Activity) context).startActivityForResult(new Intent(context, CameraActivity.class).putExtra(KEY_SIDE, side), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take the picture, the screen shows a toast and closes without setting a
        // result.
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
        // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap under the
        // "data" extra. A cancel or a missing extra leaves photo null.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            // There is one file per side in internal storage, idcard_1.jpg or idcard_2.jpg, and
            // each new photo overwrites it. The side defaults to 1 when the extra is absent.
            File file = new File(getFilesDir(), "idcard_" + getIntent().getIntExtra(KEY_SIDE, 1) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // The result is set only after the JPEG is written. If the save fails or there is
                // no photo, the caller gets the default cancelled result.
                setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", file.getPath()));
            } catch (Exception e) {
                ToastUtils.show(this, "照片保存失败");
            }
        }
        finish();
    }
}
