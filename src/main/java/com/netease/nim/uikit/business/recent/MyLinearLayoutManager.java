/*
 * LinearLayoutManager that reports vertical scrolling as unavailable, so the RecyclerView using it
 * does not move up or down.
 */
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * Description : 禁止RecyclerView上下滑动
 */

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView ignore vertical drags and vertical scroll requests.
        return false;
    }
}
