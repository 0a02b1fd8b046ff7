/*
 * The argument type picks the builder: a RecyclerView gets placeholder rows, and any other View is
 * replaced in its parent. Call load() and then show() on the result.
 */
package com.dalmetro.user.opsrc.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 骨架屏入口：加载数据前用占位布局（可带闪光）顶替列表或某个 View。
 */
public final class Skeleton {

    private Skeleton() {
    }

    /**
     * 列表显示若干占位行，hide() 时换回真正的适配器
     */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }

    /**
     * 用占位布局顶替 view 在父布局里的位置，hide() 时放回 view
     */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
