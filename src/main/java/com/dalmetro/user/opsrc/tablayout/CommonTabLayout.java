/*
 * Row of equal-width tabs driven by setTabData and clicks. setTabData rebuilds one TextView per
 * entry with weight 1. updateTabSelection then colors each tab and sets its top icon from
 * mCurrentTab, and dispatchDraw draws a short rounded bar under the current tab after the
 * children. A click changes mCurrentTab and notifies the listener, while setCurrentTab changes it
 * silently; mTabEntities and the container's children stay index-aligned.
 */
package com.dalmetro.user.opsrc.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 等分宽度的标签栏（不绑定 ViewPager）：标题可带图标，选中标签下方画横线。
 */
public class CommonTabLayout extends FrameLayout {

    private final float mDensity;
    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        mTextSelectColor = ContextCompat.getColor(context, R.color.tablayout_new_text_select);
        mTextUnselectColor = ContextCompat.getColor(context, R.color.tablayout_text_unselect);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.tablayout_indicator));
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-exact height becomes exactly 44dp, capped by any AT_MOST limit. A 30dp limit gives
        // 30dp; UNSPECIFIED gives 44dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = dp(44);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(entity.getTabTitle());
            tab.setCompoundDrawablePadding(dp(4));
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the row evenly, e.g. 1080px across 4 tabs gives 270px
            // each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the selection inside the new list. Tab 3 falls back to 0 when only two tabs
        // remain, and an empty list also resets it to 0.
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * 选中第 i 个标签，不回调 OnTabSelectListener
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    private void onTabClick(int position) {
        // Clicking the selected tab leaves the state alone and reports a reselect instead.
        if (mCurrentTab != position) {
            mCurrentTab = position;
            updateTabSelection();
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Index i must exist in mTabEntities; setTabData creates exactly one child per entry.
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // An icon resource of 0 sets no drawable on that side.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        // The indicator is drawn in dispatchDraw, so the view is redrawn to move it.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index outside the children, such as when there are no
        // tabs, and then no bar is drawn.
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        // The bar is up to 24dp wide, centered on the tab, and runs from 3dp to 1dp above the
        // bottom. At density 2, a tab at left 200 with width 180 gives x 266..314.
        float width = Math.min(dp(24), current.getWidth());
        float center = current.getLeft() + current.getWidth() / 2f;
        int height = getHeight();
        mIndicatorRect.set(center - width / 2, height - dp(3), center + width / 2, height - dp(1));
        canvas.drawRoundRect(mIndicatorRect, dp(1), dp(1), mIndicatorPaint);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 44dp at density 2.75 is 121 + 0.5, truncated to 121.
        return (int) (value * mDensity + 0.5f);
    }
}
