/*
 * Parses a component's config JSON and stores each module instance's JSON text under its
 * instanceId in ModuleManager.
 */
package com.pelnetro.common.data;

import android.content.Context;

import com.pelnetro.common.moudlemanage.ModuleManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes a component's config as the container hands it on (one module instance object, or an
 * array of them) and stores each instance's config under its instanceId for ModuleManager.
 */
public class ComponentConfigLoader {

    public static void handleAppConfig(Context context, String componentConfig) {
        // The context is not used; both overloads behave the same.
        handleAppConfig(componentConfig);
    }

    public static void handleAppConfig(String componentConfig) {
        if (componentConfig == null || componentConfig.trim().isEmpty()) {
            return;
        }
        try {
            String text = componentConfig.trim();
            // A single object is wrapped in a one-element array so that both shapes go through the
            // loop below.
            JSONArray instances = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
            for (int i = 0; i < instances.length(); i++) {
                JSONObject instance = instances.optJSONObject(i);
                // Entries that are not objects, or that lack instanceId, are skipped silently.
                if (instance != null && instance.has("instanceId")) {
                    ModuleManager.setConfigStr(instance.getString("instanceId"), instance.toString());
                }
            }
        } catch (Exception e) {
            // Malformed JSON is only logged; instances stored before the failure stay stored.
            e.printStackTrace();
        }
    }
}
