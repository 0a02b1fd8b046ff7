package com.dalmetro.user.opsrc.skeleton;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.R;

/**
 * 列表骨架：show() 换上只含占位行的临时适配器，hide() 换回原适配器。
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        mSkeletonAdapter = new SkeletonAdapter(builder.mItemCount, builder.mItemResId, builder.mShimmer,
                ContextCompat.getColor(mRecyclerView.getContext(), builder.mShimmerColor),
                builder.mShimmerDuration, builder.mShimmerAngle);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        if (!mRecyclerView.isComputingLayout() && mFrozen) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        mRecyclerView.setLayoutFrozen(false);
        if (mRecyclerView.getAdapter() == mSkeletonAdapter) {
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mShimmer = true;
        private int mItemCount = 10;
        private int mItemResId;
        private int mShimmerColor = R.color.skeleton_shimmer;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /**
         * hide() 时换回的适配器
         */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /**
         * 闪光颜色资源
         */
        public Builder color(int shimmerColor) {
            mShimmerColor = shimmerColor;
            return this;
        }

        /**
         * 一次扫过的时长（毫秒）
         */
        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        /**
         * 亮带倾斜角度
         */
        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        /**
         * true：显示骨架时列表不响应滚动
         */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        /**
         * 占位行数
         */
        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        /**
         * 占位行布局
         */
        public Builder load(int skeletonLayoutResID) {
            mItemResId = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mItemCount;
        private final int mLayoutResId;
        private final boolean mShimmer;
        private final int mColor;
        private final int mDuration;
        private final int mAngle;

        SkeletonAdapter(int itemCount, int layoutResId, boolean shimmer, int color, int duration, int angle) {
            mItemCount = itemCount;
            mLayoutResId = layoutResId;
            mShimmer = shimmer;
            mColor = color;
            mDuration = duration;
            mAngle = angle;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView;
            if (mShimmer) {
                ShimmerLayout layout = new ShimmerLayout(parent.getContext(), mColor, mDuration, mAngle);
                View content = inflater.inflate(mLayoutResId, layout, false);
                layout.addView(content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                layout.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
                itemView = layout;
            } else {
                itemView = inflater.inflate(mLayoutResId, parent, false);
            }
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mItemCount;
        }
    }
}
