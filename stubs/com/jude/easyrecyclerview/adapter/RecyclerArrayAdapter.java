// Stand-in for EasyRecyclerView's RecyclerArrayAdapter: a list-backed RecyclerView adapter whose
// subclasses create BaseViewHolders; rows are bound with setData(item) and report taps to an
// OnItemClickListener. After the rows it can show one footer: a "more" view (reported to an
// OnMoreListener when it comes into view and when tapped) or a "no more" view.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    private int mFooterLayout;
    private OnMoreListener mMoreListener;
    private boolean mFooterIsMore;

    public RecyclerArrayAdapter(Context context) {
    }

    /** Creates the holder for a data row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** View type of a data row. */
    public int getViewType(int position) {
        return 0;
    }

    /** Shows the given footer after the rows; it reports to the listener when shown and when tapped. */
    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        mFooterLayout = res;
        mMoreListener = listener;
        mFooterIsMore = true;
        notifyDataSetChanged();
    }

    /** Replaces the footer with the given "no more" layout. */
    public void setNoMore(@LayoutRes int res) {
        mFooterLayout = res;
        mFooterIsMore = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) mObjects.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    private boolean hasFooter() {
        return mFooterLayout != 0 && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer's view type is its layout id, so a changed footer layout gets a new view.
        if (position >= mObjects.size()) return mFooterLayout;
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterLayout != 0 && viewType == mFooterLayout) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(mFooterLayout, parent, false);
            return new BaseViewHolder(footer);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION && position < mObjects.size()) {
                mItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= mObjects.size()) {
            bindFooter(holder);
            return;
        }
        holder.setData(mObjects.get(position));
    }

    private void bindFooter(BaseViewHolder holder) {
        if (mFooterIsMore) {
            final OnMoreListener listener = mMoreListener;
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onMoreClick();
            });
            // Posted, so a listener that adds rows does not change the data during a layout pass.
            if (listener != null) MAIN.post(listener::onMoreShow);
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
