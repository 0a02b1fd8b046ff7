/*
 * Adds nested-scrolling support to a ListView by implementing NestedScrollingChild and forwarding
 * every interface method to one NestedScrollingChildHelper. The helper holds the enabled flag and
 * the current nested-scroll parent. The constructor turns nested scrolling on only from Lollipop
 * upward.
 */
package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * desc   : 支持嵌套滚动的ListView控件
 */
public class NestedScrollingChildListView extends ListView implements NestedScrollingChild {

    /**
     * Holds all nested-scroll state, so each override below only forwards to it.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;


    public NestedScrollingChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper must be created before setNestedScrollingEnabled is called, because the
        // override of that method uses it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Below Lollipop the helper keeps its default, which is disabled, so no nested-scroll
        // events are sent to a parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setNestedScrollingEnabled(true);
        }
    }

    /**
     * This overrides View's own method, so the enabled flag lives only in the helper and
     * isNestedScrollingEnabled reads it from there.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent writes how much of dx and dy it used into consumed, and the list scrolls only
        // by the rest.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
