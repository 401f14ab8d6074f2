/*
 * Combined results tab that requests the first page of every searchable scope without waiting
 * between requests, then stacks the answers in one scrolling column. autoRefresh clears the
 * column, posts a start event on the default EventBus and issues one request per scope that has a
 * search path. The pending counter tracks open requests, and a finish event is posted once the
 * last one ends. Rows open exactly as in the single-scope tabs, and each section's more link
 * passes its scope to the listener.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.ISearchFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/** The combined tab: the first results of every scope, each with a link to its own tab. */
public class SearchResultMultipleListFragment extends CommonFragment implements ISearchFragment {

    /**
     * Called with the scope name of the section whose more link was tapped.
     */
    public interface OnClickMoreListener {
        void onClikc(String scope);
    }

    /** -2: a search started; 0: its results are in. */
    public static class CommonRefreshEvent {
        private final int value;

        public CommonRefreshEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String keyword;
    private String baseUrl;
    private String positionId;
    private List<String> scopes;
    private OnClickMoreListener listener;
    private LinearLayout content;
    private int pending;

    /**
     * setKeyword runs before any view exists, so it only stores the values, and the first request
     * goes out from onCreateCustomView. scopes must be non-null by then, because autoRefresh
     * iterates over it.
     */
    public static SearchResultMultipleListFragment createNew(String keyword, String baseUrl, String positionId,
                                                             List<String> scopes, OnClickMoreListener listener) {
        SearchResultMultipleListFragment fragment = new SearchResultMultipleListFragment();
        fragment.setKeyword(keyword, baseUrl, positionId);
        fragment.scopes = scopes;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        autoRefresh();
        return scrollView;
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setKeyword(String keyword, String baseUrl, String positionId) {
        this.keyword = keyword;
        this.baseUrl = baseUrl;
        this.positionId = positionId;
    }

    @Override
    public void autoRefresh() {
        // Before the view exists there is no column to fill, so a call here does nothing and posts
        // no events.
        if (content == null) {
            return;
        }
        // Old sections are removed before the new requests start, so sections from an earlier
        // search are no longer shown.
        content.removeAllViews();
        EventBus.getDefault().post(new CommonRefreshEvent(-2));
        // The counter starts at 1 as a guard, so no answer can bring it to zero while requests are
        // still being sent; the done() below drops the guard. Example: scopes service, news and
        // weather give 3, because weather has no path. The guard drops it to 2, and the finish
        // event follows the second answer. With no searchable scope the count is 1 and drops to 0
        // at once, so the finish event directly follows the start event.
        pending = 1;
        for (String scope : scopes) {
            if (SearchResultListFragment.path(scope) != null) {
                pending++;
                load(scope);
            }
        }
        done();
    }

    private void load(final String scope) {
        // Each section is added before its request goes out, so sections keep the order of scopes
        // whatever order the answers arrive in. An empty answer leaves its section empty.
        final LinearLayout section = new LinearLayout(mContext);
        section.setOrientation(LinearLayout.VERTICAL);
        content.addView(section);
        JsonObject body = SearchResultListFragment.body(keyword, positionId);
        body.addProperty("pageNo", 1);
        body.addProperty("pageSize", 3);
        AppHttpUtils.postJson(mContext, baseUrl + SearchResultListFragment.path(scope), body, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject result) {
                // Rows are drawn only for a non-empty JSON array. Anything else leaves the section
                // blank but still counts as done, so the more link appears only for scopes that
                // returned rows.
                if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
                    render(section, scope, data.getAsJsonArray());
                }
                done();
            }

            @Override
            public boolean onFail(JsonObject result) {
                // Both failure paths call done() first, so a failed scope still lets the finish
                // event fire. The return value is then left to the base handler.
                done();
                return super.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                done();
                return super.onSysFail(result);
            }
        });
    }

    private void render(LinearLayout section, final String scope, JsonArray rows) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (JsonElement element : rows) {
            final JsonObject row = element.getAsJsonObject();
            // Each row reuses the single-scope tabs' item layout and fills name, title and remark
            // through str, so a missing field shows as empty text.
            View item = inflater.inflate(R.layout.item_search_result, section, false);
            ((TextView) item.findViewById(R.id.name)).setText(SearchResultListFragment.str(row, "name"));
            ((TextView) item.findViewById(R.id.title)).setText(SearchResultListFragment.str(row, "title"));
            ((TextView) item.findViewById(R.id.remark)).setText(SearchResultListFragment.str(row, "remark"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchResultListFragment.open(getActivity(), scope, row);
                }
            });
            section.addView(item);
        }
        TextView more = (TextView) inflater.inflate(R.layout.item_search_match, section, false);
        more.setText("查看更多");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClikc(scope);
                }
            }
        });
        section.addView(more);
    }

    private void done() {
        // Posts the finish event only on the call that brings the count to exactly zero.
        if (--pending == 0) {
            EventBus.getDefault().post(new CommonRefreshEvent(0));
        }
    }
}
