/*
 * Announcement list page built on RecyclerViewFragment. Its arguments set the paging, row layout
 * and endpoint. The overrides turn each row's JSON into a HeadLineBriefDTO for rendering and for
 * click handling.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentitemheadline.AppHeadlineAPI;
import com.pelnetro.bigapp.component.accommponentitemheadline.R;
import com.pelnetro.bigapp.component.accommponentitemheadline.dto.HeadLineBriefDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.GsonUtil;

public class AnnouncementFragment extends RecyclerViewFragment {

    public static AnnouncementFragment getInstance() {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = getBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the list settings: pages of 20 rows, item_announcement as the row layout, R.id.class
     * as rClass, the announcement endpoint on the service URL and "{}" as default visitor params.
     * All of this is stored as a Serializable under "params".
     */
    public static Bundle getBundle() {
        ListParams listParams = new ListParams();
        listParams.setPageSize(20);
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(R.layout.item_announcement);
        // The service URL is read when the bundle is built, so each fragment keeps the URL that
        // was current when it was created.
        String serviceUrl = CommonConfig.getServiceUrl();
        String url = serviceUrl + AppHeadlineAPI.ANNOUNCEMENT_LIST;
        listParams.setServiceUrl(url);
        listParams.setDefaultVisitorParams("{}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", listParams);
        return bundle;
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
        // Each click parses the row's JSON again and opens its url with its title through
        // LinkUtils.
        HeadLineBriefDTO headLineBriefDTO = GsonUtil.jsonToBean(object.toString(), HeadLineBriefDTO.class);
        LinkUtils.handleAdLinks(getActivity(),headLineBriefDTO.getUrl(),headLineBriefDTO.getTitle());
    }

    @Override
    public void customRenderItem(BaseViewHolder helper, JsonObject object) {
        super.customRenderItem(helper, object);
        HeadLineBriefDTO headLineBriefDTO = GsonUtil.jsonToBean(object.toString(), HeadLineBriefDTO.class);
        helper.setText(R.id.content, headLineBriefDTO.getTitle());
        View placedTopTv = helper.getView(R.id.placed_top_tv);
        // The pinned marker is shown for rows flagged hasSetTop and is hidden explicitly
        // otherwise, so a recycled row view does not keep the previous row's state.
        if (headLineBriefDTO.isHasSetTop()) {
            placedTopTv.setVisibility(View.VISIBLE);
        } else {
            placedTopTv.setVisibility(View.GONE);
        }
    }
}
