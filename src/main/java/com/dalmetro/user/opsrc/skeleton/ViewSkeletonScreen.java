/*
 * Puts a placeholder into the parent slot of a single view. show() inflates the layout and wraps
 * it in a ShimmerLayout if shimmer is on. It then swaps the placeholder in at the view's index
 * with the view's layout params, and hide() does the reverse. mSkeletonView is set from show()
 * until hide().
 */
package com.dalmetro.user.opsrc.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单个 View 的骨架：show() 用占位布局顶替它在父布局中的位置，hide() 放回原 View。
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final Builder mBuilder;
    private final View mActualView;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mBuilder = builder;
        mActualView = builder.mView;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        // Without a parent there is no slot to fill, and a second show() would add another
        // placeholder, so both cases return early.
        if (parent == null || mSkeletonView != null) {
            return;
        }
        // Inflating against the parent gives the content params of the parent's type. Under
        // shimmer the content instead fills the wrapper, and the wrapper takes the view's params.
        View content = LayoutInflater.from(mActualView.getContext()).inflate(mBuilder.mLayoutResId, parent, false);
        if (mBuilder.mShimmer) {
            ShimmerLayout layout = mBuilder.newShimmerLayout(mActualView.getContext());
            layout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mSkeletonView = layout;
        } else {
            mSkeletonView = content;
        }
        int index = parent.indexOfChild(mActualView);
        ViewGroup.LayoutParams params = mActualView.getLayoutParams();
        parent.removeView(mActualView);
        parent.addView(mSkeletonView, index, params);
    }

    @Override
    public void hide() {
        if (mSkeletonView == null) {
            return;
        }
        // The placeholder's current index and params are reused, so the view returns to the same
        // slot. With no parent, only the state is reset.
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, params);
        }
        mSkeletonView = null;
    }

    public static class Builder extends SkeletonBuilder<Builder> {
        private final View mView;

        public Builder(View view) {
            mView = view;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
