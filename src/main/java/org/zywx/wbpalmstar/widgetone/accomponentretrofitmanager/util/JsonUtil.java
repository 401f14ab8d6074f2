/*
 * Builds an org.json JSONObject from a map's entries, one key per entry.
 */
package org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.util;

import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {
    public static JSONObject mapToJSON(Map<?, ?> map) {
        return new JSONObject(map);
    }
}
