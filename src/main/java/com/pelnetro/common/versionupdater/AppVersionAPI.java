/*
 * Fetches the latest Android version from the server and compares its versionCode with the
 * installed one. A dialog offers the download when the server's code is higher. A silent check
 * skips failure handling, and a user-asked check reports that the app is already current. A forced
 * update removes every way out of the dialog and closes the activity after the download is
 * launched.
 */
package com.pelnetro.common.versionupdater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * Checks the server for a newer Android version of the app ({versionCode, versionName,
 * downloadUrl, updateContent, forceUpdate}) and offers to download it.
 */
public class AppVersionAPI {
    private static final String URL_LATEST_VERSION = "/tongplatform/support/app-version/v1/app-version/latest?platform=android";
    /**
     * One shared instance. Each getInstance call replaces baseUrl, so the last caller's base
     * address is used by every later check.
     */
    private static AppVersionAPI instance;
    private String baseUrl;

    public static synchronized AppVersionAPI getInstance(String baseUrl) {
        if (instance == null) {
            instance = new AppVersionAPI();
        }
        instance.baseUrl = baseUrl;
        return instance;
    }

    /** Shows the update dialog when the server has a newer version; silent otherwise. */
    public void checkVersionUpdate(Activity activity) {
        check(activity, false);
    }

    /** A service asks for a newer app: the statement first, then the check on "update". */
    public void checkVersionUpdateForService(final Activity activity, String statement) {
        new CustomDialog.Builder(activity)
                .setTitle(activity.getString(R.string.common_tip))
                .setMessage(TextUtils.isEmpty(statement) ? activity.getString(R.string.common_update_app_tip) : statement)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        check(activity, true);
                    }
                }).create().show();
    }

    /**
     * When tellIfLatest is true, the user asked for the check: an up-to-date result shows a toast,
     * and the failure callbacks return false instead of true.
     */
    private void check(final Activity activity, final boolean tellIfLatest) {
        AppHttpUtils.getJson(activity, baseUrl + URL_LATEST_VERSION, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject response) {
                // The response may arrive after the activity has closed, and showing a dialog on a
                // finishing activity must be avoided.
                if (activity.isFinishing()) {
                    return;
                }
                // A server code of 12 against an installed code of 11 shows the dialog. A missing
                // versionCode defaults to 0, which is never higher than the installed code, so no
                // dialog is shown.
                if (data != null && JsonObjectGetValueUtils.getInteger(data, "versionCode", 0) > currentVersionCode(activity)) {
                    showUpdate(activity, data);
                } else if (tellIfLatest) {
                    ToastUtils.show(activity, activity.getString(R.string.common_latest_version));
                }
            }

            @Override
            public boolean onFail(JsonObject response) {
                // The return value goes to AppHttpResultHandler, which decides what the failure
                // leads to.
                return !tellIfLatest;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return !tellIfLatest;
            }
        });
    }

    private static int currentVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the installed code counts as 0, so any positive
            // server code offers an update.
            return 0;
        }
    }

    private static void showUpdate(final Activity activity, JsonObject version) {
        final String downloadUrl = JsonObjectGetValueUtils.getString(version, "downloadUrl", "");
        final boolean force = JsonObjectGetValueUtils.getBoolean(version, "forceUpdate", false);
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle(activity.getString(R.string.common_new_version, JsonObjectGetValueUtils.getString(version, "versionName", "")))
                .setMessage(JsonObjectGetValueUtils.getString(version, "updateContent", ""))
                .setPositiveButton(R.string.common_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The download URL is opened by whatever app handles ACTION_VIEW,
                            // usually a browser.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                        } catch (ActivityNotFoundException e) {
                            // If no app can open the URL, the raw URL is shown as a toast so the
                            // user can still see it.
                            ToastUtils.show(activity, downloadUrl);
                        }
                        // A forced update closes the activity even if the download could not be
                        // opened.
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        // A forced update has no cancel button and cannot be cancelled with back or an outside
        // tap, so only the update button closes it.
        if (!force) {
            builder.setNegativeButton(R.string.common_cancel, null);
        }
        CustomDialog dialog = builder.create();
        dialog.setCancelable(!force);
        dialog.show();
    }
}
