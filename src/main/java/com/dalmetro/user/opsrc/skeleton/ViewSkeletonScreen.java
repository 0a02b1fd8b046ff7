package com.dalmetro.user.opsrc.skeleton;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.R;

/**
 * 单个 View 的骨架：show() 用占位布局顶替它在父布局中的位置，hide() 放回原 View。
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View mActualView;
    private final int mLayoutResId;
    private final boolean mShimmer;
    private final int mShimmerColor;
    private final int mShimmerDuration;
    private final int mShimmerAngle;
    private View mSkeletonView;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mLayoutResId = builder.mSkeletonLayoutResID;
        mShimmer = builder.mShimmer;
        mShimmerColor = ContextCompat.getColor(mActualView.getContext(), builder.mShimmerColor);
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) mActualView.getParent();
        if (parent == null || mSkeletonView != null) {
            return;
        }
        View content = LayoutInflater.from(mActualView.getContext()).inflate(mLayoutResId, parent, false);
        if (mShimmer) {
            ShimmerLayout layout = new ShimmerLayout(mActualView.getContext(), mShimmerColor, mShimmerDuration, mShimmerAngle);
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
        ViewGroup parent = (ViewGroup) mSkeletonView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(mSkeletonView);
            ViewGroup.LayoutParams params = mSkeletonView.getLayoutParams();
            parent.removeView(mSkeletonView);
            parent.addView(mActualView, index, params);
        }
        mSkeletonView = null;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private boolean mShimmer = true;
        private int mShimmerColor = R.color.skeleton_shimmer;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            mView = view;
        }

        public Builder load(int skeletonLayoutResID) {
            mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
