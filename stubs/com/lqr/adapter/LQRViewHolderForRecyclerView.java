// Stand-in for the LQR adapter library's LQRViewHolderForRecyclerView: a RecyclerView.ViewHolder
// with helpers to find a row's child views and set their text and images.
package com.lqr.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LQRViewHolderForRecyclerView extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public LQRViewHolderForRecyclerView(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public LQRViewHolderForRecyclerView setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public LQRViewHolderForRecyclerView setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
