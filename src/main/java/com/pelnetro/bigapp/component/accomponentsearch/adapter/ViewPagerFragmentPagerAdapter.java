/*
 * Adapter that only reorders its arguments for TabViewPagerAdapter. It wraps the tab names array
 * in a fixed-size list backed by that same array.
 */
package com.pelnetro.bigapp.component.accomponentsearch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelnetro.common.adapter.TabViewPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class ViewPagerFragmentPagerAdapter extends TabViewPagerAdapter {
    public ViewPagerFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, String[] mTabNames) {
        super(list, Arrays.asList(mTabNames), fm);
    }
}
