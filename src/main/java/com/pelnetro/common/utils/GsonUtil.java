/*
 * Wraps one shared Gson instance. The jsonToBean overloads and getJsonObject return null instead
 * of throwing on bad input, while getJsonStr and objectToJSON serialise. Use the Type overload for
 * generic targets such as lists, because a Class carries no type arguments.
 */
package com.pelnetro.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson 工具：解析失败时返回 null
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T jsonToBean(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static JsonObject getJsonObject(String json) {
        try {
            // Input that is valid JSON but not an object, such as an array, makes getAsJsonObject
            // throw, which is also caught and gives null.
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static JsonObject objectToJSON(Object object) {
        JsonElement tree = GSON.toJsonTree(object);
        // A value that does not serialise to an object, such as null or a plain string, gives an
        // empty JsonObject instead of failing.
        return tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }
}
