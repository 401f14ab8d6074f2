/*
 * Reads the ordered list of home tab ids from shared preferences, stored as one comma-separated
 * string under TAB_MAIN_MANAGER_KEY. When nothing usable is stored, or reading fails, it returns a
 * fixed list of three ids. SaveTabsHandler is an HTTP result handler that writes a string response
 * into that same key, which is where getShowTabs reads it back.
 */
package com.pelnetro.bigapp.component.accomponenttabbar;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab管理工具类
 */

public class TabManagerUtils {

    private static final String TAB_MAIN_MANAGER_KEY = "TAB_MAIN_MANAGER_KEY";

    public static void requestMainTab() {
    }

    public static List<String> getShowTabs() {
        try {

            List<String> list = new ArrayList<>();
            String tabs = (String) SharedPreferencesUtil.get(StaticApplication.getContext(), TAB_MAIN_MANAGER_KEY, "");
            if (!TextUtils.isEmpty(tabs)) {
                // Empty segments are dropped: "a,,b," yields [a, b], and a value made only of
                // commas falls through to the default list.
                String[] ts = tabs.split(",");
                for (String t : ts) {
                    if (!TextUtils.isEmpty(t)) {
                        list.add(t);
                    }
                }
            }
            if (list.size() <= 0) {
                list.add("19cf0dadf7ec4a388c0be9ff959fc623");
                list.add("dbf089d06e8a4e3ea00a9248504ac2e2");
                list.add("0f130352793446bc8497e87b6edd3220");
            }
            return list;
        } catch (Exception e) {
            List<String> list = new ArrayList<>();
            list.add("19cf0dadf7ec4a388c0be9ff959fc623");
            list.add("dbf089d06e8a4e3ea00a9248504ac2e2");
            list.add("0f130352793446bc8497e87b6edd3220");
            return list;
        }

    }

    static final class SaveTabsHandler extends AppHttpResultHandler<Object> {
        SaveTabsHandler() {}

        @Override
        public void onSuccess(Object data, JsonObject response) {
            super.onSuccess(data, response);
            // Only primitive JSON data is saved, as its string form; any other shape leaves the
            // stored tabs unchanged.
            if (data instanceof JsonPrimitive) {
                SharedPreferencesUtil.save(StaticApplication.getContext(), TAB_MAIN_MANAGER_KEY, ((JsonPrimitive)data).getAsString());
            }

        }
    }

}
