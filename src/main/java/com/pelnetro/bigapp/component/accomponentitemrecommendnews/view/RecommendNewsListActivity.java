/*
 * Hosts a full-screen, paged list of recommended articles for one category, whose id and title
 * arrive as intent extras. Both startAction overloads build the same intent, and the shorter one
 * fills in the service URL from the shared config. onCreate sets the title and adds a list
 * fragment configured with a ListParams. That ListParams points at the category article endpoint
 * and sends the category id as JSON. Videos held by the player manager are released when the
 * activity is destroyed.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class RecommendNewsListActivity extends CommonActivity {
    public static final String KEY_URL = "KEY_URL";

    /**
     * The "id" extra is read later by getListParams and KEY_URL by initView, so both must be set
     * for the list to request anything.
     */
    public static void startAction(Activity activity, String categoryId, String categoryName, String serviceUrl) {
        Intent intent = new Intent(activity, RecommendNewsListActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("key_activity_title", categoryName);
        intent.putExtra(KEY_URL, serviceUrl);
        activity.startActivity(intent);
    }

    public static void startAction(Activity activity, String categoryId, String categoryName) {
        Intent intent = new Intent(activity, RecommendNewsListActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("key_activity_title", categoryName);
        intent.putExtra(KEY_URL, CommonConfig.getServiceUrl());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_news_list);
        setCenterTitle(getIntent().getStringExtra("key_activity_title"));
        initView();
    }

    private void initView() {
        String serverUrl = getIntent().getStringExtra(KEY_URL);
        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the previously added
        // fragment, so a new one is added only when none exist. This keeps two lists from stacking
        // in list_fl.
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RecommendNewsListFragment f = new RecommendNewsListFragment();

            Bundle arguments = new Bundle();

            // The endpoint is the service URL from the intent with a fixed path appended. The row
            // layout comes from the shared common resources, not from this module.
            arguments.putSerializable("params", getListParams(serverUrl + "/tongplatform/business/content/v1/article-recomm/list-index-article", com.pelnetro.common.R.layout.item_home_recommend_news));
            arguments.putString(KEY_URL, serverUrl);
            // The caching flag is passed to the list fragment under this exact key spelling.
            arguments.putBoolean("isSavaCache", true);
            f.setArguments(arguments);
            ft.add(R.id.list_fl, f);
            ft.commit();
        }
    }

    /**
     * 内容列表接口
     */
    public ListParams getListParams(String serverUrl, int itemLayoutId) {
        ListParams listParams = new ListParams();
        listParams.setrClass(R.id.class);
        listParams.setItemLayoutId(itemLayoutId);
        listParams.setServiceUrl(serverUrl);
        // The category id from the intent is wrapped in an IDParams and serialized to JSON as the
        // default request parameters. A missing extra leaves the id null.
        IDParams idParams = new IDParams();
        idParams.setId(getIntent().getStringExtra("id"));
        listParams.setDefaultVisitorParams(GsonUtil.getJsonStr(idParams));
        return listParams;
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

}
