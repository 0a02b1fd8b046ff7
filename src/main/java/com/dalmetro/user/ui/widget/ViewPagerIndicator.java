/*
 * Draws one dot per pager page and a coloured dot that slides between them during a swipe.
 * setViewPager copies the page count and current page, and adds the listener that keeps mPosition
 * and mPositionOffset current. onMeasure sizes the view from the count, radius and spacing, and
 * onDraw centres the row inside the padding.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rendanix.user.R;

/**
 * Row of dots under a ViewPager, one per page, with a coloured dot that follows the pager while it
 * scrolls. setDistance sets the space between dot centres in px (default 12 dp).
 */
public class ViewPagerIndicator extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    /**
     * Centre-to-centre spacing in px. The measured width depends on it, which is why setDistance
     * requests a layout as well as a redraw.
     */
    private int mDistance;
    private int mCount;
    private int mPosition;
    private float mPositionOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mDistance = (int) (12 * density);
        mNormalPaint.setColor(Color.parseColor("#DDDDDD"));
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setDistance(int distance) {
        mDistance = distance;
        requestLayout();
        invalidate();
    }

    /**
     * Binds to the pager: as many dots as the adapter has pages, starting on its current page.
     * Set the pager's adapter first.
     */
    public void setViewPager(ViewPager viewPager) {
        // The count is read once here, so pages added to the adapter later get no dot until
        // setViewPager is called again.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mPosition = viewPager.getCurrentItem();
        mPositionOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
                mPositionOffset = positionOffset;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the row from outer edge to outer edge. At density 2 with 4 pages it is 3 * 24 +
        // 2 * 6 = 84 px, before padding.
        int contentWidth = mCount == 0 ? 0 : (int) ((mCount - 1) * mDistance + 2 * mRadius);
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (2 * mRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One page or none draws nothing, though a single page still measures the size of one dot.
        if (mCount <= 1) {
            return;
        }
        float contentWidth = (mCount - 1) * mDistance;
        // Centres the row in the padded width. For width 200, no padding and 4 pages at 24 px,
        // startX = (200 - 72) / 2 = 64, giving dots at 64, 88, 112 and 136.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(startX + i * mDistance, cy, mRadius, mNormalPaint);
        }
        // position is the page on the left of the scroll and offset its fraction from 0 to 1. Page
        // 1 half way to page 2 puts the dot at 64 + 1.5 * 24 = 100.
        canvas.drawCircle(startX + (mPosition + mPositionOffset) * mDistance, cy, mRadius, mSelectedPaint);
    }
}
