/*
 * Shows placeholder rows in a RecyclerView by swapping its adapter. show() installs a
 * SkeletonAdapter that inflates the builder's layout for each of mItemCount rows and, when frozen,
 * freezes layout. hide() unfreezes and puts back the adapter given to Builder.adapter(). The
 * skeleton adapter keeps the builder itself and reads its fields on every call, so row count and
 * layout follow the builder's current state.
 */
package com.dalmetro.user.opsrc.skeleton;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
        mSkeletonAdapter = new SkeletonAdapter(builder);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        // Freezing is skipped while the RecyclerView is computing layout, so in that case the list
        // stays scrollable.
        if (!mRecyclerView.isComputingLayout() && mFrozen) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        mRecyclerView.setLayoutFrozen(false);
        // The real adapter is restored only while the skeleton adapter is still attached. An
        // adapter set elsewhere in between is kept, and a second hide() does not swap again.
        if (mRecyclerView.getAdapter() == mSkeletonAdapter) {
            mRecyclerView.setAdapter(mActualAdapter);
        }
    }

    public static class Builder extends SkeletonBuilder<Builder> {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        /**
         * Defaults: ten placeholder rows, list frozen while shown.
         */
        private int mItemCount = 10;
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

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder mBuilder;

        SkeletonAdapter(Builder builder) {
            mBuilder = builder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView;
            // The placeholder is inflated against the ShimmerLayout only to get its layout params.
            // Their width and height are copied into RecyclerView params for the wrapper, so each
            // row keeps the placeholder's size.
            if (mBuilder.mShimmer) {
                ShimmerLayout layout = mBuilder.newShimmerLayout(parent.getContext());
                View content = inflater.inflate(mBuilder.mLayoutResId, layout, false);
                layout.addView(content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                layout.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
                itemView = layout;
            } else {
                itemView = inflater.inflate(mBuilder.mLayoutResId, parent, false);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        /**
         * Nothing to bind: every row shows the same placeholder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mBuilder.mItemCount;
        }
    }
}
