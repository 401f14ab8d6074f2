/*
 * Opens a screen with a fixed title that shows tabbed news categories through a
 * RecommendNewsViewFragmentNewTab placed in list_fl. startAction packs the tab index and position
 * id into the intent. onCreate reads them back before initView copies them into the fragment
 * arguments, so that order must be kept. Videos held by the player manager are released on
 * destroy.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.component.accomponentitemrecommendnews.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class RecommendNewsTabListActivity extends CommonActivity {
    public static final String KEY_URL = "KEY_URL";
    private int indexId;
    private String positionId;

    public static void startAction(Activity activity, int id, String positionId) {
        Intent intent = new Intent(activity, RecommendNewsTabListActivity.class);
        intent.putExtra("indexId", id);
        intent.putExtra("positionId", positionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_news_list);
        setCenterTitle("新闻政策");
        // A missing indexId extra yields 0, the first tab, and a missing positionId yields null.
        indexId = getIntent().getIntExtra("indexId", 0);
        positionId = getIntent().getStringExtra("positionId");
        initView();
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        // Only the first creation adds the fragment. A recreated activity already has the restored
        // one, and adding another would stack them.
        if (fragmentList == null || fragmentList.size() == 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RecommendNewsViewFragmentNewTab f = new RecommendNewsViewFragmentNewTab();

            Bundle arguments = new Bundle();
            arguments.putInt("indexId", indexId);
            arguments.putString("positionId", positionId);
            f.setArguments(arguments);
            ft.add(R.id.list_fl, f);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
