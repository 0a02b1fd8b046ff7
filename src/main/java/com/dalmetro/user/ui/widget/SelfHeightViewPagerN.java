package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height follows the page that is showing. With an exact height (fixed
 * layout params) that height is kept; with wrap_content the pager takes the height of the
 * current page. Call resetHeight(position) when the selected page changes.
 */
public class SelfHeightViewPagerN extends ViewPager {

    private int mCurrentPosition;

    public SelfHeightViewPagerN(Context context) {
        super(context);
    }

    public SelfHeightViewPagerN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at position on the next layout pass.
     */
    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            if (getChildCount() == 0) {
                // An adapter set before the first layout adds its pages while the pager measures.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            View page = findPage(mCurrentPosition);
            if (page != null) {
                page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pages are laid out side by side, position * (width + page margin) from the left. Before the
     * first layout every page sits at 0, and the first page added is the current one.
     */
    private View findPage(int position) {
        int count = getChildCount();
        if (count == 0) {
            return null;
        }
        int width = getWidth();
        if (width > 0) {
            int pageLeft = position * (width - getPaddingLeft() - getPaddingRight() + getPageMargin())
                    + getPaddingLeft();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getLeft() == pageLeft) {
                    return child;
                }
            }
        }
        return getChildAt(0);
    }
}
