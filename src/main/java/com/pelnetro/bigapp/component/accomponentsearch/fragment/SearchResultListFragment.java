/*
 * Base of the single-scope result tabs. init stores a ListParams in the fragment's arguments,
 * setKeyword then fills in its service URL and request body, and RecyclerViewFragment pages the
 * list from those. A subclass supplies only scope(), which picks the search path and decides how a
 * tapped row opens. The static helpers body, path, open and str are shared with the combined tab,
 * so both build requests and handle rows the same way.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.ContactsUrl;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.ServiceUtils;

/** One scope's search results, paged from that scope's search URL with the keyword. */
abstract class SearchResultListFragment extends RecyclerViewFragment implements ISearchFragment {

    abstract String scope();

    /**
     * Arguments must be set before setKeyword, because setKeyword reads the ListParams back out of
     * them. positionId is always null for these tabs.
     */
    static <F extends SearchResultListFragment> F init(F fragment, String keyword, String baseUrl) {
        ListParams params = new ListParams();
        params.setItemLayoutId(R.layout.item_search_result);
        params.setrClass(R.id.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        fragment.setKeyword(keyword, baseUrl, null);
        return fragment;
    }

    @Override
    public void setKeyword(String keyword, String baseUrl, String positionId) {
        // Changes the ListParams object already held in the arguments instead of storing a new
        // one, so calling this again with another keyword rewrites the same list's URL and body.
        ListParams params = (ListParams) getArguments().getSerializable("params");
        params.setServiceUrl(baseUrl + path(scope()));
        params.setDefaultVisitorParams(body(keyword, positionId).toString());
    }

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
        open(getActivity(), scope(), object);
    }

    static JsonObject body(String keyword, String positionId) {
        JsonObject body = new JsonObject();
        body.addProperty("keyword", keyword);
        body.addProperty("positionId", positionId);
        return body;
    }

    /** The search path of a scope, null for scopes searched elsewhere. */
    static String path(String scope) {
        switch (scope) {
            case "service":
                return ContactsUrl.SEARCH_SERVICE;
            case "news":
                return ContactsUrl.SEARCH_NEWS;
            case "matter":
                return ContactsUrl.SEARCH_MATTERS;
            default:
                return null;
        }
    }

    /** A service result opens the service; other results open their link. */
    static void open(Activity activity, String scope, JsonObject row) {
        // The literal is compared first, so the check works for any scope string. Only "service"
        // opens through ServiceUtils, using url, id and name; every other scope opens its url as a
        // link.
        if ("service".equals(scope)) {
            ServiceUtils.accessService(activity, str(row, "url"), str(row, "id"), str(row, "name"));
        } else {
            LinkUtils.handleAdLinks(activity, str(row, "url"));
        }
    }

    static String str(JsonObject o, String key) {
        // Missing keys and JSON nulls both give "". For example, {"name":null} and {} both yield
        // "", while {"name":"Tax"} yields "Tax".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
