// Stand-in for the LQR adapter library's LQRAdapterForRecyclerView: a single-layout RecyclerView
// adapter over the caller's list (kept by reference, so changes to that list show after
// notifyDataSetChanged()); subclasses fill each row in convert().
package com.lqr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {

    protected final Context mContext;
    protected final int mLayoutId;
    protected List<T> mData;

    public LQRAdapterForRecyclerView(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(mLayoutId, parent, false);
        return new LQRViewHolderForRecyclerView(view);
    }

    @Override
    public void onBindViewHolder(LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
