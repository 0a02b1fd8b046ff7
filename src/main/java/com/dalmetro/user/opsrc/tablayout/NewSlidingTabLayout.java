/*
 * Fills the SlidingTabLayout hooks so that each tab is an icon over a title and three tabs span
 * the width. Selection dims or restores the icon and recolors the title. setViewPager stores a
 * copy of the entities before building tabs, and createTabView and updateTabView look up each
 * entity by tab position in that copy.
 */
package com.dalmetro.user.opsrc.tablayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * SlidingTabLayout 的变体：每个标签是头像图标加名字，一屏等分 3 个标签，
 * 标签数据来自 CustomTabEntity（标签数可以多于页数），指示器是名字下方的短横线。
 */
public class NewSlidingTabLayout extends SlidingTabLayout {

    /**
     * 一屏显示的标签数
     */
    private static final int VISIBLE_TAB_COUNT = 3;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public NewSlidingTabLayout(Context context) {
        this(context, null);
    }

    public NewSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBlockIndicator = false;
        // Selected titles use the same color resource as CommonTabLayout's selected tabs.
        mTextSelectColor = ContextCompat.getColor(context, R.color.tablayout_new_text_select);
    }

    @Override
    protected int getDefaultHeight() {
        return dp(84);
    }

    /**
     * 绑定 ViewPager，第 i 个标签取 tabEntities.get(i)
     */
    public void setViewPager(ViewPager vp, ArrayList<CustomTabEntity> tabEntities) {
        // Copied, so later edits to the caller's list do not change the tabs. It is stored before
        // buildTabs runs with its size.
        mTabEntities = new ArrayList<>(tabEntities);
        attachViewPager(vp);
        buildTabs(mTabEntities.size());
    }

    @Override
    protected View createTabView(int position) {
        CustomTabEntity entity = mTabEntities.get(position);
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tab.addView(icon, new LinearLayout.LayoutParams(dp(44), dp(44)));
        // INVISIBLE, not GONE: the icon keeps its 44dp space, so this title lines up with those of
        // tabs that have icons.
        if (entity.getTabUnselectedIcon() == 0 && entity.getTabSelectedIcon() == 0) {
            icon.setVisibility(View.INVISIBLE);
        }

        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setText(entity.getTabTitle());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(4);
        // updateTabView relies on this order: the icon is child 0 and the title child 1.
        tab.addView(title, titleParams);
        return tab;
    }

    @Override
    protected LinearLayout.LayoutParams createTabLayoutParams() {
        // getWidth() is 0 before the first layout, and getTabWidth then falls back to the screen
        // width.
        return new LinearLayout.LayoutParams(getTabWidth(getWidth()), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int getTabWidth(int layoutWidth) {
        if (layoutWidth <= 0) {
            layoutWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Integer division: 1080px gives 360px per tab, while 1000px gives 333px and leaves 1px
        // unused.
        return layoutWidth / VISIBLE_TAB_COUNT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes affect tab widths.
        if (w == oldw) {
            return;
        }
        final int tabWidth = getTabWidth(w);
        // Posted so the children's params change after the current layout pass rather than inside
        // it. One requestLayout then applies them all.
        post(() -> {
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                mTabsContainer.getChildAt(i).getLayoutParams().width = tabWidth;
            }
            mTabsContainer.requestLayout();
        });
    }

    @Override
    protected void updateTabView(View tab, int position, boolean selected) {
        CustomTabEntity entity = mTabEntities.get(position);
        LinearLayout layout = (LinearLayout) tab;
        ImageView icon = (ImageView) layout.getChildAt(0);
        TextView title = (TextView) layout.getChildAt(1);
        int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        // A resource of 0 keeps the image already shown.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        // 未选中的头像淡一些
        icon.setAlpha(selected ? 1f : 0.6f);
        title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
    }
}
