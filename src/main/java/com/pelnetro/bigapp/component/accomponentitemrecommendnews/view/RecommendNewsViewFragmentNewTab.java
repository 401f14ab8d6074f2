/*
 * Builds its module config from fragment arguments instead of a server payload. It assembles
 * {options:{style:2, positionId}} and converts it to RecommendNewsDTO, so the parent fragment
 * renders the tabbed style for that position.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsDTO;
import com.pelnetro.common.utils.GsonUtil;

/**
 * The tabbed news of a position on its own screen: its config is the "positionId" argument.
 */
public class RecommendNewsViewFragmentNewTab extends RecommendNewsViewFragmentNew {

    @Override
    public RecommendNewsDTO getConfigDto() {
        JsonObject options = new JsonObject();
        options.addProperty("style", 2);
        // Arguments must be set on the fragment. A missing "positionId" key yields a null
        // positionId.
        options.addProperty("positionId", getArguments().getString("positionId"));
        JsonObject config = new JsonObject();
        config.add("options", options);
        return GsonUtil.jsonToBean(config, RecommendNewsDTO.class);
    }
}
