/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles. After
 * setFragmentsList, a notifyDataSetChanged call rebuilds every page because getItemPosition
 * returns POSITION_NONE.
 */
package com.pelnetro.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/** Pages of fragments with their tab titles; setFragmentsList replaces both. */
public class TabViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;
    private List<String> titles;

    public TabViewPagerAdapter(List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Only swaps the lists; the pager sees them on the next notifyDataSetChanged.
     */
    public void setFragmentsList(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone; titles may be shorter.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing or short titles give a null title; for example, three fragments and two titles
        // leave the third tab untitled.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    /** Pages are re-created after setFragmentsList. */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
