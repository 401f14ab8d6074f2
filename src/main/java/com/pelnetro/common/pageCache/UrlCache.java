/*
 * A lazily created singleton over one SharedPreferences file opened from the application context.
 * delete removes one URL's entry with apply, so it returns before the change reaches disk, and a
 * key that is not there is left as is.
 */
package com.pelnetro.common.pageCache;

import android.content.Context;
import android.content.SharedPreferences;

/** Cached responses by request URL; delete drops one so the next request is fresh. */
public class UrlCache {
    private static UrlCache instance;
    private final SharedPreferences sp;

    private UrlCache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("url_cache", Context.MODE_PRIVATE);
    }

    public static synchronized UrlCache get(Context context) {
        if (instance == null) {
            instance = new UrlCache(context);
        }
        return instance;
    }

    public void delete(String url) {
        sp.edit().remove(url).apply();
    }
}
