/*
 * Builds its view in code: a SwipeRefreshLayout around a vertical RecyclerView whose adapter uses
 * the configured row layout. Page 1 loads on creation, on a swipe and on refresh; the next page
 * loads when a downward scroll reaches the end, with the loading and noMore flags holding that
 * trigger back. A page-1 answer replaces the rows and later pages append, after which the empty
 * view follows the total. Failures only stop the spinner, except that a failed first load with no
 * rows shows the error view.
 */
package com.pelnetro.common.pulllistview;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pull-to-refresh list paged from the server. Argument "params" is a ListParams. Each page is
 * a POST of its visitor params plus pageNo / pageSize; the answer is the rows (an array, or an
 * object with "list"). Rows are JSON objects; by default each text field goes to the row view
 * whose id has the field's name.
 */
public class RecyclerViewFragment extends CommonFragment {
    protected ListParams listParams;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;
    /**
     * The last page that loaded successfully. It changes only in onSuccess, so after a failed next
     * page the following scroll asks for the same number again.
     */
    private int pageNo = 1;
    private boolean loading;
    /**
     * Set by every successful load, page 1 included, so a refresh that returns a full page turns
     * scrolling loads back on.
     */
    private boolean noMore;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listParams = (ListParams) getArguments().getSerializable("params");
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(listParams.getItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                customRenderItem(helper, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                onRecyclerViewItemClick(view, adapter.getItem(position), position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // For example, with pageNo at 1, scrolling down until the list cannot move further
                // requests page 2. The dy > 0 check skips upward scrolls and zero-distance calls.
                if (dy > 0 && !loading && !noMore && !rv.canScrollVertically(1)) {
                    loadPage(pageNo + 1);
                }
            }
        });
        refreshLayout.addView(recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        loadPage(1);
        return refreshLayout;
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Reloads from the first page. */
    public void autoRefresh() {
        // refreshLayout is set only in onCreateCustomView, so before that point this does nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            loadPage(1);
        }
    }

    @Override
    public void refresh() {
        autoRefresh();
    }

    private void loadPage(final int page) {
        loading = true;
        JsonObject body = new JsonObject();
        // Visitor params that parse to a JSON object become the body itself. Other JSON leaves the
        // body empty, and text that is not valid JSON makes parse throw.
        if (!TextUtils.isEmpty(listParams.getDefaultVisitorParams())) {
            JsonElement visitor = new JsonParser().parse(listParams.getDefaultVisitorParams());
            if (visitor.isJsonObject()) {
                body = visitor.getAsJsonObject();
            }
        }
        // For example, {"type":2} at page 3 with size 10 sends
        // {"type":2,"pageNo":3,"pageSize":10}; any pageNo or pageSize already present is
        // overwritten.
        body.addProperty("pageNo", page);
        body.addProperty("pageSize", listParams.getPageSize());
        AppHttpUtils.postJson(getActivity(), listParams.getServiceUrl(), body, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject result) {
                onLoaded();
                List<JsonObject> rows = rows(data);
                pageNo = page;
                // With pageSize 10, a page of 7 rows ends paging. A page of exactly 10 rows allows
                // one more request, even if that request comes back empty.
                noMore = rows.size() < listParams.getPageSize();
                if (page == 1) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }
                // This is based on all loaded rows, so an empty later page never shows the empty
                // view over earlier rows.
                if (adapter.getData().isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public boolean onFail(JsonObject result) {
                onLoaded();
                return super.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                onLoaded();
                // A failed refresh or a failed next page keeps the rows already on screen.
                if (page == 1 && adapter.getData().isEmpty()) {
                    showErrorView();
                }
                return super.onSysFail(result);
            }
        });
    }

    private void onLoaded() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Accepts either a bare array or an object whose "list" member is an array. Anything else,
     * null included, gives no rows, and non-object elements are dropped; for example, [{"a":1},5]
     * gives one row.
     */
    private static List<JsonObject> rows(JsonElement data) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray array = null;
        if (data != null && data.isJsonArray()) {
            array = data.getAsJsonArray();
        } else if (data != null && data.isJsonObject() && data.getAsJsonObject().get("list") instanceof JsonArray) {
            array = data.getAsJsonObject().getAsJsonArray("list");
        }
        if (array != null) {
            for (JsonElement row : array) {
                if (row.isJsonObject()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        return rows;
    }

    /** Called when a row is tapped. */
    public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
    }

    /** Fills a row: each text / number field into the TextView whose id (in rClass) has its name. */
    public void customRenderItem(BaseViewHolder helper, JsonObject object) {
        Class<?> rClass = listParams.getrClass();
        if (rClass == null || object == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            // Arrays, objects and JSON null are skipped; numbers and booleans are set through
            // getAsString, so 12 shows as "12".
            if (!field.getValue().isJsonPrimitive()) {
                continue;
            }
            try {
                // The key is looked up as a public static field of rClass, and its int value is
                // taken as the view id; keys with no such field are ignored.
                View view = helper.getView(rClass.getField(field.getKey()).getInt(null));
                if (view instanceof TextView) {
                    ((TextView) view).setText(field.getValue().getAsString());
                }
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // no view for this field
            }
        }
    }
}
