/*
 * Generic list adapter with footer helpers: a load-more footer that reacts either when shown or
 * when clicked, and a no-more footer. Each setter hands a layout and a listener to the base
 * adapter's setMore, forwarding just one of the two callbacks.
 */
package com.core.libcommon.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.core.libcommon.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerAdapter<T> extends RecyclerArrayAdapter<T> {

    public EasyRecyclerAdapter(Context c) {
        super(c);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Forwards only onMoreShow, so taps on this footer do nothing.
     */
    public void setOnMoreShowListener(final OnMoreShowListener onMoreShowListener) {
        setMore(R.layout.view_more_show, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The listener passed in must be non-null, or this throws once the footer appears.
                onMoreShowListener.onMoreShow();
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * Forwards only onMoreClick, so this footer appearing triggers nothing.
     */
    public void setOnMoreClickListener(final OnMoreClickListener onMoreClickListener) {
        setMore(R.layout.view_more_click, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {

            }

            @Override
            public void onMoreClick() {
                onMoreClickListener.onMoreClick();
            }
        });
    }

    public void showNoMore() {
        setNoMore(R.layout.view_no_more);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public interface OnMoreShowListener {
        void onMoreShow();
    }
}
