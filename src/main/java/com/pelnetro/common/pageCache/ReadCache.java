/*
 * A lazily created singleton over one SharedPreferences file, where each opened item is stored as
 * a true flag.
 */
package com.pelnetro.common.pageCache;

import android.content.Context;
import android.content.SharedPreferences;

/** Which items (by id and type) the user has already opened, kept across restarts. */
public class ReadCache {
    private static ReadCache instance;
    private final SharedPreferences sp;

    private ReadCache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("read_cache", Context.MODE_PRIVATE);
    }

    public static synchronized ReadCache get(Context context) {
        if (instance == null) {
            instance = new ReadCache(context);
        }
        return instance;
    }

    public void read(String id, String type) {
        // The key joins type and id with an underscore; for example, type news and id 7 give
        // news_7. read and isRead must build it the same way.
        sp.edit().putBoolean(type + "_" + id, true).apply();
    }

    public boolean isRead(String id, String type) {
        return sp.getBoolean(type + "_" + id, false);
    }
}
