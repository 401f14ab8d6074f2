/*
 * Every getter first goes through value, which turns a null object, a null key, a missing key or a
 * JSON null into Java null, and each getter then maps that null to its default. getString
 * stringifies nested values instead of failing, getBoolean and getInteger fall back to the default
 * when conversion throws, and getJsonObject returns null for anything but an object.
 */
package com.pelnetro.common.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 从 JsonObject 安全取值：对象为空、键不存在、值为 null 或类型不符时返回默认值
 */
public class JsonObjectGetValueUtils {

    private static JsonElement value(JsonObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getString(JsonObject object, String key, String defaultValue) {
        JsonElement element = value(object, key);
        if (element == null) {
            return defaultValue;
        }
        // Primitives give their plain text, such as 5 giving "5", while an object or array gives
        // its JSON text, such as {"b":1} giving "{\"b\":1}".
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static boolean getBoolean(JsonObject object, String key, boolean defaultValue) {
        try {
            JsonElement element = value(object, key);
            // A non-boolean primitive is parsed as text, so "true" gives true but "yes" or 1 gives
            // false, not the default.
            return element == null ? defaultValue : element.getAsBoolean();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInteger(JsonObject object, String key, int defaultValue) {
        try {
            JsonElement element = value(object, key);
            // A numeric string such as "12" converts to 12, while "abc" throws inside Gson and
            // returns the default.
            return element == null ? defaultValue : element.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement element = value(object, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
