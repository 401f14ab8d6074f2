/*
 * Tab pager adapter typed to NewsListFragment pages; it passes the fragments, their titles and the
 * fragment manager straight to TabViewPagerAdapter and adds nothing else.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.support.v4.app.FragmentManager;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.NewsListFragment;
import com.pelnetro.common.adapter.TabViewPagerAdapter;

import java.util.List;

public class SearchViewPagerAdapter extends TabViewPagerAdapter {

    public SearchViewPagerAdapter(List<NewsListFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fragments, titles, fm);
    }
}
