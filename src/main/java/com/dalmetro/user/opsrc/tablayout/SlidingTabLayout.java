/*
 * Lays out one text tab per ViewPager page in a horizontally scrolling row and draws a selection
 * indicator behind or under the current tab. setViewPager stores the titles, registers this view
 * as the pager's page-change listener and builds the tabs. Tab clicks and setCurrentTab move the
 * pager. onPageScrolled feeds the page index and swipe fraction back into mCurrentTab and
 * mCurrentPositionOffset, so the indicator and the scroll position follow the finger.
 * onPageSelected and clicks refresh the text colours. Subclasses can swap the tab views, their
 * layout params and their styling through the protected hooks.
 */
package com.dalmetro.user.opsrc.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;

/**
 * 可横向滚动的文字标签栏，与 ViewPager 绑定：点标签切页，滑动页面时指示器跟随。
 * 选中标签画一块圆角色块作为指示器。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Display density read once in the constructor; dp() multiplies by it to turn dp into pixels.
     */
    protected final float mDensity;
    /**
     * Sole child of the scroll view; tabs are added in page order, so child index, tab index and
     * page index are the same number.
     */
    protected final LinearLayout mTabsContainer;
    protected ViewPager mViewPager;
    /**
     * Tab the indicator starts from; during a swipe it is the page reported by onPageScrolled,
     * which may differ from the page shown as selected.
     */
    protected int mCurrentTab;
    /**
     * Fraction, from 0 up to 1, of the way from mCurrentTab to the next tab; reset to 0 whenever a
     * tab is picked directly.
     */
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;
    /**
     * Read by createTabView, so it must hold at least as many entries as tabs are built.
     */
    private String[] mTitles;

    protected int mTextSelectColor;
    protected int mTextUnselectColor;
    /**
     * true：选中标签背后画圆角色块；false：标签底部画横线
     */
    protected boolean mBlockIndicator = true;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Fill-viewport stretches the container to the full width when the tabs are narrower than
        // the view, which lets setGravity(true) centre them.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTextSelectColor = ContextCompat.getColor(context, R.color.tablayout_text_select);
        mTextUnselectColor = ContextCompat.getColor(context, R.color.tablayout_text_unselect);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.tablayout_indicator));
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * wrap_content 时的高度
     */
    protected int getDefaultHeight() {
        return dp(44);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height that is not exact, such as wrap_content, becomes the 44dp default, capped by an
        // AT_MOST limit: AT_MOST 30dp gives 30dp, UNSPECIFIED gives 44dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getDefaultHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * true：标签不足一屏时居中排列；false：靠左排列
     */
    public void setGravity(boolean center) {
        mTabsContainer.setGravity((center ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * 绑定 ViewPager，titles[i] 是第 i 页的标题
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        mTitles = titles;
        attachViewPager(vp);
        // Titles are set and the pager attached first, because buildTabs reads mTitles through
        // createTabView and takes its starting tab from the pager's current item.
        buildTabs(titles.length);
    }

    protected void attachViewPager(ViewPager vp) {
        mViewPager = vp;
        // Removing before adding keeps this view registered only once when the same pager is bound
        // again.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    /**
     * 选中第 i 个标签并切到对应页，不回调 OnTabSelectListener
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mCurrentPositionOffset = 0;
        if (mViewPager != null) {
            // Moving the pager also fires onPageScrolled and onPageSelected, which update the
            // state again; the select listener is not called from here.
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection(currentTab);
        scrollToCurrentTab();
        invalidate();
    }

    // ------------------------------------------------------------------ 标签

    protected void buildTabs(int count) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = createTabView(i);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab, createTabLayoutParams());
        }
        // The starting tab follows the pager's page and falls back to 0 with no pager or an index
        // past the tab count, e.g. pager on page 5 with 3 titles starts at tab 0.
        mCurrentTab = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        if (mCurrentTab >= count) {
            mCurrentTab = 0;
        }
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
        invalidate();
    }

    protected View createTabView(int position) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setPadding(dp(15), 0, dp(15), 0);
        title.setText(mTitles[position]);
        return title;
    }

    protected LinearLayout.LayoutParams createTabLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 按选中状态刷新一个标签的样式
     */
    protected void updateTabView(View tab, int position, boolean selected) {
        ((TextView) tab).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
    }

    /**
     * Recolours every tab; a position outside the range leaves all tabs unselected.
     */
    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            updateTabView(mTabsContainer.getChildAt(i), i, i == position);
        }
    }

    private void onTabClick(int position) {
        if (mCurrentTab != position) {
            mCurrentTab = position;
            mCurrentPositionOffset = 0;
            // Tabs beyond the adapter's count are selected without moving the pager, e.g. 4 titles
            // with a 3-page adapter: tapping tab 3 only recolours it.
            if (mViewPager != null && position < getPageCount()) {
                mViewPager.setCurrentItem(position);
            }
            updateTabSelection(position);
            scrollToCurrentTab();
            invalidate();
            // Only clicks reach the listener; a second click on the current tab reports a
            // reselect.
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Nothing to do before layout (width 0) or when the index has no tab.
        if (tab == null || getWidth() == 0) {
            return;
        }
        // Mid-swipe the target shifts right by the swipe fraction of the current tab's width.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // 让当前标签尽量处于中间
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Centring example: tab left 300, width 100, view width 400, offset 0 gives x = 300 - 150
        // = 150; a negative x is clamped to 0, and HorizontalScrollView clamps the right end
        // itself.
        scrollTo(Math.max(0, x), 0);
    }

    // ------------------------------------------------------------------ 指示器

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || isInEditMode()) {
            return;
        }
        // Tab bounds are relative to the container, so its left is added; the canvas is already in
        // scrolled content coordinates.
        float left = mTabsContainer.getLeft() + current.getLeft();
        float right = mTabsContainer.getLeft() + current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Both edges slide toward the next tab: current 0..100, next 100..160, offset 0.5 gives
        // 50..130.
        if (mCurrentPositionOffset > 0 && next != null) {
            left += mCurrentPositionOffset * (next.getLeft() - current.getLeft());
            right += mCurrentPositionOffset * (next.getRight() - current.getRight());
        }
        int height = getHeight();
        if (mBlockIndicator) {
            // Block style: inset 6dp top and bottom and 4dp on each side; a radius of half the
            // height rounds the ends fully.
            float inset = dp(6);
            mIndicatorRect.set(left + dp(4), inset, right - dp(4), height - inset);
            float radius = mIndicatorRect.height() / 2;
            canvas.drawRoundRect(mIndicatorRect, radius, radius, mIndicatorPaint);
        } else {
            // Line style: at most 24dp wide, centred on the tab, 2dp tall, lying 1dp to 3dp above
            // the bottom.
            float width = Math.min(dp(24), right - left);
            float center = (left + right) / 2;
            mIndicatorRect.set(center - width / 2, height - dp(3), center + width / 2, height - dp(1));
            canvas.drawRoundRect(mIndicatorRect, dp(1), dp(1), mIndicatorPaint);
        }
    }

    // ------------------------------------------------------------------ ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the left page of the pair in view, so while swiping back the previous
        // page becomes mCurrentTab with an offset near 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the text colours follow the selected page; the indicator is driven by
        // onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    protected int dp(float value) {
        // Rounds to nearest: 44dp at density 2.75 is 121.0 + 0.5, truncated to 121.
        return (int) (value * mDensity + 0.5f);
    }
}
