package com.core.libcommon.ui.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * State pager adapter over a fragment list: pages outside the ViewPager's offscreen limit are
 * destroyed, and notifyDataSetChanged() rebuilds every page from the list. The list is kept by
 * reference. No page state is kept for the pager: a pager whose view is made again takes its
 * pages from the list, not the pages it showed before.
 */
public class FragmentViewNoCachePageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public FragmentViewNoCachePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
