/*
 * Bridge to the system image picker: onCreate launches ACTION_GET_CONTENT, onActivityResult sends
 * every returned URI through copy into the cache folder, and the collected absolute paths go back
 * to the caller before the screen finishes.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user pick images with the system picker, copies each into the cache folder and returns
 * their paths; a pick over the size limit, or none, cancels.
 */
public class PhotoChooserActivity extends Activity {

    public static final String KEY_DATA = "key_data";
    static final String KEY_MODE = "key_mode";
    static final String KEY_SHOW_CAMERA = "key_show_camera";
    static final String KEY_MAX_SINGLE_SIZE = "key_max_single_size";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker launched earlier is still pending and its result will still
        // arrive, so launching it again would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PhotoChooser.Mode.MULTI_PHOTO.name().equals(getIntent().getStringExtra(KEY_MODE)));
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // A multi-selection result comes in ClipData and a single pick comes as getData, so
            // ClipData is checked first.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    copy(data.getClipData().getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
        }
        // Example: three picks with a 1,000,000-byte limit, sized 500 KB, 2 MB and 300 KB, give
        // two paths and RESULT_OK. If every copy fails or exceeds the limit, the caller only sees
        // a cancel.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA, paths));
        }
        finish();
    }

    private void copy(Uri uri, ArrayList<String> paths) {
        long max = getIntent().getLongExtra(KEY_MAX_SINGLE_SIZE, 0);
        // nanoTime keeps file names apart within a run; the .jpg suffix is fixed whatever type was
        // picked.
        File file = new File(getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        // The size is checked after copying, on the copied file, and a max of 0 or less means no
        // limit. A failed copy has already returned, so it adds nothing.
        if (max <= 0 || file.length() <= max) {
            paths.add(file.getAbsolutePath());
        }
    }
}
