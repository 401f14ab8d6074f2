/*
 * Stores and reads single values in a private SharedPreferences file, share_data by default,
 * choosing the typed put or get method from the runtime class of the value or the default. Writes
 * use apply, so they are visible in memory at once and reach disk in the background. Callers cast
 * the returned Object to the type they stored.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：按默认值（读）或值（写）的类型选择 String/Integer/Boolean/Float/Long。
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "share_data";

    public static void save(Context context, String key, Object value) {
        save(context, FILE_NAME, key, value);
    }

    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            // A null value deletes the key, so a later read returns the default.
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text; for example, a Double 1.5 becomes
            // "1.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME, key, defaultObject);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type must match what was stored: SharedPreferences throws
        // ClassCastException when, say, an int is read from a key holding a string.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default reads as a string; with null, a missing key returns null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
