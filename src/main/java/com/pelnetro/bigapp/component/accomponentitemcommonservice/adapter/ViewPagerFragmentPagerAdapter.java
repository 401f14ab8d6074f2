/*
 * Feeds a ViewPager a caller-supplied list of fragments, with titles taken from a parallel array
 * at the same index.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mTabs;//存放tab
    private String[] mTabNames;//存放tab中相应的名称
    private FragmentManager fm;

    public List<Fragment> getmTabs() {
        return mTabs;
    }

    public void setmTabs(List<Fragment> mTabs) {
        this.mTabs = mTabs;
    }

    public String[] getmTabNames() {
        return mTabNames;
    }

    public void setmTabNames(String[] mTabNames) {
        this.mTabNames = mTabNames;
    }

    public ViewPagerFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, String[] mTabNames) {
        super(fm);
        this.fm=fm;
        this.mTabs = list;
        this.mTabNames = mTabNames;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the list alone, so mTabNames needs at least as many entries or
        // getPageTitle throws for the extra pages.
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabNames[position];
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page count as removed on notifyDataSetChanged, so
        // all fragments are rebuilt; this is what lets a list passed to setmTabs show after a
        // notify.
        return POSITION_NONE;
    }
}
