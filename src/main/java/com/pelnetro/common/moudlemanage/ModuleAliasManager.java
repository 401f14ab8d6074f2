/*
 * Keeps one params string per module id in a static map, with both methods locking on the class.
 */
package com.pelnetro.common.moudlemanage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Extra query params that go with a module id when other modules address it. */
public class ModuleAliasManager {
    private static final Map<String, String> extraParams = new HashMap<>();

    /** params without a leading "&", e.g. "a=1&b=2". */
    public static synchronized void setExtraParams(String moduleId, String params) {
        // A later call for the same id replaces the earlier params; a null or empty value makes
        // getExtraParams return an empty string.
        extraParams.put(moduleId, params);
    }

    /** "&" + the module's params, or "" when it has none; ready to append to a query. */
    public static synchronized String getExtraParams(String moduleId) {
        String params = extraParams.get(moduleId);
        return TextUtils.isEmpty(params) ? "" : "&" + params;
    }
}
