/*
 * A lazily created singleton over one SharedPreferences file opened from the application context.
 * This class only reads, so a value appears here only once some other code writes that same file
 * under the same key.
 */
package com.pelnetro.common.pageCache.pageCache;

import android.content.Context;
import android.content.SharedPreferences;

/** Values other components stored by key (e.g. the selected area), kept across restarts. */
public class CacheDao {
    private static CacheDao instance;
    private final SharedPreferences sp;

    private CacheDao(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cache_dao", Context.MODE_PRIVATE);
    }

    public static synchronized CacheDao get(Context context) {
        if (instance == null) {
            instance = new CacheDao(context);
        }
        return instance;
    }

    /** The stored value, or null. */
    public String getByKey(String key) {
        return sp.getString(key, null);
    }
}
