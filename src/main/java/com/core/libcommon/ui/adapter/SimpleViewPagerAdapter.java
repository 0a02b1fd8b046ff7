/*
 * Pager adapter over a fixed list of ready-made views, where each page's key object is the view
 * itself.
 */
package com.core.libcommon.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter {
    private List<View> mViewContainer;

    public SimpleViewPagerAdapter(List<View> viewGroup) {
        mViewContainer = viewGroup;
    }

    @Override
    public int getCount() {
        return mViewContainer.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the same view object it adds
        // to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewContainer.get(position));
        return mViewContainer.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the list rather than using the passed object; the two
        // match only while the list is unchanged.
        container.removeView(mViewContainer.get(position));
    }
}
