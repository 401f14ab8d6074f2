// Stand-in for the Sangfor SSL-VPN SDK (not served by any registry): finds the file path behind a picked certificate's Uri.
package com.sangfor.ssl.service.utils.jni;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class CertUtils {

    /** The file path, or "" when the Uri names none. */
    public static String fromUriGetRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // The provider offers no file path.
        }
        return "";
    }
}
