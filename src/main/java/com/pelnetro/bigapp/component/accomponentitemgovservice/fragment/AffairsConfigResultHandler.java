/*
 * Parses an HTTP reply into an AffairsConfigDTO and stores it in the static slot on
 * OfficeServiceFragment. For type 1 it then passes the stored config's search-bar entry, and for
 * type 2 its host-more entry, to LinkUtils.handleAdLinks with the held activity. Any other type
 * only stores the config.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.AffairsConfigDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;

final class AffairsConfigResultHandler extends AppHttpResultHandler<Object> {

    final int type;
    final Activity activity;

    AffairsConfigResultHandler(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, JsonObject netReply) {
        // The config is written to the shared static before it is read back, so the link calls
        // below always see this reply's values rather than an older one.
        OfficeServiceFragment.setAffairsConfigDTO(GsonUtil.jsonToBean(result.toString(), AffairsConfigDTO.class));
        if (type == 1) {
            LinkUtils.handleAdLinks(activity, OfficeServiceFragment.getAffairsConfigDTO().getSearchBar());
        } else if (type == 2) {
            LinkUtils.handleAdLinks(activity, OfficeServiceFragment.getAffairsConfigDTO().getHostMore());
        }

    }

}
