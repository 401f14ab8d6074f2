/*
 * Pages of the search screen. Passes the fragments, their tab titles and the FragmentManager
 * straight to TabViewPagerAdapter and adds no behaviour of its own.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelnetro.common.adapter.TabViewPagerAdapter;

import java.util.List;

public class SearchViewPagerAdapter extends TabViewPagerAdapter {
    public SearchViewPagerAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fragments, titles, fm);
    }
}
