/*
 * Fragment pager adapter whose fragments and optional page titles are supplied after construction
 * through setFragments. Until fragments are set, getCount reports zero pages and getItem returns
 * null; the stored Context is not read by any method here.
 */
package com.core.libcommon.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragments;
    private List<String> mPageTitleList;


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    public ViewPagerAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        return null == mFragments ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {

        return null == mFragments ? 0 : mFragments.size();
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs the two-argument setFragments first; with only fragments set, the title list is
        // null and this throws.
        return mPageTitleList.get(position);
    }

    public void setFragments(List<Fragment> fragments, List<String> pageTitleList) {
        mFragments = fragments;
        mPageTitleList = pageTitleList;
    }
    /**
     * Leaves any earlier titles in place, so titles may no longer line up with the new fragments.
     */
    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }


}
