/*
 * Hosts a paged RecyclerViewFragment set up through ListParams. startAction puts the title,
 * category id and service base URL into the intent, and onCreate turns them into the list request:
 * URL, JSON body, item layout and the R.id class. The fragment is added only on a fresh start;
 * after recreation the FragmentManager restores it with its arguments. Clicks reach
 * MoreListFragment, which acts only on service rows.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.ServiceUtils;

/**
 * All recommended resources of one category, paged; a service row opens the service.
 */
public class RecommendImageTextMoreListActivity extends CommonActivity {
    public static final String LIST_URL = "/tongplatform/common/generalconfig/v1/resource-recommend/list-resource-recommend";

    public static void startAction(Activity activity, String name, String categoryId, String serviceUrl) {
        Intent intent = new Intent(activity, RecommendImageTextMoreListActivity.class);
        intent.putExtra("key_activity_title", name);
        intent.putExtra("id", categoryId);
        intent.putExtra("KEY_URL", serviceUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recom_imgtext_more_list);
        setCenterTitle(getIntent().getStringExtra("key_activity_title"));
        // Skipped when state is restored; adding again would stack a second list fragment in
        // list_fl.
        if (savedInstanceState == null) {
            JsonObject params = new JsonObject();
            params.addProperty("categoryId", getIntent().getStringExtra("id"));
            ListParams listParams = new ListParams();
            // The base URL from the intent is prefixed as is, so it must not end in a slash; a
            // missing extra would be concatenated as the text null.
            listParams.setServiceUrl(getIntent().getStringExtra("KEY_URL") + LIST_URL);
            // The body is the JSON text of the category filter, e.g. {"categoryId":"7"}.
            listParams.setDefaultVisitorParams(params.toString());
            listParams.setItemLayoutId(R.layout.recom_imgtext_more_item);
            listParams.setrClass(R.id.class);
            Bundle arguments = new Bundle();
            // ListParams travels as a Serializable fragment argument under params.
            arguments.putSerializable("params", listParams);
            MoreListFragment fragment = new MoreListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.list_fl, fragment).commit();
        }
    }

    public static class MoreListFragment extends RecyclerViewFragment {
        @Override
        public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
            // resourceType 1 is a service; other rows, or rows without the type, do nothing on
            // click. For type 1 the row must carry non-null resourceId and name, as getAsString is
            // called on both.
            if (object.has("resourceType") && object.get("resourceType").getAsInt() == 1) {
                ServiceUtils.accessService(getActivity(), "", object.get("resourceId").getAsString(), object.get("name").getAsString());
            }
        }
    }
}
