package com.pelnetro.bigapp.component.accomponenttabbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.SharedPreferencesUtil;

/**
 * Handler that stores the server's tab list under the same key that getShowTabs reads.
 */
final class TabManagerUtils$1 extends AppHttpResultHandler<Object> {
        TabManagerUtils$1() {}

        @Override
        public void onSuccess(Object data, JsonObject response) {
            super.onSuccess(data, response);
            // Only a JSON primitive is saved, as its string form. Any other shape leaves the
            // stored tabs unchanged.
            if (data instanceof JsonPrimitive) {
                SharedPreferencesUtil.save(StaticApplication.getContext(), "TAB_MAIN_MANAGER_KEY", ((JsonPrimitive)data).getAsString());
            }

        }
    }
