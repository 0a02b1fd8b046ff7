package com.core.libcommon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ViewPagerAdapter built straight from its fragment list. Pages stay cached in the fragment
 * manager once created.
 */
public class FragmentViewPageAdapter extends ViewPagerAdapter {

    public FragmentViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }
}
