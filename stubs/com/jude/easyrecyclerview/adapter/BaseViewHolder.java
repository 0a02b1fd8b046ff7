// Stand-in for EasyRecyclerView's BaseViewHolder: a RecyclerView.ViewHolder that inflates its
// row layout, finds child views with $(id) and receives its row's item in setData().
package com.jude.easyrecyclerview.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** Binds the row's item; subclasses fill their views here. */
    public void setData(M data) {
    }

    protected <T extends View> T $(int id) {
        return itemView.findViewById(id);
    }
}
