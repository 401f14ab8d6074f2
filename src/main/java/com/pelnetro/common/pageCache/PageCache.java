/*
 * A lazily created singleton wraps one SharedPreferences file opened from the application context,
 * so holding it never keeps an activity alive. Writes use apply and so return before the disk
 * write ends.
 */
package com.pelnetro.common.pageCache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Last response JSON of a page's requests, kept across restarts, by key (usually the URL). */
public class PageCache {
    private static PageCache instance;
    private final SharedPreferences sp;

    private PageCache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("page_cache", Context.MODE_PRIVATE);
    }

    public static synchronized PageCache get(Context context) {
        if (instance == null) {
            instance = new PageCache(context);
        }
        return instance;
    }

    /** The saved value, or null. */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** Whether two cached texts are the same (both empty counts as the same). */
    public boolean equals(String a, String b) {
        // For example, null and an empty string compare equal, while an empty string and "x" do
        // not; a non-empty a is compared with plain equals.
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equals(b);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
