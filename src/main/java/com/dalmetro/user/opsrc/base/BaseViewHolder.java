/*
 * Wraps one row view for BaseQuickAdapter. getView finds children by id, caches them, and backs
 * every chained setter. The adapter stores itself on each holder at creation, which
 * addOnClickListener's handler needs to reach the item-child listener.
 */
package com.dalmetro.user.opsrc.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseQuickAdapter 的 ViewHolder：缓存子 View，提供链式设置方法，
 * addOnClickListener 登记的子 View 点击交给适配器的 OnItemChildClickListener。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * A missing id stores null, which reads back like an absent key, so the search repeats on the
     * next call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Called by the adapter in onCreateViewHolder before any click can arrive.
     */
    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * visible 为 false 时 GONE
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visible 为 false 时 INVISIBLE（仍占位）
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 子 View 点击回调到适配器的 OnItemChildClickListener，position 为数据位置。
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            // Views made clickable here respond to taps even if the layout declared them
            // non-clickable.
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Replaces any click listener already on that view.
            view.setOnClickListener(v -> {
                // The adapter's listener is read at each click, so one set after binding still
                // applies.
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                // Taken at click time; it is the data index because the adapter has no header
                // rows.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
            });
        }
        return this;
    }
}
