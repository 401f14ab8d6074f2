/*
 * Looks for the service's package under the app files directory and opens it at once when that
 * exact version is already there. Otherwise a new thread downloads it and posts the outcome to the
 * main looper, which either opens the runtime or shows a toast naming the service. download writes
 * a sibling part file, renames it into place, then deletes every other entry in the service
 * folder.
 */
package com.pelnetro.common.module.microapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.microapp.host.MicroAppHostActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Opens a service that is a micro app (mini program). Its package is fetched from downUrl for the
 * given version and kept in the app's files (microapp/{openServiceId}/{version}); a kept package of
 * that version is reused, and the older ones are dropped once a newer one is kept. The mini-program
 * runtime then runs the package.
 */
public class MicroAppUtils {

    public static void openMicroApp(final Activity activity, final String openServiceId, String iconUrl, final String downUrl,
                                    final String version, String versionId, final String serviceName, String remark) {
        final File dir = new File(new File(activity.getFilesDir(), "microapp"), String.valueOf(openServiceId));
        final File pkg = new File(dir, String.valueOf(version));
        // Only a regular file counts, so a folder bearing the version's name would still lead to a
        // download.
        if (pkg.isFile()) {
            MicroAppHostActivity.open(activity, pkg, openServiceId, serviceName);
            return;
        }
        // The handler is bound to the main looper, so the open or the toast runs on the UI thread
        // once the worker thread finishes.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean kept = download(downUrl, dir, pkg);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (kept) {
                            MicroAppHostActivity.open(activity, pkg, openServiceId, serviceName);
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.common_micro_app_unavailable, serviceName == null ? "" : serviceName));
                        }
                    }
                });
            }
        }).start();
    }

    /** Fetches the package into a part file, keeps it as pkg once whole and drops the other versions in dir. */
    private static boolean download(String downUrl, File dir, File pkg) {
        // A partial fetch lives under a name like 3.2.0.part, so the isFile check in openMicroApp
        // never sees half a package.
        File part = new File(dir, pkg.getName() + ".part");
        dir.mkdirs();
        try (InputStream in = new URL(downUrl).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while connecting, reading or writing deletes the part file, so a later
            // attempt starts again from zero.
            part.delete();
            return false;
        }
        if (!part.renameTo(pkg)) {
            return false;
        }
        // For example, once version 3 is kept, files 1 and 2 in the same folder are deleted.
        for (File old : dir.listFiles()) {
            if (!old.equals(pkg)) {
                old.delete();
            }
        }
        return true;
    }
}
